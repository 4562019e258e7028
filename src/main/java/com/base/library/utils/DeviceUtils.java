package com.base.library.utils;

import android.content.res.Resources;

public class DeviceUtils {

    /**
     * dp to px with the screen density, rounded.
     */
    public static int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Screen width in px, in the current orientation.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
