/*
 * Exposes one static native method that takes an absolute file path.
 */
package com.talvevio.vting.ui.posts.helper;

public class WaveUtils {

    // 读取音频文件的波形采样数据(native 实现)
    public native static int[] getWaveSample(String absolutePath);
}
