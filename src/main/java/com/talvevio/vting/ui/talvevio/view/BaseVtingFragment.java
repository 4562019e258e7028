package com.talvevio.vting.ui.talvevio.view;

import com.talvevio.vting.base.BaseFragment;

/**
 * Base of the pages of the vting tab, which sit in a view pager. It tells a page when it comes
 * into view and when it leaves it, whether through the pager (user visible hint), through
 * hide/show, or through the host being resumed or paused. Each onFragmentResume is followed by
 * exactly one onFragmentPause before the next onFragmentResume.
 */
public abstract class BaseVtingFragment extends BaseFragment {

    /**
     * Whether the last hook called was onFragmentResume.
     */
    private boolean mIsShown = false;

    /**
     * True until the page has been shown once with its current view.
     */
    private boolean mIsFirstResume = true;

    /**
     * A pager sets the hint before the page is resumed too; onResume then shows it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isResumed()) {
            return;
        }
        if (isVisibleToUser) {
            dispatchResume(true);
        } else {
            dispatchPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && !isHidden()) {
            dispatchResume(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!isResumed()) {
            return;
        }
        if (hidden) {
            dispatchPause();
        } else if (getUserVisibleHint()) {
            dispatchResume(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A pager can add the same instance again; its new view counts as shown for the first time.
        mIsFirstResume = true;
    }

    private void dispatchResume(boolean isVisibleToUser) {
        if (mIsShown) {
            return;
        }
        mIsShown = true;
        boolean isFirstResume = mIsFirstResume;
        mIsFirstResume = false;
        onFragmentResume(isVisibleToUser, isFirstResume);
    }

    private void dispatchPause() {
        if (!mIsShown) {
            return;
        }
        mIsShown = false;
        onFragmentPause();
    }

    /**
     * The page has come into view.
     *
     * @param isVisibleToUser true when the page was switched to (pager or show), false when the
     *                        host was resumed with the page already selected
     * @param isFirstResume   true the first time the page is shown with its current view
     */
    protected void onFragmentResume(boolean isVisibleToUser, boolean isFirstResume) {
    }

    /**
     * The page has left view: switched away from, hidden, or its host paused.
     */
    protected void onFragmentPause() {
    }
}
