/*
 * Draws a four-digit numeric code field itself in place of normal text. Empty slots show a grey
 * bar and filled slots show a digit, spread evenly across the view. Input is capped at four
 * digits, the caret is hidden and kept at the end, and long-press is off. Each draw checks the
 * text length and tells the OnStateChangeListener when the code becomes full or stops being full.
 */
package com.talvevio.vting.ui.auth.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;

import com.base.library.utils.DeviceUtils;
import com.talvevio.vting.R;

/**
 * 验证验证码输入框
 */

public class VerifyCodeEditText extends android.support.v7.widget.AppCompatEditText {

    /**
     * The slot count is also the input length cap. Spacing divides by size - 1, so size must be at
     * least 2.
     */
    private int size = 4;           // 位数
        private Paint textPaint, linePaint;
    // 每个字符下面线条的width和height
        private int lineWidth, lineHeight;
    // 控件的width和height
        private int width, height;
    // 文本高度， 与偏差值
        private float textHeight;
    private int textOffsetY;
    // 是否是完成体
        private boolean complete = false;
    // 监听
    private OnStateChangeListener onStateChangeListener;

    public OnStateChangeListener getOnStateChangeListener() {
        return onStateChangeListener;
    }

    public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        this.onStateChangeListener = onStateChangeListener;
    }

    public VerifyCodeEditText(Context context) {
        this(context, null);
    }

    public VerifyCodeEditText(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.editTextStyle);
    }

    public VerifyCodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 清除一切附加样式
        this.setBackground(null);
        this.setCursorVisible(false);
        this.setInputType(InputType.TYPE_CLASS_NUMBER);
        // setFilters replaces any filters set from XML, so only the length cap is left.
        this.setFilters(new InputFilter[] { new InputFilter.LengthFilter(size) });
        
        // 初始化好画笔，不用每次都new，耗内存
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        textPaint.setColor(this.getCurrentTextColor());
        textPaint.setTextSize(this.getTextSize());
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        textHeight = (int) Math.ceil(metrics.descent - metrics.ascent); // 向上取整
        // This is the distance from the top of the text box down to the baseline. onDraw adds it
        // to the centred box top to get the y for drawText.
        textOffsetY = (int) (textHeight - metrics.descent);             // 文字的底部从0点的偏移量
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        lineHeight = DeviceUtils.dp2px(4);
        lineWidth = DeviceUtils.dp2px(25);
        linePaint.setColor(Color.parseColor("#979797"));
        this.setLongClickable(false);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Every selection change snaps the caret back to the end, so digits can be added or
        // removed only on the right.
        setSelection(this.length());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Zero sizes are ignored, so onDraw keeps the last real width and height.
        if (w > 0 && h > 0) {
            this.height = h;
            this.width = w;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = String.valueOf(this.getText());
        int length = text.length();
        // onComplete fires on each draw while four digits are present. onUnComplete fires once
        // when the length drops after a completion; the complete flag guards it.
        if (length == size && onStateChangeListener != null) {
            complete = true;
            onStateChangeListener.onComplete(this);
        } else if (length != size && complete && onStateChangeListener != null) {
            complete = false;
            onStateChangeListener.onUnComplete(this);
        }
        // 画默认的line
        // 每个字符占的区域width
        for (int i = 0; i < size; i++) {
            if (i >= length) {
                // The first bar starts at 0 and the last ends at the right edge. For example,
                // width 300 and lineWidth 60 give a step of 240 / 3 = 80, so bars start at 0, 80,
                // 160 and 240.
                int startX = (int) (i * ((width - lineWidth) / (size - 1)));
                int startY = (height - lineHeight) / 2;
                canvas.drawRect(startX, startY, startX + lineWidth, startY + lineHeight, linePaint);
            }
        }
        // 画字符
        for (int i = 0; i < length; i++) {
            char item = text.charAt(i);
            float itemWidth = textPaint.measureText(String.valueOf(item));
            // Digits use the same spacing but with their own measured width, so a fourth digit
            // ends at the view's right edge.
            int startX = (int) (i * ((width - itemWidth) / (size - 1)));
            int startY = (int) ((height - textHeight) / 2 + textOffsetY);
            canvas.drawText(String.valueOf(item), startX, startY, textPaint);
        }
    }

    public interface OnStateChangeListener {
        void onComplete(View view);
        void onUnComplete(View view);
    }

}
