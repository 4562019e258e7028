/*
 * Shows an audio waveform inside a horizontal scroll view with a time label, and plays it back as
 * an animation, not as sound. setData turns sample values into chunk bytes and a duration.
 * initData then sizes the wave and rebuilds an ObjectAnimator that fills the wave's progress from
 * 0 to 100 over that duration. Once the fill passes the middle of the viewport, a single-thread
 * scheduler posts one-pixel scroll steps to the UI thread until the end is reached. waveClick,
 * onPause, onResume and setIsPlaying share mIsPlaying, the animator and the scheduler, and setData
 * must run before playback starts.
 */
package rm.com.audiowave;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.base.library.ui.view.L;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class VtingAudioView extends LinearLayout {
    public enum PlayAction
    {
        PLAYING,PAUSE,STOP
    }
    private VtingWaveView mVtingWaveView;
    private HorizontalScrollView mHorizontalScrollView;
    private LinearLayout mLlytWaveContainer;
    private LinearLayout mLlyt_waveview;
    private AudioTimeTextView mTvAudioTime;
    private Context mContext;

    private ObjectAnimator mWaveObjectAnimator;
    private int mScrollPos = 0;
    /**
     * Furthest scrollX the auto-scroll may reach: the wave container width minus the viewport
     * width, set after layout.
     */
    private int mScrollMax;
    private long mAudioTime=0;
    /**
     * Shared play flag; moveScrollView checks it on each tick, so clearing it halts scrolling even
     * before the scheduler shuts down.
     */
    public boolean mIsPlaying=false;
    private PlayAction mPlayAction=PlayAction.STOP;
    /**
     * Per-chunk magnitudes, at most 600, built by setData and read by initData to size the wave.
     */
    private byte[] mWaveSamples;
    /**
     * 横向滚动条宽度
     */
    private int mHorizontalWidth = 0;;
    /**
     * 波形View宽度
     */
    private int mWaveWidth = 0;
    /**
     * 开始滚动时VtingScrollView的位置
     */
    private float mStartScrollPercent=0f;
    /**
     * Lets auto-scroll start at most once per play; the play paths in waveClick and onResume clear
     * it.
     */
    private boolean mHasStartScrool=false;
    /**
     * Toggles play and stop like waveClick, but notifies the listener after the change and does
     * not clear mHasStartScrool; stopping fills the wave to 100 and returns the scroll to the
     * start.
     */
    private View.OnClickListener waveClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(mIsPlaying)
            {
                //停止
                mIsPlaying=false;
                mPlayAction=PlayAction.STOP;
                if (null != mScheduledExecutor && !mScheduledExecutor.isShutdown()) {
                    mScheduledExecutor.shutdown();
                }
                mHorizontalScrollView.scrollTo(0,0);
                mWaveObjectAnimator.cancel();
                mVtingWaveView.setProgress(100);
            }else{
                //播放
                mIsPlaying=true;
                mPlayAction=PlayAction.PLAYING;
                // initData recreates the animator, so it must run before start.
                initData();
                mWaveObjectAnimator.start();
                mTvAudioTime.beginRun();
            }
            if (mOnWaveClickListener != null) {
                mOnWaveClickListener.waveClick();
            }
        }
    };


    public VtingAudioView(Context context) {
        this(context,null);
    }

    public VtingAudioView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public VtingAudioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext=context;
        // init must come first, since the attribute values below are pushed into the wave view it
        // inflates.
        init();
        TypedArray typeArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.VtingAudioView, defStyleAttr, 0);
        mWaveColor = typeArray.getColor(R.styleable.VtingAudioView_waveColor, -0x1);
        mFilledWaveColor = typeArray.getColor(R.styleable.VtingAudioView_filledWaveColor, -0x1);
        // Sizes fall back to dp defaults converted to pixels: 2 dp chunk width and spacing, 21 dp
        // height, 1 dp minimum height, 0 dp radius.
        mChunkWidth = typeArray.getDimensionPixelSize(R.styleable.VtingAudioView_chunkWidth, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
        mChunkHeight = typeArray.getDimensionPixelSize(R.styleable.VtingAudioView_chunkHeight, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 21, getResources().getDisplayMetrics()));
        mMinChunkHeight = typeArray.getDimensionPixelSize(R.styleable.VtingAudioView_minChunkHeight, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        mChunkRadius = typeArray.getDimensionPixelSize(R.styleable.VtingAudioView_chunkRadius, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));
        mChunkSpacing = typeArray.getDimensionPixelSize(R.styleable.VtingAudioView_chunkSpacing, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
        mProgress = typeArray.getFloat(R.styleable.VtingAudioView_progress, 100);
        mAnimateExpansion = typeArray.getBoolean(R.styleable.VtingAudioView_animateExpansion, false);
        // Read as chunks per second; initData later overwrites it from the real duration.
        mWaveSpeed = typeArray.getFloat(R.styleable.VtingAudioView_waveSpeed, 5f);
        typeArray.recycle();
        mVtingWaveView.setWaveColor(mWaveColor);
        mVtingWaveView.setWaveFilledColor(mFilledWaveColor);
        mVtingWaveView.setChunkWidth(mChunkWidth);
        mVtingWaveView.setChunkHeight(mChunkHeight);
        mVtingWaveView.setMinChunkHeight(mMinChunkHeight);
        mVtingWaveView.setChunkRadius(mChunkRadius);
        mVtingWaveView.setChunkSpacing(mChunkSpacing);
        mVtingWaveView.setProgress(mProgress);
        mVtingWaveView.setExpansionAnimated(mAnimateExpansion);

    }
    private void init() {
        View view = inflate(getContext(), R.layout.view_vting_audio, VtingAudioView.this);
        mHorizontalScrollView = view.findViewById(R.id.horizontal_scrollview);
        mLlytWaveContainer = view.findViewById(R.id.llyt_waveview_container);
        mVtingWaveView = view.findViewById(R.id.waveview);
        mTvAudioTime=view.findViewById(R.id.tv_audio_time);

    }

    /**
     * Keeps up to 600 values as byte magnitudes; an empty list becomes a single sample of 5 so the
     * wave still has one chunk to draw.
     */
    public void setData(long audioTime,List<Integer> array)
    {
        int count=600;
        if(array.size()>600)
        {
            count=600;
        }else{
            count=array.size();
        }

        mWaveSamples=new byte[count];
        for(int i=0;i<count;i++)
        {
            mWaveSamples[i] = (byte) Math.abs(array.get(i));
        }
        if (array != null && array.size() == 0) {
            mWaveSamples=new byte[1];
            mWaveSamples[0] = 5;
        }
        if(audioTime==0)
        {
            // With no duration given, one is derived at (int)(1000/mWaveSpeed) ms per sample: at
            // speed 5 that is 200 ms, so 100 samples give 20000 ms, capped at 60000.
            if(array.size()*(int)(1000/mWaveSpeed)>60000)
            {
                audioTime=60000;
            }else{
                audioTime=array.size()*(int)(1000/mWaveSpeed);
            }

        }
        // Durations under one second are raised to 1000 ms, which also keeps the speed division in
        // initData away from zero.
        if(audioTime<1000)
        {
            audioTime=1000;
        }
        this.mAudioTime=audioTime;
        mTvAudioTime.setTime(audioTime);
        // initData runs before setRawData so the wave view's chunk count and size are set first.
        initData();
        mVtingWaveView.setRawData(mWaveSamples);
    }
    /**
     * Sizes the wave and scroll views, recomputes speed from the duration and recreates the
     * progress animator; each play start calls it again.
     */
    private void initData()
    {
        int dataSize;
        // Visible chunks are capped at mWaveSpeed * 60, e.g. 300 at the default speed of 5.
        if(mWaveSamples.length>Math.round(mWaveSpeed*60))
        {
            dataSize=Math.round(mWaveSpeed*60);
        }else{
            dataSize=mWaveSamples.length;
        }
        LinearLayout.LayoutParams params;
        // Width in pixels is one chunk plus one gap per sample, e.g. 300 * (4 + 4) = 2400 with 2
        // dp sizes on a screen of density 2.
        int width=dataSize*(mChunkWidth+mChunkSpacing);
        if(mAudioTime==0)
        {
            if(mWaveSamples.length*(1000/(int)mWaveSpeed)>60000)
            {
                mAudioTime=60000;
            }else{
                mAudioTime=mWaveSamples.length*(1000/(int)mWaveSpeed);
            }
        }
        if(mAudioTime<1000)
        {
            mAudioTime=1000;
        }
        // Speed becomes chunks per second over the real duration, e.g. 300 chunks in 20000 ms
        // gives 15; the cap above uses this new value on the next call.
        mWaveSpeed=dataSize*1000f/mAudioTime;
        mVtingWaveView.setChunksCount(dataSize);
        params = (LinearLayout.LayoutParams) mVtingWaveView.getLayoutParams();
        params.width=width;
        params.height = mChunkHeight;
        mVtingWaveView.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) mHorizontalScrollView.getLayoutParams();
        params.width = width;
        mHorizontalScrollView.setLayoutParams(params);
        // Scroll bounds need measured widths, so they are read once on the next layout pass.
        mHorizontalScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 移除监听，避免多次执行getScrollMaxAmount方法
                mHorizontalScrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                getScrollMaxAmount();
            }
        });
        // Drives the wave view's progress property from 0 to 100 over the duration; the linear
        // interpolator keeps the fill moving at constant speed.
        mWaveObjectAnimator=ObjectAnimator.ofFloat(mVtingWaveView, "progress", 0f, 100f);
        mWaveObjectAnimator.setInterpolator(new LinearInterpolator());
        mWaveObjectAnimator.setDuration(mAudioTime);
        mWaveObjectAnimator.removeAllUpdateListeners();
        mWaveObjectAnimator .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress=(Float)animation.getAnimatedValue("progress");
                // Auto-scroll starts when the fill reaches the middle of the viewport;
                // mStartScrollPercent stays 0 until the first layout pass, which keeps it from
                // starting early.
                if((Float)animation.getAnimatedValue("progress")>=mStartScrollPercent
                        &&mStartScrollPercent!=0
                        &&!mHasStartScrool)
                {

                    mHasStartScrool=true;
                    startAutoScrolling();
                }
            }
        });

    }
    private ScheduledExecutorService mScheduledExecutor;
    private void startAutoScrolling() {
        // Nothing scrolls when the viewport is at least as wide as the wave.
        if (mHorizontalWidth>= mWaveWidth){
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The executor only keeps time: the scroll view is read and moved on the UI thread.
                post(() -> moveScrollView());
            }
        };
        // Each tick moves one pixel, so the period in microseconds is 1e6 over pixels per second:
        // 15 chunks/s with an 8 px pitch is 120 px/s, about 8333 µs.
        long period = (long) (1000_000f/(mWaveSpeed*(mChunkWidth+mChunkSpacing)));
        L.e("period",period+"");
        // Any earlier scheduler is shut down so only one drives the scroll.
        if (null != mScheduledExecutor && !mScheduledExecutor.isShutdown()) {
            mScheduledExecutor.shutdown();
        }
        mScheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        mScheduledExecutor.scheduleAtFixedRate(runnable, 0, period, TimeUnit.MICROSECONDS);
    }

    /**
     * Steps one pixel right from the current scroll and shuts the scheduler down once mScrollMax
     * is reached; does nothing while stopped.
     */
    private void moveScrollView() {
        if(mIsPlaying)
        {
            mScrollPos = mHorizontalScrollView.getScrollX() + 1;
            if (mScrollPos >= mScrollMax) {
                if (!mScheduledExecutor.isShutdown()) {
                    mScheduledExecutor.shutdown();
                }
            } else {
                mHorizontalScrollView.scrollTo(mScrollPos, 0);

            }
        }

    }
    /**
     * 计算HorizontalScrollView能滑动的最大距离
     */
    private void getScrollMaxAmount() {
        mWaveWidth= mLlytWaveContainer.getMeasuredWidth();
        mHorizontalWidth = mHorizontalScrollView.getWidth();
        // Example: a 1200 px wave in a 400 px viewport gives mScrollMax 800 and a start point of
        // 400 / 2 / 1200 * 100, about 16.7 percent.
        mScrollMax = mWaveWidth - mHorizontalWidth;
        mStartScrollPercent=mHorizontalWidth/2f/ mWaveWidth *100;


    }
    private int dp2px(float dp) {
        float density = mContext.getResources().getDisplayMetrics().density; //获取设备密度
        return (int) (dp * density + 0.5f); //四舍五入
    }
    private int mWaveColor;
    private int mFilledWaveColor;
    private int mChunkWidth;
    private int mChunkHeight;
    private int mMinChunkHeight;
    private int mChunkRadius;
    private int mChunkSpacing;
    private float mProgress;
    private boolean mAnimateExpansion;
    private float mWaveSpeed;

    public interface onWaveClickListener
    {
        void waveClick();
    }
    private onWaveClickListener mOnWaveClickListener;
    /**
     * Public toggle that notifies the listener before the state changes, then stops or restarts.
     */
    public void waveClick()
    {
       if (mOnWaveClickListener != null) {
            mOnWaveClickListener.waveClick();
        }
        if(mIsPlaying)
        {
            //停止
            mIsPlaying=false;
            mPlayAction=PlayAction.STOP;
            if (null != mScheduledExecutor && !mScheduledExecutor.isShutdown()) {
                mScheduledExecutor.shutdown();
            }
            mHorizontalScrollView.scrollTo(0,0);
            mWaveObjectAnimator.cancel();
            mVtingWaveView.setProgress(100);
            mTvAudioTime.stopRun();
        }else{
            //播放
            waveDefaultState();
            mIsPlaying=true;
            mPlayAction=PlayAction.PLAYING;
            // Cleared so auto-scroll can fire again during this play.
            mHasStartScrool=false;
            initData();
            mWaveObjectAnimator.start();
            mTvAudioTime.beginRun();
        }
    }
    /**
     * Returns to the stopped, fully filled state; the animator null check lets this run before
     * setData.
     */
    public void waveDefaultState()
    {
        //停止
        mIsPlaying=false;
        mPlayAction=PlayAction.STOP;
        if (null != mScheduledExecutor && !mScheduledExecutor.isShutdown()) {
            mScheduledExecutor.shutdown();
        }
        mHorizontalScrollView.scrollTo(0,0);
        if(mWaveObjectAnimator!=null)
        {
            mWaveObjectAnimator.cancel();
        }

        mVtingWaveView.setProgress(100);
        mTvAudioTime.stopRun();
    }

    public void setWaveClickListener(onWaveClickListener onWaveClickListener) {
        this.mOnWaveClickListener = onWaveClickListener;
    }

    /**
     * Only flips mIsPlaying and drives the existing animator, so starting needs an animator built
     * by setData; stopping here leaves progress at 0, not at 100 as the other stop paths do.
     */
    public void setIsPlaying(boolean isPlaying)
    {
        mIsPlaying=isPlaying;
        if(mIsPlaying)
        {
            mWaveObjectAnimator.start();
            mTvAudioTime.beginRun();
        }else{
            if (null != mScheduledExecutor && !mScheduledExecutor.isShutdown()) {
                mScheduledExecutor.shutdown();
            }
            mHorizontalScrollView.scrollTo(0,0);
            mWaveObjectAnimator.cancel();
            mVtingWaveView.setProgress(0);
        }
    }

    /**
     * 窗口失去焦点停止播放
     */
    public void onPause()
    {
        if(mIsPlaying)
        {
            // As in waveClick, the listener hears of the change before the state is switched.
            if (mOnWaveClickListener != null) {
                mOnWaveClickListener.waveClick();
            }
            //停止
            mIsPlaying=false;
            mPlayAction=PlayAction.STOP;
            if (null != mScheduledExecutor && !mScheduledExecutor.isShutdown()) {
                mScheduledExecutor.shutdown();
            }
            mHorizontalScrollView.scrollTo(0,0);
            mWaveObjectAnimator.cancel();
            mVtingWaveView.setProgress(100);
            mTvAudioTime.stopRun();
        }
    }
    public void onResume()
    {
        // Restarts from the beginning when stopped; setData must have run, since initData reads
        // mWaveSamples.
        if(!mIsPlaying)
        {
            if (mOnWaveClickListener != null) {
                mOnWaveClickListener.waveClick();
            }
            //播放
            mIsPlaying=true;
            mPlayAction=PlayAction.PLAYING;
            mHasStartScrool=false;
            initData();
            mWaveObjectAnimator.start();
            mTvAudioTime.beginRun();

        }
    }

}
