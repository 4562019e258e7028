package com.base.library.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * The layouts draw under a transparent status bar; a "fake" status bar view at their top is given
 * the bar's height so the content starts below it.
 */
public class StatusBarUtil {

    /**
     * Transparent status bar with dark icons, for light screens.
     */
    public static void initStatus(Window window) {
        initStatus(window, true);
    }

    /**
     * Makes the status bar transparent and lets the content draw under it. darkIcons asks for dark
     * status bar icons (Android 6 and later) on light screens; false gives light icons.
     */
    public static void initStatus(Window window, boolean darkIcons) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            View decor = window.getDecorView();
            // Flags set before, such as fullscreen, are kept.
            int flags = decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags = darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Gives the fake status bar view the status bar's height. A null view is ignored.
     */
    public static void initBarHeight(Activity activity, View statusBar) {
        setBarHeight(activity, statusBar);
    }

    public static void setBarHeight(Context context, View statusBar) {
        if (statusBar == null) {
            return;
        }
        ViewGroup.LayoutParams params = statusBar.getLayoutParams();
        int height = getStatusBarHeight(context);
        if (params == null) {
            statusBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        } else {
            params.height = height;
            statusBar.setLayoutParams(params);
        }
    }

    /**
     * Raises the collapsed height by the status bar's, so the collapsed toolbar stays below it.
     */
    public static void addStatusBarHeightMinHeight(Context context, CollapsingToolbarLayout layout) {
        layout.setMinimumHeight(layout.getMinimumHeight() + getStatusBarHeight(context));
    }

    /**
     * Height of the status bar in px; 0 before Android 4.4, where the content can't draw under it.
     */
    public static int getStatusBarHeight(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return 0;
        }
        return getSystemDimension(context, "status_bar_height");
    }

    public static int getNavigationHeight(Context context) {
        return getSystemDimension(context, "navigation_bar_height");
    }

    private static int getSystemDimension(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
