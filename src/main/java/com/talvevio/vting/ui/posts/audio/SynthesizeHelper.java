package com.talvevio.vting.ui.posts.audio;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.idst.nls.SpeechSynthesizer;
import com.base.library.BaseApplication;
import com.talvevio.vting.model.platform.NLSModel;

import java.io.File;

/**
 * Speaks a text into a WAV file in the app's cache folder through NLS's speech synthesis, with one
 * of NLS's voices and the token NLSHelper gave. One request at a time: a new start() replaces a
 * pending one. Callbacks run on the main thread.
 */
public class SynthesizeHelper {

    public interface Callback {
        void onSuccess(String filePath);

        void onError();
    }

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * The request under way, or null.
     */
    private SpeechSynthesizer mSynthesizer;
    private Callback mCallback;

    public void start(String text, String voiceName, NLSModel.NLS nls, Callback callback) {
        release();
        File file = new File(BaseApplication.getAppContext().getCacheDir(),
                "tts_" + System.currentTimeMillis() + ".wav");
        SpeechSynthesizer synthesizer = new SpeechSynthesizer(nls.accessToken);
        mSynthesizer = synthesizer;
        mCallback = callback;
        synthesizer.synthesize(text, voiceName, file, new SpeechSynthesizer.Listener() {
            @Override
            public void onComplete(File wav) {
                mMainHandler.post(() -> onEnd(synthesizer, wav.getAbsolutePath()));
            }

            @Override
            public void onFail(String message) {
                mMainHandler.post(() -> onEnd(synthesizer, null));
            }
        });
    }

    /**
     * Stops the request under way, which then reports nothing.
     */
    public void release() {
        if (mSynthesizer != null) {
            mSynthesizer.cancel();
            mSynthesizer = null;
        }
        mCallback = null;
    }

    private void onEnd(SpeechSynthesizer synthesizer, String path) {
        if (synthesizer != mSynthesizer) {
            return;
        }
        Callback callback = mCallback;
        mSynthesizer = null;
        mCallback = null;
        if (path != null) {
            callback.onSuccess(path);
        } else {
            callback.onError();
        }
    }
}
