/*
 * Draws a rounded red card for one recorded clip, with a width that scales with the clip's
 * duration. The card holds a white duration label at the top right, a voice label at the top left
 * that may be shortened, and a row of translucent bars averaged from the samples.
 * setWidthPerSecond must be called before layout, since onMeasure turns it into the width and side
 * padding. onSizeChanged then bins the samples into as many bars as that width holds, and onDraw
 * paints from the bounds, strings and bars those two steps leave behind.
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
public class EditRecordInnerWaveView extends View {

    private String yourVoice;
    private List<Integer> mSamples;
    // 下面是显示的数据
    private List<Integer> mDisplaySamples = new ArrayList<>();

    private int bgRadius;
    private int wavePadding;
    private int waveWidth;
    private int textPadding;
    private int maxWaveHeight;
    private int mHeight;
    private int mWidth;
    private int thirtyDP;
    private int tenDP;
    private long mMilliSeconds;
    private String timeString;
    private String drawVoiceStr;
    private String drawTimeStr;
    private Paint mPaint;
    private Paint mTextPaint;
    private float timeWidth;
    private int textOffsetY;
    private float padding;

    private RectF bgRect = new RectF();
    private RectF waveRect = new RectF();
    private float mWidthPerSecond;

    public EditRecordInnerWaveView(Context context, List<Integer> mSamples, long mMilliSeconds) {
        super(context);
        this.mSamples = mSamples;
        this.mMilliSeconds = mMilliSeconds;
        init();
    }

    private void init() {
        yourVoice = getContext().getString(R.string.posts_your_voice);
        setWillNotDraw(false);
        // Duration is rounded to whole seconds, so 6400 ms gives "6s"; its pixel width is measured
        // once here and reused by onMeasure and onDraw.
        timeString = Math.round(mMilliSeconds / 1000f) + "s";
        mHeight = DisplayUtils.dp2Px(90);
        bgRadius = DisplayUtils.dp2Px(6);
        wavePadding = DisplayUtils.dp2Px(3);
        waveWidth = DisplayUtils.dp2Px(4);
        textPadding = DisplayUtils.dp2Px(5);
        maxWaveHeight = DisplayUtils.dp2Px(36);
        thirtyDP = DisplayUtils.dp2Px(30);
        tenDP = DisplayUtils.dp2Px(10);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mTextPaint.setTextSize(DisplayUtils.dp2Px(15));
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mTextPaint.setColor(Color.WHITE);
        // ascent is negative, so its negation is the distance from a line's top to its baseline;
        // adding it to tenDP puts the text top 10 dp below the view's top.
        textOffsetY = (int) -mTextPaint.getFontMetrics().ascent;
        timeWidth = mTextPaint.measureText(timeString);
    }

    public void setWidthPerSecond(float widthPerSecond) {
        mWidthPerSecond = widthPerSecond;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // With no scale set yet, the view keeps the last computed mWidth (0 before any) and leaves
        // the labels and padding unchanged.
        if (mWidthPerSecond == 0) {
            setMeasuredDimension(MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY));
        } else {
            // The width of 2.5 seconds is added on each side. For 20 px per second and 6000 ms,
            // padding is 50 and the width is 120 + 100 = 220, which leaves 120 px between the
            // paddings for the labels.
            padding = 2.5f * mWidthPerSecond;
            mWidth = Math.round(mWidthPerSecond * mMilliSeconds / 1000f + padding * 2);
            setMeasuredDimension(MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY));
            // The time label alone must fit between the paddings, or both labels are dropped; the
            // voice label gets what remains after the time label and a textPadding gap.
            if (mWidth - padding * 2 < timeWidth) {
                drawTimeStr = "";
                drawVoiceStr = "";
            } else {
                drawTimeStr = timeString;
                setDrawVoiceStr(mWidth - padding * 2 - timeWidth - textPadding, yourVoice, yourVoice);
            }
        }

        bgRect.left = 0;
        bgRect.top = 0;
        bgRect.right = mWidth;
        bgRect.bottom = mHeight;
    }

    // Shortens the label one character at a time (with a ".." suffix) until it fits the available width
    private void setDrawVoiceStr(float availableWidth, String specifiedStr, String currentStr) {
        // specifiedStr holds the untruncated prefix and currentStr the candidate being measured;
        // the first call passes the same text for both, so the full label is tried without the
        // suffix.
        float voiceWidth = mTextPaint.measureText(currentStr);
        if (voiceWidth <= availableWidth) {
            drawVoiceStr = currentStr;
        } else {
            if (specifiedStr.length() <= 1) {
                drawVoiceStr = "";
            } else {
                specifiedStr = specifiedStr.substring(0, specifiedStr.length() - 1);
                setDrawVoiceStr(availableWidth, specifiedStr, specifiedStr + "..");
            }
        }
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mDisplaySamples.clear();
        // The bar count is the content width plus one step, divided by the step of one bar and its
        // gap, then rounded. For 120 px of content, 8 px bars and 6 px gaps: (120 + 14) / 14 =
        // 9.57, and adding 0.5 then truncating gives 10.
        int mActualViewWidth = (int) (0.5f + (mWidth - padding * 2 + waveWidth + wavePadding) / (wavePadding + waveWidth));
        int avg = mSamples.size() / mActualViewWidth;
        int pos = mSamples.size() - 1;
        int sum = 0;
        int num = 0;
        for (int i = 0; i < mSamples.size(); i++) {
            sum += mSamples.get(i);
            num++;

            // Each bar is the plain mean of avg consecutive samples; the loop stops one bar short
            // so the leftover samples of the integer division go into the final bar rather than
            // being lost.
            if (num == avg) {
                mDisplaySamples.add(sum / num);
                sum = 0;
                num = 0;

                if (mDisplaySamples.size() == mActualViewWidth - 1) {
                    pos = i;
                    break;
                }
            }
        }
        // If the loop broke, the samples after pos join the final bar; if it never broke, pos is
        // still the last index and the unfinished sum from the loop becomes the final bar.
        while (pos + 1 < mSamples.size()) {
            sum += mSamples.get(++pos);
            num++;
        }
        if (num > 0) {
            mDisplaySamples.add(sum / num);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        mPaint.setColor(Color.parseColor("#d72f2f"));
        canvas.drawRoundRect(bgRect, bgRadius, bgRadius, mPaint);

        if (!TextUtils.isEmpty(drawTimeStr)) {
            canvas.drawText(drawTimeStr, mWidth - padding - timeWidth, tenDP + textOffsetY, mTextPaint);
        }

        if (!TextUtils.isEmpty(drawVoiceStr)) {
            canvas.drawText(drawVoiceStr, padding, tenDP + textOffsetY, mTextPaint);
        }

        int heightInTemp;
        // Starting half a bar left of padding centres the first bar on the content's left edge.
        float left = padding - waveWidth / 2;

        // 中间的波纹线
        mPaint.setColor(Color.parseColor("#66ffffff"));
        for (int i = 0; i < mDisplaySamples.size(); i++) {

            // 计算得到线的高度
            heightInTemp = (int) (mDisplaySamples.get(i) * maxWaveHeight / 100f);

            // 设置方形
            waveRect.left = left;
            waveRect.right = waveRect.left + waveWidth;
            // Centres the bar vertically in the area below the top 30 dp, where the labels are
            // drawn.
            waveRect.top = (mHeight - thirtyDP - heightInTemp) / 2 + thirtyDP;
            waveRect.bottom = waveRect.top + heightInTemp;
            canvas.drawRoundRect(waveRect, waveWidth / 2, waveWidth / 2, mPaint);

            left = left + wavePadding + waveWidth;

        }

    }

    public long getMilliSeconds() {
        return mMilliSeconds;
    }
}
