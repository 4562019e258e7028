// Stand-in for FFmpegAndroid's FFmpegLoadBinaryResponseHandler (com.writingminds:FFmpegAndroid).
package com.github.hiteshsondhi88.libffmpeg;

public interface FFmpegLoadBinaryResponseHandler extends ResponseHandler {

    void onFailure();

    void onSuccess();
}
