package com.talvevio.vting.utils;

import android.util.Log;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxUtils {
    private static final String TAG = "RxUtils";

    /**
     * Subscribes upstream on the io scheduler and delivers to the main thread.
     */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Error consumer for streams whose errors need no handling: the error is only logged.
     */
    public static void unhandledThrowable(Throwable throwable) {
        Log.e(TAG, "unhandled error", throwable);
    }
}
