/*
 * Draws a background-music clip as a fixed-height rounded block whose width comes from the parent,
 * with the clip length in seconds at the upper right, a title cut to fit at the upper left, a row
 * of bars averaged from the samples, and an arrow in the right margin. setData stores the samples,
 * title and length and requests layout; until setWidthPerSecond supplies a non-zero scale the view
 * measures zero wide. onMeasure sets the margins, groups the samples into bars and fits the texts,
 * and onDraw paints those results.
 */
package rm.com.audiowave;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;

import com.base.library.ui.view.htextview.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
public class EditRecordBGMWaveView extends View {

    private int mHeight, bgRadius, wavePadding, waveWidth, textPadding, maxWaveHeight, thirtyDP, tenDP, eightDP;
    private Paint mPaint, mArrowPaint, mTextPaint;
    private List<Integer> mSamples = new ArrayList<>();
    private List<Integer> mDisplaySamples = new ArrayList<>();
    private int mWidth;
    private RectF bgRect = new RectF();
    private float mWidthPerSecond;
    private float paddingLeft;
    private float paddingRight;

    private String drawVoiceStr;
    private String drawTimeStr;
    private String title = "";
    private String timeString;
    private RectF waveRect = new RectF();
    private float timeWidth;
    private int textOffsetY;
    private long mMilliSeconds;

    public EditRecordBGMWaveView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        mHeight = DisplayUtils.dp2Px(90);
        bgRadius = DisplayUtils.dp2Px(6);
        wavePadding = DisplayUtils.dp2Px(3);
        waveWidth = DisplayUtils.dp2Px(4);
        textPadding = DisplayUtils.dp2Px(5);
        maxWaveHeight = DisplayUtils.dp2Px(36);
        thirtyDP = DisplayUtils.dp2Px(30);
        tenDP = DisplayUtils.dp2Px(10);
        eightDP = DisplayUtils.dp2Px(8);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mArrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mArrowPaint.setStrokeCap(Paint.Cap.ROUND);
        mArrowPaint.setColor(Color.WHITE);
        mArrowPaint.setStrokeWidth(DisplayUtils.dp2px(getContext(), 2.5f));
        mTextPaint = new Paint(Paint.LINEAR_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(DisplayUtils.dp2Px(15));
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mTextPaint.setColor(Color.WHITE);
        textOffsetY = (int) -mTextPaint.getFontMetrics().ascent;
    }

    public void setData(List<Integer> samples, String title, long milliSeconds) {
        this.title = title;
        mSamples.clear();
        mSamples.addAll(samples);
        mMilliSeconds = milliSeconds;
        // Rounded to whole seconds: 2499 ms shows as 2s, 2500 ms as 3s.
        timeString = Math.round(mMilliSeconds / 1000.0f) + "s";
        timeWidth = mTextPaint.measureText(timeString);
        requestLayout();
    }

