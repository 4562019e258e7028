/*
 * Connects FollowActivity to its layout. It looks up the recycler view and the empty-state text
 * into the activity's fields and routes taps on the search icon to onClick; unbind undoes both.
 */
package com.talvevio.vting.ui.users.me.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.talvevio.vting.R;

public class FollowActivity_ViewBinding implements Unbinder {
    private FollowActivity target;

    /**
     * Kept so unbind can detach the click listener from the search icon.
     */
    private View viewActionBarImageSearch;

    @UiThread
    public FollowActivity_ViewBinding(FollowActivity target) {
            // Searches the window's decor view, so the activity's layout must already be set.
            this(target, target.getWindow().getDecorView());
            }

    @UiThread
    public FollowActivity_ViewBinding(final FollowActivity target, View source) {
            this.target = target;

            target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", LRecyclerView.class);
            target.mTextEmpty = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'mTextEmpty'", TextView.class);

            viewActionBarImageSearch = Utils.findRequiredView(source, R.id.action_bar_image_search, "method 'onClick'");
            // The debouncing listener drops rapid repeat taps before they reach onClick.
            viewActionBarImageSearch.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                        target.onClick(view);
                        }
            });
            }

    @Override
    @CallSuper
    public void unbind() {
            FollowActivity target = this.target;
            // A second unbind throws instead of passing silently.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            this.target = null;

            target.mRecyclerView = null;
            target.mTextEmpty = null;

            viewActionBarImageSearch.setOnClickListener(null);
            viewActionBarImageSearch = null;
            }
}
