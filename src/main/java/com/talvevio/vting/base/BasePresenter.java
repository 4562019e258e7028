/*
 * Presenter base that holds the view and collects every subscription made through autoDisposable
 * in one CompositeDisposable. detachView can then drop the view and cancel all pending requests at
 * once.
 */
package com.talvevio.vting.base;

import com.talvevio.vting.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter基类
 */
public abstract class BasePresenter<T extends IView> implements IPresenter {

    protected T mView;
    protected CompositeDisposable mCompositeDisposable;

    public BasePresenter(T view) {
        this.mView = view;
    }

    @Override
    public void dispose() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
    }

    protected void addDisposable(Disposable disposable) {
        // Created on the first subscription. Once a CompositeDisposable is disposed, RxJava
        // disposes anything added to it later right away.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void attachView() {

    }

    @Override
    public void detachView() {
        // The view reference is cleared first, then every tracked subscription is cancelled.
        mView = null;
        dispose();
    }

    protected <R> void autoDisposable(Observable<R> source, Observer<R> observer) {
        Disposable d;
        // A DisposableObserver is its own Disposable, so subscribeWith returns it and it is
        // tracked directly. Any other observer is wrapped by three lambdas that forward onNext,
        // onError and onComplete.
        if (observer instanceof DisposableObserver) {
            d = source.compose(RxUtils.applySchedulers())
                    .unsubscribeOn(Schedulers.io())
                    .subscribeWith((DisposableObserver<R>) observer);
        } else {
            // 非DisposableObserver时把回调转交给observer
            d = source.compose(RxUtils.applySchedulers())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(
                            o -> observer.onNext(o),
                            o -> observer.onError((Throwable)o),
                            () -> observer.onComplete()
                    );
        }
        addDisposable(d);
    }
}
