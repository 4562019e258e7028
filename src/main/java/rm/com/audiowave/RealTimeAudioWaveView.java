package rm.com.audiowave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.base.library.ui.view.htextview.util.DisplayUtils;

import java.util.LinkedList;

/**
 * Live wave of a recording: each level passed to setWaveHeight while recording becomes a bar at the
 * right edge, and older bars move left until they leave the view.
 */
public class RealTimeAudioWaveView extends View {
    private static final int MAX_LEVEL = 100;

    /**
     * Newest last. Only as many levels as fit across the view are kept.
     */
    private final LinkedList<Integer> mLevels = new LinkedList<>();
    private final RectF mBarRect = new RectF();
    private Paint mBarPaint;
    private int mBarWidth;
    private int mBarSpacing;
    private int mMinBarHeight;
    private boolean mRecording;

    public RealTimeAudioWaveView(Context context) {
        this(context, null);
    }

    public RealTimeAudioWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RealTimeAudioWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBarPaint.setColor(ContextCompat.getColor(context, R.color.color_primary));
        mBarWidth = DisplayUtils.dp2Px(2);
        mBarSpacing = DisplayUtils.dp2Px(2);
        mMinBarHeight = DisplayUtils.dp2Px(2);
    }

    /**
     * Adds the current level (0-100, larger values count as 100) while recording; ignored
     * otherwise. May be called from any thread.
     */
    public void setWaveHeight(Integer level) {
        if (!mRecording || level == null) {
            return;
        }
        synchronized (mLevels) {
            mLevels.add(Math.max(0, Math.min(MAX_LEVEL, level)));
            int capacity = getWidth() / (mBarWidth + mBarSpacing) + 1;
            while (mLevels.size() > capacity) {
                mLevels.removeFirst();
            }
        }
        postInvalidate();
    }

    public void startRecord() {
        mRecording = true;
    }

    /**
     * The bars drawn so far stay until resetData.
     */
    public void stopRecord() {
        mRecording = false;
    }

    public void resetData() {
        synchronized (mLevels) {
            mLevels.clear();
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float right = getWidth();
        synchronized (mLevels) {
            for (int i = mLevels.size() - 1; i >= 0 && right > 0; i--) {
                float half = Math.max(mLevels.get(i) * getHeight() / (float) MAX_LEVEL, mMinBarHeight) / 2f;
                mBarRect.set(right - mBarWidth, centerY - half, right, centerY + half);
                canvas.drawRoundRect(mBarRect, mBarWidth / 2f, mBarWidth / 2f, mBarPaint);
                right -= mBarWidth + mBarSpacing;
            }
        }
    }
}
