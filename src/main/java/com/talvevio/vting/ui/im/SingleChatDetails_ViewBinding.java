/*
 * Binds the chat-settings activity's mute switch and avatar into its fields and sends clicks on
 * the avatar and the invite button to its single onClick, which tells them apart by view id. The
 * one-argument constructor uses the activity's window decor view as the lookup root. Each
 * clickable view is remembered so unbind can remove its listener, and unbind nulls the
 * back-reference first and throws on a second call.
 */
package com.talvevio.vting.ui.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.kyleduo.switchbutton.SwitchButton;
import com.talvevio.vting.R;

public class SingleChatDetails_ViewBinding implements Unbinder {
    private SingleChatDetails target;

    private View imageAvatarView;

    private View buttonInviteView;

    @UiThread
    public SingleChatDetails_ViewBinding(SingleChatDetails target) {
        // Lookups start from the decor view, so the content view must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SingleChatDetails_ViewBinding(final SingleChatDetails target, View source) {
        this.target = target;

        View view;
        target.mCheckMute = Utils.findRequiredViewAsType(source, R.id.single_details_check_mute, "field 'mCheckMute'", SwitchButton.class);
        view = Utils.findRequiredView(source, R.id.single_details_image_avatar, "field 'mImageAvatar' and method 'onClick'");
        target.mImageAvatar = Utils.castView(view, R.id.single_details_image_avatar, "field 'mImageAvatar'", SimpleDraweeView.class);
        imageAvatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The invite button has no field, so it is looked up only to attach the listener and is
        // held just in buttonInviteView.
        view = Utils.findRequiredView(source, R.id.single_details_button_invite, "method 'onClick'");
        buttonInviteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SingleChatDetails target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCheckMute = null;
        target.mImageAvatar = null;

        imageAvatarView.setOnClickListener(null);
        imageAvatarView = null;
        buttonInviteView.setOnClickListener(null);
        buttonInviteView = null;
    }
}
