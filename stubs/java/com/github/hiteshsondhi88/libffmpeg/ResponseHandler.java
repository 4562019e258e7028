// Stand-in for FFmpegAndroid's ResponseHandler (com.writingminds:FFmpegAndroid; its binaries don't run on
// this host).
package com.github.hiteshsondhi88.libffmpeg;

public interface ResponseHandler {

    void onStart();

    void onFinish();
}
