/*
 * TextView that collapses long text to a fixed-length prefix plus a clickable "more" suffix, and
 * expands it to the whole text plus a clickable "less" suffix. mText always holds the unformatted
 * text and mMode the current state. The suffix spans flip mMode and re-render mText through
 * setTextWithStyle. excludeSize raises both the collapse threshold and the cut point, so it must
 * be set before the text.
 */
package com.talvevio.vting.ui.common.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;

import com.twitter.sdk.android.tweetui.internal.ClickableLinkSpan;
import com.talvevio.vting.R;

public class VtingTextView extends AppCompatTextView {

    /**
     * Text of at least ELLIPSES + excludeSize characters is collapsed, and SUB_END + excludeSize
     * is where the short form is cut; because ELLIPSES exceeds SUB_END, the cut always falls
     * inside the text.
     */
    public final int ELLIPSES = 45;
    public final int SUB_END = 40;
    private CharSequence mText = "";
    private Mode mMode = Mode.Short;
    private int excludeSize = 0;

    public VtingTextView(Context context) {
        super(context);
        init();
    }

    public VtingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VtingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setSingleLine(false);
        // LinkMovementMethod is needed for the suffix spans to receive taps.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 隐藏超过限制长度的文本内容
     */
    public void setText(String text) {
        mText = text;
        // Example with excludeSize 0: a 44-character text is shown as is, while a 50-character
        // text in Short mode becomes its first 40 characters plus the more suffix.
        if (mText.length() < (ELLIPSES + excludeSize)) {
            super.setText(mText);
        } else {
            switch (mMode) {
                case Full: {
                    super.setText(formatFull(mText));
                    break;
                }
                case Short: {
                    super.setText(formatShort(mText));
                    break;
                }
            }
        }
    }

    /***
     * 隐藏超过限制长度的文本内容
     */
    public void setTextWithStyle(CharSequence text) {
        // Follows the same rules as setText but keeps any spans in the given CharSequence; the
        // suffix click handlers call it with the stored mText.
        mText = text;
        if (mText.length() < (ELLIPSES + excludeSize)) {
            super.setText(mText);
        } else {
            switch (mMode) {
                case Full: {
                    super.setText(formatFull(mText));
                    break;
                }
                case Short: {
                    super.setText(formatShort(mText));
                    break;
                }
            }
        }
    }

    /**
     * 排除部分长度
     */
    public void setExcludeSize(int excludeSize) {
        this.excludeSize = excludeSize;
    }

    enum Mode {
        Full, // 全显示
        Short // 隐藏部分
    }

    /**
     * 展开文本内容
     *
     * @param text 文本内容
     */
    private Spannable formatFull(CharSequence text) {
        // The span starts at the original length, so only the appended suffix is clickable.
        int start = text.length();
        text = TextUtils.concat(text, getResources().getText(R.string.post_content_less_suffix));
        Spannable spannableString = new SpannableString(text);
        int color = getResources().getColor(R.color.color_gray);
        spannableString.setSpan(new ClickableLinkSpan(color, color, false) {
            @Override
            public void onClick(@NonNull View widget) {
                mMode = Mode.Short;
                setTextWithStyle(mText);
            }
        }, start, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 缩小文本内容
     *
     * @param text 文本内容
     */
    private Spannable formatShort(CharSequence text) {
        // With excludeSize 5 this keeps 45 characters, and the cut happens only when the text has
        // at least 50.
        text = TextUtils.concat(text.subSequence(0, SUB_END + excludeSize), getResources().getText(R.string.post_content_more_suffix));
        Spannable spannableString = new SpannableString(text);
        int color = getResources().getColor(R.color.color_gray);
        spannableString.setSpan(new ClickableLinkSpan(color, color, false) {
            @Override
            public void onClick(@NonNull View widget) {
                mMode = Mode.Full;
                setTextWithStyle(mText);
            }
        }, (SUB_END + excludeSize), spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

}
