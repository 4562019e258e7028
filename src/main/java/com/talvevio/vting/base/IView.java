package com.talvevio.vting.base;

/**
 * View基础接口
 */
public interface IView {

    /**
     * 错误信息
     * */
    void onError(String message);

}
