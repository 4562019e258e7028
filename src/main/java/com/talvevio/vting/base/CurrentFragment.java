/*
 * Lets a container report its current page fragment, which may be null.
 */
package com.talvevio.vting.base;

import android.support.annotation.Nullable;

public interface CurrentFragment {
    @Nullable
    FragmentPagerFragment currentFragment();
}
