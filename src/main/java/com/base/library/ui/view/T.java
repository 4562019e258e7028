/*
 * Every helper ends in show(), which picks the duration (long for errors, short for success and
 * info) and makes the toast on the main thread. The overloads without a context rely on
 * BaseApplication.getAppContext(), so they throw a NullPointerException if called before the
 * application's onCreate has set it.
 */
package com.base.library.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.base.library.BaseApplication;

/**
 * Toasts. The methods without a Context use the application; any thread may call them.
 */
public class T {

    public static void showError(String msg) {
        showError(BaseApplication.getAppContext(), msg);
    }

    public static void showError(int resId) {
        showError(BaseApplication.getAppContext(), resId);
    }

    public static void showError(Context context, int resId) {
        show(context, context.getString(resId), Toast.LENGTH_LONG);
    }

    public static void showError(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    public static void showSuccess(String msg) {
        show(BaseApplication.getAppContext(), msg, Toast.LENGTH_SHORT);
    }

    public static void showSuccess(int resId) {
        Context context = BaseApplication.getAppContext();
        show(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showInfo(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showInfo(Context context, int resId) {
        show(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    private static void show(Context context, CharSequence msg, int duration) {
        // The application context keeps the toast from holding on to an activity that may be
        // finishing.
        Context appContext = context.getApplicationContext();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, msg, duration).show();
        } else {
            // Off the main thread, the toast is made and shown later on the main looper, since
            // Toast needs a looper thread.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(appContext, msg, duration).show());
        }
    }
}
