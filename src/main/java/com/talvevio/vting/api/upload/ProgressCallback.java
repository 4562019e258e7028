/*
 * Listener interface with one method that receives a read length and a total length.
 */
package com.talvevio.vting.api.upload;

/**
 * 用于进度回调
 */
public interface ProgressCallback {
    public void onProgressChangeListener(long readLength, long countLength);
}
