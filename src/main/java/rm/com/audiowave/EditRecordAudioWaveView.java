/*
 * Hosts a recording waveform, a background-music waveform (or a button to add one) and a playback
 * cursor over a time ruler drawn at the top and bottom, where 28 tick intervals stand for 2.5
 * seconds each. onMeasure derives widthPerSecond from the view width and passes it to both wave
 * children, and onLayout and onDraw place everything by that scale, with time zero at the second
 * tick. play, pause and stop switch mode, which a self-reposting runnable reads on each pass to
 * move the cursor by elapsed wall-clock time. While stopped, and once music data is set, dragging
 * the recording waveform shifts it and reports the offset in milliseconds to OnVoiceSlideListener.
 */
package rm.com.audiowave;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.base.library.ui.view.htextview.util.DisplayUtils;

import java.util.List;

public class EditRecordAudioWaveView extends ViewGroup {

    /**
     * Values of mode; only STOP lets the recording waveform be dragged and puts the mask on the
     * top tick band instead of up to the cursor.
     */
    public static final int STOP = 0;
    public static final int PLAYING = 1;
    public static final int PAUSE = 2;

    // 画刻度线的paint
    private Paint scalePaint;
    // 遮罩层的paint
    private Paint maskPaint;
    // 画文本的paint
    private Paint textPaint;
    // 文本基线与view顶部的距离
    private int textOffsetY;
    // 文本高度
    private int textHeight;
    // 录音大波浪的指示器
    private RecordCursorView mRecordCursorView;
    // 录音小波浪
    private EditRecordInnerWaveView mEditRecordInnerWaveView;
    // 背景wave
    private EditRecordBGMWaveView mBGMWaveView;
    // 添加背景view
    private View addBgView;
    // 最多显示多少条刻度线
    private static final int MAX_LINE_COUNT = 29;
    // padding && 刻度线高度
    private int padding, lineHeight, sixDP, oneHundredTwentyDP, elevenDP;
    // 已播放时长
    private long duration;
    /**
     * Wall-clock time of the previous cursor update; play() resets it so time spent paused is
     * never added to duration.
     */
    private long lastTime;
    // 每秒钟对应的屏幕宽度
    private float widthPerSecond;
    // 当前播放录音的模式 -- 播放 || 暂停 || 停止
    private int mode = STOP;

    public EditRecordAudioWaveView(Context context) {
        super(context);
        init();
    }

