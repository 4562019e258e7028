/*
 * Observer that ignores values and completion and opens SSOActivity from the app's first activity
 * only when the error is a ReLoginException.
 */
package com.talvevio.vting.api.rx;

import com.base.library.controller.AppManager;
import com.talvevio.vting.ui.common.SSOActivity;

import io.reactivex.observers.DisposableObserver;

public class ReLoginObserver<T> extends DisposableObserver<T> {

    @Override
    public void onNext(T t) {

    }

    @Override
    public void onError(Throwable e) {
        // Other errors are dropped.
        if (e instanceof ReLoginException)
            SSOActivity.startSSOActivity(AppManager.newInstance().firstActivity(), null);
    }

    @Override
    public void onComplete() {

    }
}
