/*
 * Builds styled text for posts in which a run of tags comes before the body text.
 * mergeTagsWithPrefix concatenates prefix+tag+separator for each tag and records where each
 * prefix+tag run starts and ends. It then colors those runs with one color and the body with
 * another. mergeTagsAndText calls it with "#" and a space, or colors the plain text when there are
 * no tags. getTagsLength returns the character count the same "#"+tag+" " layout takes up.
 */
package com.talvevio.vting.ui.common;

import android.graphics.Typeface;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import java.util.List;

public class PostUtils {

    public static SpannableString mergeTagsWithPrefix(@NonNull String prefix,
                                                      List<String> tags,
                                                      @NonNull String spec,
                                                      @ColorInt int tagColor,
                                                      @Nullable String text,
                                                      @ColorInt int textColor) {
        StringBuilder sb = new StringBuilder();
        // Offsets are recorded while building so spans can be placed once the full string exists.
        // Separators fall outside every range and stay unstyled. Example: prefix "#", tags
        // ["a","bc"], spec " " and text "hi" give "#a #bc hi", with tag ranges 0–2 and 3–6 and
        // text range 7–9.
        int[] begins = new int[tags.size()];
        int[] ends = new int[tags.size()];
        int start = 0;
        int end = 0;
        for (int i = 0; i < tags.size(); i++) {
            //标签的格式: 前缀+内容+分隔符
            String tag = tags.get(i);
            sb.append(prefix).append(tag).append(spec);
            // end stops before the separator, while the next tag's start skips past it.
            end = start + prefix.length() + tag.length();
            begins[i] = start;
            ends[i] = end;
            start = end + spec.length();
        }
        if (!TextUtils.isEmpty(text)) {
            sb.append(text);
            // After the loop, start points just past the last separator, which is where the text
            // begins. When text is empty, no text span is set.
            end = start + text.length();
        }

        SpannableString spannableString = new SpannableString(sb.toString());
        for (int i = 0; i < begins.length; i++) {
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps each span from growing over text later inserted at
            // its edges.
            StyleSpan span = new StyleSpan(Typeface.NORMAL);
            //每个标签使用普通字体
            spannableString.setSpan(span, begins[i], ends[i],
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(tagColor);
            //把每个标签的开头和结尾都设置颜色
            spannableString.setSpan(colorSpan, begins[i], ends[i],
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!TextUtils.isEmpty(text)) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(textColor);
            spannableString.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    /**
     * Equals the offset where body text starts in mergeTagsAndText output. Each tag adds its own
     * length plus two, so ["a","bc"] gives 3+4 = 7. Null or empty tags give 0.
     */
    public static int getTagsLength(List<String> tags) {
        if (tags == null || tags.size() == 0) {
            return 0;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < tags.size(); i++) {
            //标签的格式: #内容 
            String tag = tags.get(i);
            sb.append("#").append(tag).append(" ");
        }
        return sb.length();
    }

    /**
     * 把所有标签拼到正文的最前面,用空格分隔，并加#改变颜色
     */
    public static final SpannableString mergeTagsAndText(List<String> tags,
                                                         @ColorInt int tagColor,
                                                         String text, @ColorInt int textColor) {
        StringBuilder sb = new StringBuilder();
        // With no tags the result is the text colored over its whole length. An empty or null text
        // yields an empty SpannableString.
        if (tags != null && !tags.isEmpty()) {
            return PostUtils.mergeTagsWithPrefix("#", tags, " ", tagColor, text, textColor);
        } else {
            sb.append(text);
            if (!TextUtils.isEmpty(text)) {
                SpannableString spannableString = new SpannableString(sb.toString());
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(textColor);
                spannableString.setSpan(colorSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                return spannableString;

            } else {
                return new SpannableString("");
            }
        }
    }
}
