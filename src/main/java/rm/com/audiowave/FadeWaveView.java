/*
 * Draws a row of rounded bars that summarise a list of samples, with a played portion recoloured
 * according to progress. setData copies the samples and triggers layout. onMeasure sets the width
 * from the bar count, bar width and spacing, uses the measured height as the bar ceiling when none
 * is set, and then averages the samples into display bars. onDraw paints every bar in the base
 * colour, then repaints the bars inside the progress fraction of the width in the fill colour,
 * where the three outermost bars at each end get fixed shades.
 */
package rm.com.audiowave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.base.library.ui.view.htextview.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class FadeWaveView extends View {


    private Paint mPaint;
    private List<Integer> mSamples = new ArrayList<>();
    private List<Integer> mDisplaySamples = new ArrayList<>();
    /**
     * Lowered to the sample count when fewer samples arrive, and reset by setData.
     */
    private static final int DEFAULT_MAX_LINE_COUNT = 26;
    private int maxLineCount = DEFAULT_MAX_LINE_COUNT;
    private int wavePadding;
    private int maxWaveHeight;
    private int minWaveHeight;
    private int radius;
    private int waveWidth;
    private int waveColor;
    private int filledColor;
    private float progress;
    private int width;
    private int height;
    private RectF waveRect = new RectF();

    public FadeWaveView(Context context) {
        super(context);
        init();
    }

    public FadeWaveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FadeWaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        wavePadding = DisplayUtils.dp2Px(3);
        waveWidth = DisplayUtils.dp2Px(4);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * The list is copied, so later changes to the caller's list are not seen; requestLayout is
     * needed because the width and display bars are derived only in onMeasure.
     */
    public void setData(List<Integer> mSamples) {
        this.mSamples.clear();
        this.mSamples.addAll(mSamples);
        maxLineCount = DEFAULT_MAX_LINE_COUNT;
        requestLayout();
    }

    /**
     * Colour and radius only affect painting, so invalidate is enough; the chunk size and spacing
     * setters call requestLayout instead.
     */
    public void setWaveColor(int waveColor) {
        this.waveColor = waveColor;
        invalidate();
    }

    public void setWaveFilledColor(int filledColor) {
        this.filledColor = filledColor;
        invalidate();
    }

    public void setChunkWidth(int width) {
        this.waveWidth = width;
        requestLayout();
    }

    public void setChunkHeight(int height) {
        this.maxWaveHeight = height;
        requestLayout();
    }

    public void setMinChunkHeight(int minHeight) {
        this.minWaveHeight = minHeight;
        requestLayout();
    }

    public void setChunkSpacing(int spacing) {
        this.wavePadding = spacing;
        requestLayout();
    }

    public void setChunkRadius(int chunkRadius) {
        this.radius = chunkRadius;
        invalidate();
    }

    /**
     * progress is a fraction of the width, so 0.5 on a 358 px view clips the filled pass at 179
     * px.
     */
    public void setProgress(float playProgress) {
        progress = playProgress;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Fewer samples than bars lowers maxLineCount to the sample count, so each bar shows one
        // sample. For example, 26 bars of 8 px with 6 px gaps give 26 × 8 + 25 × 6 = 358 px.
        if (mSamples.size() == 0) {
            width = 0;
        } else if (mSamples.size() < maxLineCount) {
            maxLineCount = mSamples.size();
            width = waveWidth * maxLineCount + wavePadding * (maxLineCount - 1);
        } else {
            width = waveWidth * maxLineCount + wavePadding * (maxLineCount - 1);
        }

        // The width is forced to exactly the computed value, while the height follows the parent's
        // spec.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        height = getMeasuredHeight();

        // Only a zero ceiling is replaced, so once set, the first measured height stays the
        // ceiling through later measures.
        if (maxWaveHeight == 0)
            maxWaveHeight = height;

        configureDisplaySamples();
    }

    // Averages the samples into at most maxLineCount bars; the last bar takes the remainder
    private void configureDisplaySamples() {

        mDisplaySamples.clear();

        if (mSamples.isEmpty()) {
            return;
        }

        // For example, 100 samples into 26 bars gives avg 3: bars of three samples are cut until
        // the 25th ends at index 74, and samples 75 to 99 are averaged into the last bar.
        if (mSamples.size() != maxLineCount) {
            int avg = mSamples.size() / maxLineCount;
            int pos = 0;
            int sum = 0;
            int num = 0;
            for (int i = 0; i < mSamples.size(); i++) {
                sum += mSamples.get(i);
                num++;

                if (num == avg) {
                    mDisplaySamples.add(sum / num);
                    sum = 0;
                    num = 0;

                    if (mDisplaySamples.size() == maxLineCount - 1) {
                        pos = i;
                        break;
                    }
                }
            }
            while (pos + 1 < mSamples.size()) {
                sum += mSamples.get(++pos);
                num++;
            }
            mDisplaySamples.add(sum / num);

        } else {
            // When the counts are equal, the samples are used unchanged, one per bar.
            mDisplaySamples.addAll(mSamples);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawWaves(canvas, false);
        // Clipping after the base pass lets the filled pass overwrite only the bars left of the
        // progress point, and cuts any bar that straddles that x.
        canvas.clipRect(0, 0, width * progress, height);
        drawWaves(canvas, true);
    }

    private void drawWaves(Canvas canvas, boolean isFilled) {

        float left = 0;
        for (int i = 0; i < mDisplaySamples.size(); i++) {

            // Samples are scaled as percentages of maxWaveHeight, so 100 gives the full ceiling,
            // and the result is then clamped between minWaveHeight and maxWaveHeight.
            int waveHeight = (int) (mDisplaySamples.get(i) * maxWaveHeight / 100f);

            if (waveHeight > maxWaveHeight) {
                waveHeight = maxWaveHeight;
            } else if (waveHeight < minWaveHeight) {
                waveHeight = minWaveHeight;
            }

            waveRect.left = left;
            waveRect.right = waveRect.left + waveWidth;
            waveRect.top = (height - waveHeight) / 2f;
            waveRect.bottom = waveRect.top + waveHeight;

            if (isFilled) {
                if (i == 0 || i == mDisplaySamples.size() - 1) {
                    mPaint.setColor(Color.parseColor("#ff8080"));
                } else if (i == 1 || i == mDisplaySamples.size() - 2) {
                    mPaint.setColor(Color.parseColor("#ff676e"));
                } else if (i == 2 || i == mDisplaySamples.size() - 3) {
                    mPaint.setColor(Color.parseColor("#ff4c5e"));
                } else {
                    mPaint.setColor(filledColor);
                }
            } else {
                mPaint.setColor(waveColor);
            }

            canvas.drawRoundRect(waveRect, radius, radius, mPaint);

            left = left + wavePadding + waveWidth;
        }
    }

}
