/*
 * Converts dp to pixels from the device's display metrics, either as an exact float or as a whole
 * pixel count.
 */
package com.talvevio.vting.ui.users.me.view.libs;

import android.content.Context;
import android.util.DisplayMetrics;

public class Utils {
	 public static DisplayMetrics getDisplayMetrics(Context context) {
	        return context.getResources().getDisplayMetrics();
	    }

	    /**
	     * dp转px
	     * @param dp
	     * @param context
	     */
	    public static float convertDpToPixel(float dp, Context context) {
	        DisplayMetrics metrics = getDisplayMetrics(context);
	        // DENSITY_DEFAULT is 160, so 10dp at 480 dpi gives 30px.
	        float px = dp * ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
	        return px;
	    }

	    /**
	     * dp转像素，不保留小数
	     * @param dp
	     * @param context
	     */
	    public static int convertDpToPixelSize(float dp, Context context) {
	        float px = convertDpToPixel(dp, context);
	        // Adds 0.5 and truncates. A nonzero value that rounds to zero becomes 1 or -1 instead,
	        // so 0.3px returns 1 and -0.3px returns -1.
	        int res = (int) (px + 0.5f);
	        if (res != 0) return res;
	        if (px == 0) return 0;
	        return (px > 0) ? 1 : -1;
	    }
}
