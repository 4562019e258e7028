package com.base.library.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the app's fragments.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The layout the fragment shows.
     */
    public abstract int getLayoutId();

    public abstract String getBarTitle();
}
