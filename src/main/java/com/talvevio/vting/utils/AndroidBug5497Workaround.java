/*
 * Keeps the activity's content view sized to the part of the window the soft keyboard leaves
 * visible. Construction registers a global-layout listener on the first child of the content
 * frame, which records that child's height on the first layout. On every later layout,
 * possiblyResizeChildOfContent compares the visible window height with the root view height. It
 * then either shrinks the child to the visible area or restores the recorded height, and it tells
 * an optional KeyBoardListener whether the keyboard is treated as shown.
 */
package com.talvevio.vting.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.base.library.utils.StatusBarUtil;

/**
 * 解决键盘和输入框的遮挡显示问题
 */
public class AndroidBug5497Workaround {
    // To use this class, simply invoke assistActivity() on an Activity that already has its content view set.

    private View mChildOfContent;
    /**
     * Starts at 0, so the first layout pass always counts as a change.
     */
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;
    /**
     * Captured once on the first layout and used to restore the child's height when the keyboard
     * is judged hidden.
     */
    private int contentHeight;
    private boolean isfirst = true;

    private Activity activity;
    private int statusBarHeight;
    private int navigationHeight;

    private AndroidBug5497Workaround(Activity activity) {
        // Both bar heights are read once here and reused on every resize.
        statusBarHeight = StatusBarUtil.getStatusBarHeight(activity);
        navigationHeight = StatusBarUtil.getNavigationHeight(activity);
        this.activity = activity;
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                if (isfirst) {
                    contentHeight = mChildOfContent.getHeight();
                    isfirst = false;
                }
                possiblyResizeChildOfContent();
            }
        });
        // The cast requires the child's layout params to be FrameLayout.LayoutParams; resizing
        // changes this object and then calls requestLayout.
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    public static AndroidBug5497Workaround assistActivity(Activity activity) {
        return new AndroidBug5497Workaround(activity);
    }

    public interface KeyBoardListener {
        /**
         * 键盘状态的回调
         *
         * @param isShow true 显示; false 隐藏
         */
        void onKeyboardChange(boolean isShow);
    }

    private KeyBoardListener mKeyBoardListener;

    public void setOnKeyBoardListener(KeyBoardListener listener) {
        mKeyBoardListener = listener;
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // Runs only when the visible height changed, so repeated layout passes with the same frame
        // do nothing.
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;

            // For example, with a root of 2000 px and a visible height of 1100, the difference of
            // 900 exceeds 500, so the keyboard is treated as shown; on KitKat and later the height
            // becomes 1100 plus the status and navigation bar heights.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // 键盘状态监听
                if (mKeyBoardListener != null)
                    mKeyBoardListener.onKeyboardChange(true);

                // keyboard probably just became visible
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // 4.4 以上考虑状态栏的高度和导航栏的高度
                    frameLayoutParams.height = usableHeightSansKeyboard - heightDifference + statusBarHeight + navigationHeight;
                } else {
                    // 4.4 以下不考虑状态栏的高度和导航栏的高度
                    frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
                }
            } else {
                // 键盘状态监听
                if (mKeyBoardListener != null)
                    mKeyBoardListener.onKeyboardChange(false);

                // Restores the height recorded on the first layout.
                frameLayoutParams.height = contentHeight;
            }

            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // Visible frame height in pixels; any keyboard-covered area is outside it.
        return (r.bottom - r.top);
    }
}
