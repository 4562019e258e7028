/*
 * Lifecycle contract for presenters: attach and detach the view and release all subscriptions.
 */
package com.talvevio.vting.base;

/**
 * Presenter基础接口
 */
public interface IPresenter {

    /**
     * 释放所有订阅
     * */
    void dispose();

    void attachView();

    void detachView();
}
