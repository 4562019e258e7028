/*
 * Wraps a VtingScrollWaveView that fills the frame, setting its colors and dp sizes in code and
 * tying chunk height to the frame's measured height. setSamples loads the sample magnitudes and
 * the duration. play then posts a runnable on the UI thread that reposts itself, and each run sets
 * progress to elapsed time over duration. stop removes the runnable and resets progress to 0.
 */
package rm.com.audiowave;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.base.library.ui.view.htextview.util.DisplayUtils;

import java.util.List;

public class VtingWaveViewWrapper extends FrameLayout {
    private VtingScrollWaveView mVtingWaveView;
    private boolean isPlaying=false;
    private long startTime;
    private long duration;
    public VtingWaveViewWrapper(@NonNull Context context) {
        super(context);
        init();
    }

    public VtingWaveViewWrapper(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VtingWaveViewWrapper(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    private void init()
    {
        mVtingWaveView=new VtingScrollWaveView(getContext());
        LayoutParams layoutParams=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        mVtingWaveView.setLayoutParams(layoutParams);
        mVtingWaveView.setWaveColor(Color.parseColor("#dedede"));
        mVtingWaveView.setWaveFilledColor(Color.parseColor("#ec2121"));
        mVtingWaveView.setChunkRadius(DisplayUtils.dp2Px(1));
        mVtingWaveView.setChunkWidth(DisplayUtils.dp2Px(2));
        mVtingWaveView.setChunkSpacing(DisplayUtils.dp2Px(2));
        mVtingWaveView.setMinChunkHeight(DisplayUtils.dp2Px(1));
        mVtingWaveView.setProgress(0f);
        addView(mVtingWaveView);

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Chunks take the frame's full measured height, so they follow each layout change.
        mVtingWaveView.setChunkHeight(getMeasuredHeight());
    }

    public void setSamples(long audioTime,List<Integer> array)
    {
        // This duration is the divisor in the progress runnable, so it must be set before play.
        this.duration=audioTime;
        mVtingWaveView.setChunksCount(array.size());
        byte waveSamples[]=new byte[array.size()];
        for(int i=0;i<array.size();i++)
        {
            waveSamples[i] = (byte) Math.abs(array.get(i));
        }
        // An empty list becomes one sample of 5 so the wave has something to draw.
        if (array != null && array.size() == 0) {
            waveSamples=new byte[1];
            waveSamples[0] = 5;
        }
        mVtingWaveView.setRawData(waveSamples);
    }
    /**
     * Progress is a fraction, elapsed over duration: 1500 ms into a 3000 ms clip gives 0.5.
     * Reposting itself makes it run about once per message-loop pass while isPlaying holds.
     */
    private Runnable mRunnable=new Runnable() {
        @Override
        public void run() {
            if(isPlaying)
            {
                long t=System.currentTimeMillis()-startTime;
                mVtingWaveView.setProgress(1f*t/duration);
                post(mRunnable);
            }
        }
    };
    public void play()
    {
        // Elapsed time is measured from this call.
        startTime=System.currentTimeMillis();
        isPlaying=true;
        post(mRunnable);
    }
    public void stop()
    {
        if(!isPlaying)
        {
            return;
        }
        isPlaying=false;
        // Removing the pending callback ends the loop at once rather than on its next check.
        removeCallbacks(mRunnable);
        mVtingWaveView.setProgress(0);
    }
    public boolean isPlaying()
    {
        return isPlaying;
    }
}
