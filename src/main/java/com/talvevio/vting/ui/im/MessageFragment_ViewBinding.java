/*
 * Wires three views of a MessageFragment's inflated layout into its fields (the fake status bar,
 * the indicator and the view pager), each looked up by id in the source view, with the latter two
 * checked against their expected class. unbind clears the back-reference first, so a second call
 * throws, and then nulls each field so the fragment stops holding the views.
 */
package com.talvevio.vting.ui.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvevio.vting.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MessageFragment_ViewBinding implements Unbinder {
    private MessageFragment target;

    @UiThread
    public MessageFragment_ViewBinding(MessageFragment target, View source) {
        this.target = target;

        target.mStatusBar = Utils.findRequiredView(source, R.id.fake_status_bar, "field 'mStatusBar'");
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.message_magic_indicator, "field 'mIndicator'", MagicIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.message_view_pager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStatusBar = null;
        target.mIndicator = null;
        target.mViewPager = null;
    }
}
