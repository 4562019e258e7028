/*
 * Clickable text span drawn in a fixed blue colour with no underline and no background highlight,
 * with subclasses supplying the click action.
 */
package com.talvevio.vting.widget;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class LinkClickSpan extends ClickableSpan{

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setColor(Color.parseColor("#3886FF"));
        ds.setUnderlineText(false);
        ds.bgColor=0;
    }
}
