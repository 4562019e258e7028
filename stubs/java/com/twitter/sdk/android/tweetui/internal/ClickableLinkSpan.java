/*
 * Stand-in for Twitter Kit's com.twitter.sdk.android.tweetui.internal.ClickableLinkSpan: a link
 * drawn in linkColor, underlined or not. (The selected state, drawn in selectedColor, is not kept.)
 */
package com.twitter.sdk.android.tweetui.internal;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class ClickableLinkSpan extends ClickableSpan {

    private final int linkColor;
    private final boolean underlined;

    public ClickableLinkSpan(int selectedColor, int linkColor, boolean underlined) {
        this.linkColor = linkColor;
        this.underlined = underlined;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(linkColor);
        ds.setUnderlineText(underlined);
    }
}
