// Stand-in for FFmpegAndroid's FFmpegExecuteResponseHandler (com.writingminds:FFmpegAndroid).
package com.github.hiteshsondhi88.libffmpeg;

public interface FFmpegExecuteResponseHandler extends ResponseHandler {

    void onSuccess(String message);

    /**
     * Called with each line ffmpeg prints.
     */
    void onProgress(String message);

    void onFailure(String message);
}