    public EditRecordAudioWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditRecordAudioWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * MarginLayoutParams are needed because onMeasure calls measureChildWithMargins, which casts
     * each child's params to that type; children added without params get MATCH_PARENT both ways.
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    private void init() {
        // A ViewGroup skips onDraw by default, but the ruler and mask are drawn in onDraw here.
        setWillNotDraw(false);
        scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setColor(Color.parseColor("#63303E58"));
        scalePaint.setStrokeWidth(DisplayUtils.dp2Px(1));
        textPaint = new Paint(Paint.LINEAR_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.parseColor("#7D7D7D"));
        textPaint.setTextSize(DisplayUtils.dp2Px(10));
        textPaint.setTextAlign(Paint.Align.LEFT);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // -ascent is the distance from the text's top to its baseline, so drawing at y +
        // textOffsetY puts the text's top at y.
        textOffsetY = (int) -fontMetrics.ascent;
        textHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
        padding = DisplayUtils.dp2Px(12);
        lineHeight = DisplayUtils.dp2Px(12);
        sixDP = DisplayUtils.dp2Px(6);
        oneHundredTwentyDP = DisplayUtils.dp2Px(120);
        elevenDP = DisplayUtils.dp2Px(11);

        // Inflated without attaching so it can be added through addView; setBGMWaveViewData hides
        // it, and its clicks go to the same listener as the music waveform's.
        addBgView = LayoutInflater.from(getContext()).inflate(R.layout.view_add_bg, this, false);
        addBgView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnBGMClickListener != null) {
                    mOnBGMClickListener.onClick(v);
                }
            }
        });
        addView(addBgView);

        mRecordCursorView = new RecordCursorView(getContext());
        addView(mRecordCursorView);
    }

    // 是否允许拖动录音波形
    private boolean voiceDraggable = false;
    private OnVoiceSlideListener mOnVoiceSlideListener;

    /**
     * A null argument is ignored and any earlier waveform is removed; index 0 keeps the new one
     * beneath the children added later.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void setEditRecordInnerWaveView(EditRecordInnerWaveView editRecordInnerWaveView) {
        if (editRecordInnerWaveView == null) {
            return;
        }
        if (mEditRecordInnerWaveView != null) {
            removeView(mEditRecordInnerWaveView);
        }
        addView(editRecordInnerWaveView, 0);
        mEditRecordInnerWaveView = editRecordInnerWaveView;
        mEditRecordInnerWaveView.setOnTouchListener(new OnTouchListener() {
            // 缓存上一次触摸点x轴位置
            float preX;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false while playing or paused, or before music data enables dragging,
                // leaves the touch to other handlers.
                if (mode != STOP || !voiceDraggable) {
                    return false;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Raw screen X is used because translationX moves the view itself, so
                        // view-local coordinates would shift under the finger.
                        preX = event.getRawX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float x = event.getRawX();
                        float dx = x - preX;
                        float translationX = mEditRecordInnerWaveView.getTranslationX() + dx;
                        // The offset is clamped to 0 up to 65 seconds of width minus the
                        // waveform's width; e.g. at 14.4 px per second and a 720 px waveform the
                        // upper bound is 936 - 720 = 216 px.
                        if (translationX < 0) {
                            translationX = 0;
                        } else if (translationX > widthPerSecond * 65 - mEditRecordInnerWaveView.getMeasuredWidth()) {
                            translationX = widthPerSecond * 65 - mEditRecordInnerWaveView.getMeasuredWidth();
                        }
                        mEditRecordInnerWaveView.setTranslationX(translationX);
                        preX = x;
                        // Repaints the union of the mask as last drawn and that rect shifted by
                        // dx, covering where the mask was and where it moves to.
                        invalidate((int) Math.min(maskRect.left + dx, maskRect.left), (int) maskRect.top,
                                (int) Math.max(maskRect.right + dx, maskRect.right), (int) maskRect.bottom);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        if (mOnVoiceSlideListener != null) {
                            // Converts the pixel offset to milliseconds: 144 px at 14.4 px per
                            // second reports 10000.
                            mOnVoiceSlideListener.onSlide((long) (mEditRecordInnerWaveView.getTranslationX() * 1000.0f / widthPerSecond));
                        }
                        break;
                }
                return true;
            }
        });
    }

    public void setBGMWaveViewData(List<Integer> samples, String title, long duration) {
        // Setting music data is what turns on dragging of the recording waveform.
        voiceDraggable = true;
        // The music waveform is created once and reused on later calls; index 0 places it beneath
        // the other children.
        if (mBGMWaveView == null) {
            mBGMWaveView = new EditRecordBGMWaveView(getContext());
            mBGMWaveView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnBGMClickListener != null) {
                        mOnBGMClickListener.onClick(v);
                    }
                }
            });
            addView(mBGMWaveView, 0);
        }
        addBgView.setVisibility(GONE);
        mBGMWaveView.setData(samples, title, duration);
    }

    /**
     * Runs on the UI thread via post and reposts itself while PLAYING, so the cursor advances once
     * per looper pass. STOP resets elapsed time and the cursor; PAUSE just ends the loop, keeping
     * duration for the next play().
     */
    private Runnable playRunnable = new Runnable() {
        @Override
        public void run() {
            if (mode == STOP) {
                duration = 0;
                mRecordCursorView.setTranslationX(0);
                invalidate(0, textHeight + sixDP + elevenDP, getMeasuredWidth(), getMeasuredHeight() - textHeight - sixDP);
                return;
            } else if (mode == PAUSE) {
                return;
            }
            long current = System.currentTimeMillis();
            duration += current - lastTime;
            lastTime = current;
            // Elapsed milliseconds become pixels, capped at the length of the music when present,
            // else of the recording; e.g. 3000 ms at 14.4 px per second gives 43.2 px.
            float maxOffset = (duration * widthPerSecond / 1000.0f);
            float maxTotalOffset = ((mBGMWaveView == null? mEditRecordInnerWaveView.getMilliSeconds() :mBGMWaveView.getMilliSeconds()) * widthPerSecond / 1000.0f);
            mRecordCursorView.setTranslationX(maxOffset > maxTotalOffset? maxTotalOffset: maxOffset);
            // Only the band from the top ticks to the bottom ticks is repainted, which holds the
            // cursor and the playing mask.
            invalidate(0, textHeight + sixDP + elevenDP, getMeasuredWidth(), getMeasuredHeight() - textHeight - sixDP);
            post(this);
        }
    };

    /**
     * Resetting lastTime first means the next pass adds only the time since this call.
     */
    public void play() {
        lastTime = System.currentTimeMillis();
        mode = PLAYING;
        post(playRunnable);
    }

    public void pause() {
        mode = PAUSE;
    }

    /**
     * While PLAYING the reset is left to the runnable's next pass, which sees STOP; otherwise no
     * pass is pending, so the reset happens here.
     */
    public void stop() {
        if (mode != PLAYING) {
            duration = 0;
            mRecordCursorView.setTranslationX(0);
            invalidate(0, textHeight + sixDP + elevenDP, getMeasuredWidth(), getMeasuredHeight() - textHeight - sixDP);
        }
        mode = STOP;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to a fixed value whatever the parent's spec says.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                textHeight * 2 + lineHeight * 2 + DisplayUtils.dp2Px(265), MeasureSpec.EXACTLY));
        // The 28 intervals across the padded width each stand for 2.5 seconds; e.g. 1080 px wide
        // with 36 px padding gives 1008 / 28 / 2.5 = 14.4 px per second.
        widthPerSecond = (getMeasuredWidth() - padding * 2.0f) / (MAX_LINE_COUNT - 1)/ 2.5f;
        // The scale is handed to the wave children before they are measured below, since their
        // widths depend on it.
        if (mEditRecordInnerWaveView != null) {
            mEditRecordInnerWaveView.setWidthPerSecond(widthPerSecond);
        }
        if (mBGMWaveView != null) {
            mBGMWaveView.setWidthPerSecond(widthPerSecond);
        }
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE) {
                if (child instanceof RecordCursorView) {
                    // With its top at textHeight + 7dp in onLayout, this height makes the cursor
                    // end at allHeight - textHeight - 6dp, the bottom of the lower ticks.
                    child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getMeasuredHeight() - DisplayUtils.dp2Px(13) - textHeight * 2, MeasureSpec.EXACTLY));
                } else {
                    // Other children lose 2 * padding of width and are placed at x = padding in
                    // onLayout.
                    measureChildWithMargins(child, widthMeasureSpec, padding * 2, heightMeasureSpec, 0);
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mEditRecordInnerWaveView != null) {
            // The recording waveform sits 32dp below the top text and tick height; the music
            // waveform, or the add button when shown, sits at 153dp.
            mEditRecordInnerWaveView.layout(padding, textHeight + lineHeight + DisplayUtils.dp2Px(32),
                    padding + mEditRecordInnerWaveView.getMeasuredWidth(), textHeight + lineHeight + DisplayUtils.dp2Px(32) + mEditRecordInnerWaveView.getMeasuredHeight());
        }
        if (mBGMWaveView != null) {
            mBGMWaveView.layout(padding, textHeight + lineHeight + DisplayUtils.dp2Px(153),
                    padding + mBGMWaveView.getMeasuredWidth(), textHeight + lineHeight + DisplayUtils.dp2Px(153) + mBGMWaveView.getMeasuredHeight());
        } else if (addBgView != null && addBgView.getVisibility() == VISIBLE) {
            addBgView.layout(padding, textHeight + lineHeight + DisplayUtils.dp2Px(153),
                    padding + addBgView.getMeasuredWidth(), textHeight + lineHeight + DisplayUtils.dp2Px(153) + addBgView.getMeasuredHeight());
        }
        if (mRecordCursorView != null) {
            // The cursor is centred on padding plus 2.5 seconds of width, the tick labelled zero;
            // playback moves it from there by translationX.
            mRecordCursorView.layout((int) (padding + widthPerSecond * 2.5f - mRecordCursorView.getMeasuredWidth() / 2.0f), textHeight + DisplayUtils.dp2Px(7),
                    (int) (padding + widthPerSecond * 2.5f + mRecordCursorView.getMeasuredWidth() / 2.0f), textHeight + DisplayUtils.dp2Px(7) + mRecordCursorView.getMeasuredHeight());
        }
    }

    private RectF maskRect = new RectF();

    @Override
    protected void onDraw(Canvas canvas) {
        // 总宽度
        int allWidth = getMeasuredWidth();
        int allHeight = getMeasuredHeight();
        // 刻度线与刻度线之间距离
        int margin = (allWidth - padding * 2) / (MAX_LINE_COUNT - 1);
        for (int i = 0; i < MAX_LINE_COUNT; i++) {
            int x = margin * i + padding;
            // Java's remainder is -1 for i = 0, so labelled major ticks fall on i = 1, 5, ..., 25,
            // every fourth interval.
            if ((i - 1) % 4 == 0) {
                scalePaint.setColor(Color.parseColor("#27354f"));
                // Major ticks also get a 120dp line running down through the recording area.
                canvas.drawLine(x, textHeight + lineHeight + sixDP + elevenDP, x, textHeight + lineHeight + sixDP + elevenDP + oneHundredTwentyDP, scalePaint);
                scalePaint.setColor(Color.parseColor("#888888"));
                // The value is 2.5 per interval in integer steps: i = 5 gives 8 + 2 = 10, i = 9
                // gives 16 + 4 = 20.
                canvas.drawText(WaveUtils.formatTime((i - 1) * 2 + (i - 1) / 2), x, textOffsetY + sixDP, textPaint);
            } else {
                scalePaint.setColor(Color.parseColor("#434343"));
            }
            canvas.drawLine(x, textHeight + sixDP + elevenDP, x, textHeight + sixDP + elevenDP + lineHeight, scalePaint);
        }
        scalePaint.setColor(Color.parseColor("#27354f"));
        // Divider across the full width just below the 120dp major-tick lines.
        canvas.drawLine(0, textHeight + sixDP + elevenDP + oneHundredTwentyDP + lineHeight, allWidth, textHeight + sixDP + elevenDP + oneHundredTwentyDP + lineHeight, scalePaint);
        for (int i = 0; i < MAX_LINE_COUNT; i++) {
            int x = margin * i + padding;
            if ((i - 1) % 4 == 0) {
                scalePaint.setColor(Color.parseColor("#888888"));
                // The baseline at allHeight - textHeight + textOffsetY puts these labels in the
                // last textHeight pixels of the view.
                canvas.drawText(WaveUtils.formatTime((i - 1) * 2 + (i - 1) / 2), x, allHeight - textHeight + textOffsetY, textPaint);
            } else {
                scalePaint.setColor(Color.parseColor("#434343"));
            }
            canvas.drawLine(x, allHeight - textHeight - sixDP - lineHeight, x, allHeight - textHeight - sixDP, scalePaint);
        }
        // 画遮罩
        if (mode == STOP) {
            // While stopped, the mask covers the top tick band over the recording waveform, inset
            // by 2.5 seconds of width on each side and following its drag offset.
            maskRect.left = padding + mEditRecordInnerWaveView.getTranslationX() + 2.5f * widthPerSecond;
            maskRect.right = maskRect.left + mEditRecordInnerWaveView.getMeasuredWidth() - 5 * widthPerSecond;
            maskRect.top = textHeight + sixDP + elevenDP;
            maskRect.bottom = maskRect.top + lineHeight;
            canvas.drawRect(maskRect, maskPaint);
        } else {
            // While playing or paused, the mask covers from the left edge to the cursor's centre,
            // between the top ticks and the bottom ticks.
            maskRect.left = 0;
            maskRect.right = mRecordCursorView.getX() + mRecordCursorView.getMeasuredWidth() / 2;
            maskRect.top = textHeight + sixDP + elevenDP;
            maskRect.bottom = allHeight - textHeight - sixDP;
            canvas.drawRect(maskRect, maskPaint);
        }
    }

    public interface OnBGMClickListener {
        void onClick(View v);
    }

    public void setOnBGMClickListener(OnBGMClickListener listener) {
        this.mOnBGMClickListener = listener;
    }

    public void setOnVoiceSlideListener(OnVoiceSlideListener listener) {
        this.mOnVoiceSlideListener = listener;
    }

    /**
     * onSlide receives the waveform's offset from time zero in milliseconds, sent when a drag ends
     * or is cancelled.
     */
    public interface OnVoiceSlideListener {
        void onSlide(long offset);
    }

    private OnBGMClickListener mOnBGMClickListener;

    public int getMode() {
        return mode;
    }
}
