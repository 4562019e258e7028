/*
 * Draws a recording timeline that scrolls left under a fixed middle marker, with a tick ruler
 * labelled once per second and one bar per sample. Calling start() posts the view itself as a
 * Runnable. run() then adds the elapsed wall-clock time to duration every 16 ms, turns it into the
 * horizontal scroll offsetX and redraws, until pause(), stop(), reset() or detaching leaves the
 * recording mode. addSample() stamps each level with the current duration into a list that onDraw
 * reads back under a shared lock.
 */
package rm.com.audiowave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.base.library.ui.view.htextview.util.DisplayUtils;

import java.util.LinkedList;

public class RecordAudioWaveView extends View implements Runnable {
    /**
     * Delay in milliseconds between run() frames, about 62 frames per second.
     */
    private static final int TIME = 16;

    private static final int MODE_READY = 0;
    private static final int MODE_RECORDING = 1;
    private static final int MODE_PAUSE = 2;
    private static final int MODE_FINISH = 3;

    /**
     * Recording length cap of 60 000 ms; run() clamps duration to it and addSample() drops samples
     * once it is passed.
     */
    private static final int MAX_DURATION = 1000 * 60;

    /**
     * Bar levels in arrival order; appends in addSample and reads in onDraw both hold mLock.
     */
    private LinkedList<Sample> mSamples = new LinkedList<>();
    private final Object mLock = new Object();

    private int waveWidth;
    private long lastTime;
    /**
     * volatile, so a thread that reads mode or duration sees what another thread last wrote.
     */
    private volatile int mode = MODE_READY;
    private volatile long duration;


    private RectF waveRect = new RectF();
    private int textOffsetY;
    private Paint wavePaint;
    private Paint textPaint;
    private int bottomBarHeight;
    private Paint scalePaint;
    private int scaleHeight;
    private int scalePadding;
    private Paint bgPaint;
    private Paint midLinePaint;
    private int lineDotRadius;
    private int textPaddingTop;
    private int scaleCount;
    /**
     * Horizontal scroll in pixels, one scalePadding per 200 ms of duration; run() sets it and
     * reset() zeroes it.
     */
    private int offsetX;
    private int width;
    private int height;
    private int maxWaveHeight;
    private Callback mCallback;

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public RecordAudioWaveView(Context context) {
        this(context, null);
    }

    public RecordAudioWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordAudioWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        midLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        midLinePaint.setColor(Color.parseColor("#ff3636"));

        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(Color.parseColor("#141b28"));

        scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        scalePaint.setStrokeWidth(DisplayUtils.dp2Px(1));

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        textPaint.setColor(Color.parseColor("#7D7D7D"));
        textPaint.setTextSize(DisplayUtils.dp2Px(10));
        textPaint.setTextAlign(Paint.Align.LEFT);

        wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        wavePaint.setColor(Color.WHITE);

        textOffsetY = (int) -textPaint.getFontMetrics().ascent;
        midLinePaint.setStrokeWidth(DisplayUtils.dp2Px(1));
        textPaddingTop = DisplayUtils.dp2Px(7);
        lineDotRadius = DisplayUtils.dp2Px(5);
        bottomBarHeight = DisplayUtils.dp2Px(31);
        scalePadding = DisplayUtils.dp2Px(10);
        scaleHeight = DisplayUtils.dp2Px(12);
        waveWidth = DisplayUtils.dp2Px(4);

        setKeepScreenOn(true);
        setWillNotDraw(false);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        height = bottom - top;
        // Bars may use 65% of the space between the top dot and the bottom bar, e.g. height 400,
        // bottom bar 62 and dot radius 10 give round(318 × 0.65) = 207.
        maxWaveHeight = Math.round((height - bottomBarHeight - lineDotRadius * 2) * 0.65f);

