/*
 * Binds the notification fragment's clear button, recycler and empty text by id, and routes clicks
 * on the button to the fragment's onClick. Clicks go through a debouncing listener, so repeated
 * taps in quick succession are dropped. The button view is kept in textEmptyListView so unbind can
 * detach its listener, and unbind throws on a second call because the target is cleared on the
 * first.
 */
package com.talvevio.vting.ui.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.talvevio.vting.R;

public class NotifyMessageFragment_ViewBinding implements Unbinder {
    private NotifyMessageFragment target;

    private View textEmptyListView;

    @UiThread
    public NotifyMessageFragment_ViewBinding(final NotifyMessageFragment target, View source) {
        this.target = target;

        View view;
        // A single lookup serves both the field and the click handler, so the same view is cast
        // into mButtonEmpty and given the listener.
        view = Utils.findRequiredView(source, R.id.text_empty_list, "field 'mButtonEmpty' and method 'onClick'");
        target.mButtonEmpty = Utils.castView(view, R.id.text_empty_list, "field 'mButtonEmpty'", TextView.class);
        textEmptyListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", LRecyclerView.class);
        target.mTextEmpty = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'mTextEmpty'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NotifyMessageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mButtonEmpty = null;
        target.mRecyclerView = null;
        target.mTextEmpty = null;

        textEmptyListView.setOnClickListener(null);
        textEmptyListView = null;
    }
}
