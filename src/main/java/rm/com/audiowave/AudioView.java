/*
 * Combines a play button, a remaining-time label and a scrolling waveform in one layout and
 * animates them during playback. setData loads the amplitudes and the duration. ready, start and
 * stop switch the playing state. start drives a runnable that keeps updating the countdown and the
 * waveform progress until stop clears the playing flag.
 */
package rm.com.audiowave;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 安卓端音频进度显示控件(带播放器逻辑)
 * 该类实现了各种播放状态的显示，并能获得音频数据直接显示在屏幕上
 */
public class AudioView extends LinearLayout {
    //播放按钮
    private ImageView mPlayBtn;
    //时间计时器
    private TextView mTvAudioTime;
    //音频波形显示
    private VtingScrollWaveView mVtingWaveView;

    //音频时间 or 剩余音频时间
    private long mTime = 1;
    //开始播放时的时间
    private long mStartTime;
    //播放状态 true 为正在播放
    public boolean mIsPlaying = false;

    public AudioView(Context context) {
        this(context, null);
    }

    public AudioView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must run before the attributes are applied, since it creates the waveform view that the
        // setters below configure.
        init();
        TypedArray arr = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AudioView,
                defStyleAttr, 0);
        int waveColor = arr.getColor(R.styleable.AudioView_waveColor, Color.WHITE);
        int filledWaveColor = arr.getColor(R.styleable.AudioView_filledWaveColor, Color.WHITE);
        // Each size default is given in dp and converted to pixels for the current display, so 2
        // here means 2dp at any density.
        int chunkWidth = arr.getDimensionPixelSize(R.styleable.AudioView_chunkWidth, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
        int chunkHeight = arr.getDimensionPixelSize(R.styleable.AudioView_chunkHeight, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 21, getResources().getDisplayMetrics()));
        int minChunkHeight = arr.getDimensionPixelSize(R.styleable.AudioView_minChunkHeight, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        int chunkRadius = arr.getDimensionPixelSize(R.styleable.AudioView_chunkRadius, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));
        int chunkSpacing = arr.getDimensionPixelSize(R.styleable.AudioView_chunkSpacing, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
        // Without a progress attribute this is -1, the same value stop sets later.
        float progress = arr.getFloat(R.styleable.AudioView_progress, -1);
        arr.recycle();

        mVtingWaveView.setChunkWidth(chunkWidth);
        mVtingWaveView.setChunkHeight(chunkHeight);
        mVtingWaveView.setMinChunkHeight(minChunkHeight);
        mVtingWaveView.setChunkRadius(chunkRadius);
        mVtingWaveView.setChunkSpacing(chunkSpacing);
        mVtingWaveView.setProgress(progress);
        mVtingWaveView.setWaveColor(waveColor);
        mVtingWaveView.setWaveFilledColor(filledWaveColor);
        mVtingWaveView.setFadeColorArray(new int[]{Color.parseColor("#ff8080"), Color.parseColor("#ff676e"),Color.parseColor("#ff4c5e")});
    }


    /**
     * 初始化View
     */
    private void init() {
        View view = View.inflate(getContext(), R.layout.view_audio, this);
        mVtingWaveView = (VtingScrollWaveView) view.findViewById(R.id.waveview);
        mTvAudioTime = (TextView) view.findViewById(R.id.tv_audio_time);
        mTvAudioTime.setTextColor(ContextCompat.getColor(getContext(), R.color.hint_text_light));
        mTvAudioTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mPlayBtn = (ImageView) view.findViewById(R.id.play_btn);
    }

    /**
     * 设置频谱显示数据
     */
    public void setData(long time, List<Integer> byteList) {
        // The chunk count follows the list size, so an empty list sets it to zero while the raw
        // data below still holds one byte.
        mVtingWaveView.setChunksCount(byteList.size());
        // Negative samples are made positive, so -40 is stored as 40.
        byte[] audioArr = new byte[byteList.size()];
        for (int i = 0; i < byteList.size(); i++) {
            // 此处绝对值计算，使数据是正数
            audioArr[i] = (byte) (Math.abs(byteList.get(i)));
        }
        // An empty list is replaced by a single byte of 5, so the waveform never receives an empty
        // array from here.
        audioArr = byteList.size() == 0 ? new byte[]{5} : audioArr;
        mVtingWaveView.setRawData(audioArr);
        // The time is in milliseconds. It is both the full duration shown when stopped and the
        // divisor for playback progress.
        mTime = time;
        mTvAudioTime.setText(getTimeString(mTime));
    }

    /**
     * 根据参数返回时间文本（毫秒——>单位/秒）
     */
    private String getTimeString(long time) {
        if (time < 0) {
            return "00s";
        }
        // Integer division truncates, so 9999 ms shows as "09s", and any negative time shows as
        // "00s".
        int s = (int) (time / 1000);
        if (s < 10) {
            return "0" + s + "s";
        }
        return s + "s";
    }

    // 同步显示播放进度
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mIsPlaying) {
                return;
            }
            // Example: with mTime at 10000 and 2500 ms elapsed, the label shows "07s" and the
            // progress is 0.25.
            long time = System.currentTimeMillis() - mStartTime;
            mTvAudioTime.setText(getTimeString(mTime - time));
            mVtingWaveView.setProgress(time * 1f / mTime);
            // Re-posts itself to the view's queue, and the loop ends only when a run finds the
            // playing flag cleared.
            post(this);
        }
    };

    /**
     * 准备中
     */
    public void ready() {
        if (mIsPlaying) {
            return;
        }
        // start never changes the icon, so the pause icon appears only through ready.
        mPlayBtn.setImageResource(R.drawable.btn_wave_pause);
        mVtingWaveView.setProgress(0f);
    }

    /**
     * 开始播放
     */
    public void start() {
        if (mIsPlaying) {
            return;
        }
        mIsPlaying = true;
        // The runnable measures elapsed time from this value, so starting again after stop counts
        // from zero.
        mStartTime = System.currentTimeMillis();
        post(mRunnable);
    }

    /**
     * 停止播放
     */
    public void stop() {
        if (!mIsPlaying) {
            return;
        }
        mIsPlaying = false;
        mPlayBtn.setImageResource(R.drawable.btn_wave_play);
        // Resets the waveform to the constructor's default of -1 and the label to the full
        // duration.
        mVtingWaveView.setProgress(-1f);
        mTvAudioTime.setText(getTimeString(mTime));
    }
}
