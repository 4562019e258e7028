/*
 * Wraps the screen's view in a FrameLayout that also holds a ProgressBar, an empty-message
 * TextView and an error panel, all centered over it, before handing the frame to
 * BaseFragmentActivity, which adds the status and title bars. show() keeps exactly one of the four
 * visible, and each public show method picks one. All four views exist only after setContentView,
 * so any show call made before it throws a NullPointerException.
 */
package com.base.library.ui.activity;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.base.library.R;
import com.base.library.ui.view.htextview.util.DisplayUtils;

/**
 * Screen whose layout is shown in one of four states: loading (the state after setContentView),
 * content, empty (getEmptyMsg()) and error (a message and a retry button that calls retry()).
 */
public abstract class MultiStateActivity extends BaseFragmentActivity {

    private static final int TEXT_COLOR = 0xFF757575;

    private View mContentView;
    private View mLoadingView;
    private TextView mEmptyView;
    private View mErrorView;
    private TextView mTextError;

    public abstract String getEmptyMsg();

    /**
     * Called from the error state's retry button, after the screen went back to loading.
     */
    public abstract void retry();

    @Override
    public void setContentView(View view) {
        FrameLayout frame = new FrameLayout(this);
        mContentView = view;
        frame.addView(view);

        ProgressBar progress = new ProgressBar(this);
        mLoadingView = progress;
        frame.addView(progress, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mEmptyView = createText();
        frame.addView(mEmptyView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        LinearLayout error = new LinearLayout(this);
        error.setOrientation(LinearLayout.VERTICAL);
        error.setGravity(Gravity.CENTER_HORIZONTAL);
        mTextError = createText();
        error.addView(mTextError);
        // The retry control is a styled TextView with 24dp of padding at the sides and 8dp above
        // and below, placed 16dp below the message.
        TextView retry = createText();
        retry.setText(R.string.base_retry);
        retry.setTextColor(Color.WHITE);
        retry.setBackgroundColor(0xFF1E88E5);
        int padding = DisplayUtils.dp2px(this, 8);
        retry.setPadding(padding * 3, padding, padding * 3, padding);
        // Switches to loading before calling retry, so a retry that finishes at once can still
        // show its own error or content state.
        retry.setOnClickListener(v -> {
            showLoading();
            retry();
        });
        LinearLayout.LayoutParams retryParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        retryParams.topMargin = padding * 2;
        error.addView(retry, retryParams);
        mErrorView = error;
        frame.addView(error, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        super.setContentView(frame);
        // Runs after every state view is assigned, since show touches all four; the screen
        // therefore starts in loading.
        showLoading();
    }

    public void showLoading() {
        show(mLoadingView);
    }

    public void showContent() {
        show(mContentView);
    }

    public void showEmpty() {
        // getEmptyMsg is read again on each call, so the message can change between calls.
        mEmptyView.setText(getEmptyMsg());
        show(mEmptyView);
    }

    public void showError(String msg) {
        mTextError.setText(msg);
        show(mErrorView);
    }

    private void show(View state) {
        // States are matched by identity; a view that is not one of the four hides all of them.
        mContentView.setVisibility(state == mContentView ? View.VISIBLE : View.GONE);
        mLoadingView.setVisibility(state == mLoadingView ? View.VISIBLE : View.GONE);
        mEmptyView.setVisibility(state == mEmptyView ? View.VISIBLE : View.GONE);
        mErrorView.setVisibility(state == mErrorView ? View.VISIBLE : View.GONE);
    }

    private TextView createText() {
        TextView text = new TextView(this);
        text.setTextColor(TEXT_COLOR);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        text.setGravity(Gravity.CENTER);
        return text;
    }
}