    public void setWidthPerSecond(float widthPerSecond) {
        this.mWidthPerSecond = widthPerSecond;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a scale the margins and bar count can't be worked out, so the view collapses to
        // zero width.
        if (mWidthPerSecond == 0) {
            mWidth = 0;
            setMeasuredDimension(MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY));
        } else {
            // The left margin is 2.5 seconds of width and the right one 7.5 seconds; the right one
            // also holds the arrow.
            paddingLeft = 2.5f * mWidthPerSecond;
            paddingRight = 7.5f * mWidthPerSecond;
            setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY));
            mWidth = getMeasuredWidth();
            configureDisplaySamples();
            // If the space between the margins can't hold even the time text, neither text is
            // drawn.
            if ((mWidth - paddingLeft - paddingRight) < timeWidth) {
                drawTimeStr = "";
                drawVoiceStr = "";
            } else {
                drawTimeStr = timeString;
                // The title gets what is left after the time text and a 5dp gap.
                setDrawTitleStr(mWidth - paddingLeft - paddingRight - timeWidth - textPadding, title, title);
            }
        }
        bgRect.left = 0;
        bgRect.top = 0;
        bgRect.right = mWidth;
        bgRect.bottom = mHeight;
    }

    /**
     * If the candidate is too wide, one more character is dropped from the title and '..'
     * appended; e.g. 'Hello' tries 'Hell..', 'Hel..' down to 'H..', and gives an empty title if
     * that still does not fit.
     */
    private void setDrawTitleStr(float maxCanDrawWidth, String originalStr, String trimStr) {
        float strWidth = mTextPaint.measureText(trimStr);
        if (strWidth <= maxCanDrawWidth) {
            drawVoiceStr = trimStr;
        } else {
            if (originalStr.length() <= 1) {
                drawVoiceStr = "";
            } else {
                originalStr = originalStr.substring(0, originalStr.length() - 1);
                setDrawTitleStr(maxCanDrawWidth, originalStr, originalStr + "..");
            }
        }
    }

    // 按可绘制的波形条数把采样数据分组取平均，剩余的采样并入最后一条
    private void configureDisplaySamples() {
        mDisplaySamples.clear();
        // n bars take n * waveWidth + (n - 1) * wavePadding, so adding one gap and rounding gives
        // n; e.g. 200 px with 12 px bars and 9 px gaps gives 221 / 21 = 10.5, rounded to 11.
        int sampleCount = (int) ((mWidth - paddingLeft - paddingRight + waveWidth + wavePadding) / (float) (wavePadding + waveWidth) + 0.5f);
        // With fewer samples than bars perData is 0, tempIndex never equals it, and all samples
        // are averaged into one bar; empty samples give no bars.
        int perData = (int) (mSamples.size() / sampleCount);
        int sum = 0;
        int tempIndex = 0;
        int lastIndex = mSamples.size() - 1;
        for (int i = 0; i < mSamples.size(); i++) {
            sum += mSamples.get(i);
            tempIndex++;
            if (tempIndex == perData) {
                mDisplaySamples.add((int) (sum / tempIndex));
                tempIndex = 0;
                sum = 0;
                // E.g. 100 samples into 30 bars: perData is 3, the loop stops after 29 bars at i =
                // 86, and the while loop averages the last 13 samples into bar 30.
                if (mDisplaySamples.size() == sampleCount - 1) {
                    lastIndex = i;
                    break;
                }
            }
        }
        while (++lastIndex < mSamples.size()) {
            sum += mSamples.get(lastIndex);
            tempIndex++;
        }
        if (tempIndex > 0) {
            mDisplaySamples.add((int) (sum / tempIndex));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(Color.parseColor("#2279ff"));
        canvas.drawRoundRect(bgRect, bgRadius, bgRadius, mPaint);
        if (!TextUtils.isEmpty(drawTimeStr)) {
            canvas.drawText(drawTimeStr, mWidth - paddingRight - timeWidth, tenDP + textOffsetY, mTextPaint);
        }
        if (!TextUtils.isEmpty(drawVoiceStr)) {
            canvas.drawText(drawVoiceStr, paddingLeft, tenDP + textOffsetY, mTextPaint);
        }
        // Bars start centred on paddingLeft and step by one bar width plus one gap.
        float drawWaveLeft = paddingLeft - waveWidth / 2;
        mPaint.setColor(Color.parseColor("#66ffffff"));
        for (int i = 0; i < mDisplaySamples.size(); i++) {
            // Samples act as percentages of maxWaveHeight, so 50 gives 18dp; each bar is centred
            // in the area below the top 30dp.
            int perHeight = (int) (mDisplaySamples.get(i) * maxWaveHeight / 100.0f);
            waveRect.left = drawWaveLeft;
            waveRect.right = waveRect.left + waveWidth;
            waveRect.top = thirtyDP + (mHeight - thirtyDP - perHeight) / 2;
            waveRect.bottom = waveRect.top + perHeight;
            canvas.drawRoundRect(waveRect, waveWidth / 2, waveWidth / 2, mPaint);
            drawWaveLeft += (wavePadding + waveWidth);
        }
        // Two lines meet at a point in the middle of the right margin, 5dp below centre, forming a
        // right-pointing chevron.
        float rightArrowX = mWidth - paddingRight / 2.0f;
        float rightArrowY = mHeight / 2.0f + tenDP / 2;
        canvas.drawLine(rightArrowX - eightDP / 2.0f, rightArrowY - eightDP, rightArrowX + eightDP / 2.0f, rightArrowY, mArrowPaint);
        canvas.drawLine(rightArrowX - eightDP / 2.0f, rightArrowY + eightDP, rightArrowX + eightDP / 2.0f, rightArrowY, mArrowPaint);
    }

    public long getMilliSeconds() {
        return mMilliSeconds;
    }
}
