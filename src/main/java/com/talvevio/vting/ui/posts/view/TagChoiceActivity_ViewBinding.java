/*
 * Butter Knife binding for TagChoiceActivity. The constructor finds the list and the search field
 * under the source view, assigns them to the activity, and sends clicks on the left action-bar
 * image to the activity's onClick. unbind undoes each assignment and can run only once.
 */
package com.talvevio.vting.ui.posts.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.talvevio.vting.R;

public class TagChoiceActivity_ViewBinding implements Unbinder {
  private TagChoiceActivity target;

  private View viewActionBarImageLeft;

  @UiThread
  public TagChoiceActivity_ViewBinding(TagChoiceActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set when this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TagChoiceActivity_ViewBinding(final TagChoiceActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", LRecyclerView.class);
    target.mEditSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'mEditSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.action_bar_image_left, "method 'onClick'");
    viewActionBarImageLeft = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks before they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TagChoiceActivity target = this.target;
    // A second unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEditSearch = null;

    // Detaching the listener removes the anonymous listener's reference to the activity along with
    // the stored view.
    viewActionBarImageLeft.setOnClickListener(null);
    viewActionBarImageLeft = null;
  }
}
