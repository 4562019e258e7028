/*
 * Converts dp lengths to rounded pixel counts by multiplying them by a display density.
 */
package com.base.library.ui.view.htextview.util;

import android.content.Context;
import android.content.res.Resources;

public class DisplayUtils {

    /**
     * dp to px with the screen density, rounded.
     */
    public static int dp2Px(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Uses the given context's own density and takes fractional dp; for example, 1.5 dp at density
     * 2 gives 3 px.
     */
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