        int w = right - left;
        if (w != width) {
            width = w;
            // Enough ticks to reach from the middle to the right edge, plus one, e.g. width 1080
            // and padding 20 give round(27) + 1 = 28.
            scaleCount = Math.round(width / 2f / scalePadding) + 1;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int middleX = width / 2;
        // x of tick 0, which starts under the middle line and moves left by offsetX, so the tick
        // for the current duration lands under the marker.
        int scaleTop = middleX - offsetX;
        int scaleBottom = height - bottomBarHeight - lineDotRadius;
        int scaleDrawHeight = scaleBottom + scaleHeight;

        canvas.drawColor(Color.parseColor("#101622"));

        canvas.drawRect(0, 0, width, lineDotRadius, bgPaint);
        canvas.drawRect(0, height - bottomBarHeight - lineDotRadius, width, height, bgPaint);

        for (int i = 0; i < scaleCount; i++) {
            int startX = scalePadding * i + scaleTop;
            // Ticks up to five steps past the left edge still draw, so a label that starts off
            // screen can show partly; ticks beyond the right edge are skipped.
            if (startX > -scalePadding * 5 && startX <= width) {
                // Every fifth tick is 5 × 200 ms = 1 s, so it gets the brighter colour and a label
                // of i / 5 seconds, e.g. tick 15 reads as 3 seconds.
                if (i % 5 == 0) {
                    scalePaint.setColor(Color.parseColor("#888888"));
                    canvas.drawText(WaveUtils.formatTime(i / 5), startX, scaleDrawHeight + textOffsetY + textPaddingTop, textPaint);
                } else {
                    scalePaint.setColor(Color.parseColor("#434343"));
                }
                canvas.drawLine(startX, scaleBottom, startX, scaleDrawHeight, scalePaint);
            }
        }

        synchronized (mLock) {
            float offset = scalePadding / 2f;

            int leftOfWave = 0;

            // draw from the newest sample backwards until bars leave the left edge
            for (int i = mSamples.size() - 1; i >= 0; i--) {
                Sample sample = mSamples.get(i);

                if (i == mSamples.size() - 1) {
                    // Only the newest bar is placed by its timestamp: its right edge lands time /
                    // 200 steps right of tick 0, which is the middle line when time equals
                    // duration.
                    leftOfWave = (int) (sample.time / 200f * scalePadding) + middleX - offsetX - waveWidth / 2;
                }

                // Older bars ignore their own timestamps and step left by half a tick spacing
                // each, e.g. spacing 20 puts the third-newest bar 20 px left of the newest.
                float left = leftOfWave - (mSamples.size() - 1 - i) * offset;
                // Bars are half of waveWidth wide.
                float right = waveWidth / 2 + left;

                // Each older bar lies further left, so once one ends at or before x = 0 the rest
                // are off screen and the loop stops.
                if (right > 0) {
                    // Levels are percentages of maxWaveHeight, e.g. 50 with a maximum of 207 gives
                    // 103 px in integer math.
                    int height = (sample.sample * maxWaveHeight / 100);
                    waveRect.left = left;
                    // Top and bottom keep the same margin, so the bar is centred vertically in the
                    // space above the bottom bar.
                    waveRect.top = (this.height - bottomBarHeight - height) / 2;
                    waveRect.right = right;
                    waveRect.bottom = this.height - bottomBarHeight - (this.height - bottomBarHeight - height) / 2;
                    canvas.drawRoundRect(waveRect, waveWidth / 2, waveWidth / 2, wavePaint);
                } else {
                    break;
                }
            }
        }

        // The marker is drawn last so it stays over the bars: a dot at each end joined by a line.
        canvas.drawCircle(middleX, lineDotRadius, lineDotRadius, midLinePaint);
        canvas.drawLine(middleX, lineDotRadius, middleX, this.height - bottomBarHeight - lineDotRadius, midLinePaint);
        canvas.drawCircle(middleX, this.height - bottomBarHeight - lineDotRadius, lineDotRadius, midLinePaint);
    }

    public void start() {
        // Only a ready or paused view can start; lastTime is reset so time spent paused is not
        // counted, and post() begins the run() loop.
        if (mode == MODE_READY || mode == MODE_PAUSE) {
            mode = MODE_RECORDING;
            lastTime = System.currentTimeMillis();
            post(this);
        }
    }

    public void pause() {
        if (mode == MODE_RECORDING) {
            mode = MODE_PAUSE;
        }
    }

    public void stop() {
        // Stopping works only from recording; once finished, only reset() makes start() possible
        // again.
        if (mode == MODE_RECORDING) {
            mode = MODE_FINISH;
        }
    }

    public void reset() {
        mode = MODE_READY;
        duration = 0;
        offsetX = 0;
        mSamples.clear();
        invalidate();
    }

    public void addSample(int ratio) {
        // Samples past the 60 s cap are dropped; the rest are stamped with the current duration,
        // which places the newest bar in onDraw.
        if (duration > MAX_DURATION)
            return;
        Sample sample = new Sample(ratio, duration);
        synchronized (mLock) {
            mSamples.add(sample);
        }
    }

    @Override
    public void run() {
        // The loop reposts only in this mode, so pause(), stop(), reset() or detaching ends it at
        // the next frame.
        if (mode == MODE_RECORDING) {
            long now = System.currentTimeMillis();
            // Adds the measured wall-clock gap rather than TIME, so late frames do not slow the
            // clock.
            duration += (now - lastTime);
            if (duration > MAX_DURATION)
                duration = MAX_DURATION;
            // one scale step stands for 200 ms
            scaleCount += Math.round(duration / 200);
            // e.g. 1 000 ms with padding 20 gives 5 × 20 = 100 px, putting the 1 s tick under the
            // marker.
            offsetX = (int) (duration / 200f * scalePadding);
            lastTime = now;
            invalidate();
            postDelayed(this, TIME);

            if (mCallback != null) {
                // Reports the elapsed whole seconds every frame, formatted by WaveUtils.
                mCallback.onTime(WaveUtils.formatTime(duration / 1000));
            }
        }
    }

    private static class Sample {
        public int sample;
        public long time;

        Sample(int sample, long time) {
            this.sample = sample;
            this.time = time;
        }
    }


    public interface Callback {
        void onTime(String time);
    }

    public long getDuration() {
        return duration;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pausing on detach stops run() from reposting once the view leaves its window.
        pause();
    }
}
