package com.talvevio.vting.ui.posts.audio;

import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.base.library.BaseApplication;
import com.talvevio.vting.model.platform.NLSModel;

import java.io.File;
import java.util.Locale;

/**
 * Speaks a text into a WAV file in the app's cache folder. Upstream this is NLS's speech synthesis,
 * whose servers can't be reached here, so Android's own TextToSpeech engine speaks the text in
 * Chinese instead; it has none of NLS's voices, so the voice name and the token go unused. One
 * request at a time: a new start() replaces a pending one. Callbacks run on the main thread.
 */
public class SynthesizeHelper {

    public interface Callback {
        void onSuccess(String filePath);

        void onError();
    }

    private static final int INIT_PENDING = Integer.MIN_VALUE;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private TextToSpeech mTts;
    /**
     * INIT_PENDING until the engine has answered, then TextToSpeech.SUCCESS or ERROR.
     */
    private int mInitStatus = INIT_PENDING;
    /**
     * Text waiting for the engine to be ready; null once handed to it.
     */
    private String mText;
    private Callback mCallback;
    /**
     * The utterance under way: the output file's path.
     */
    private String mUtteranceId;

    public void start(String text, String voiceName, NLSModel.NLS nls, Callback callback) {
        mText = text;
        mCallback = callback;
        if (mTts == null) {
            mTts = new TextToSpeech(BaseApplication.getAppContext(),
                    status -> mMainHandler.post(() -> onInit(status)));
            mTts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {

                }

                @Override
                public void onDone(String utteranceId) {
                    mMainHandler.post(() -> onUtteranceEnd(utteranceId, true));
                }

                @Override
                public void onError(String utteranceId) {
                    mMainHandler.post(() -> onUtteranceEnd(utteranceId, false));
                }
            });
            // With no engine installed there is nothing to wait for.
            if (mTts.getEngines().isEmpty()) {
                mInitStatus = TextToSpeech.ERROR;
            }
        }
        if (mInitStatus == TextToSpeech.SUCCESS) {
            synthesize();
        } else if (mInitStatus == TextToSpeech.ERROR) {
            fail();
        }
    }

    /**
     * Shuts the engine down. A request under way reports nothing.
     */
    public void release() {
        mText = null;
        mCallback = null;
        mUtteranceId = null;
        if (mTts != null) {
            mTts.shutdown();
            mTts = null;
        }
        mInitStatus = INIT_PENDING;
    }

    private void onInit(int status) {
        if (mTts == null) {
            return;
        }
        mInitStatus = status == TextToSpeech.SUCCESS ? TextToSpeech.SUCCESS : TextToSpeech.ERROR;
        if (mText == null) {
            return;
        }
        if (mInitStatus == TextToSpeech.SUCCESS) {
            synthesize();
        } else {
            fail();
        }
    }

    private void synthesize() {
        File file = new File(BaseApplication.getAppContext().getCacheDir(),
                "tts_" + System.currentTimeMillis() + ".wav");
        String text = mText;
        mText = null;
        mUtteranceId = file.getAbsolutePath();
        mTts.setLanguage(Locale.SIMPLIFIED_CHINESE);
        if (mTts.synthesizeToFile(text, null, file, mUtteranceId) != TextToSpeech.SUCCESS) {
            fail();
        }
    }

    private void onUtteranceEnd(String utteranceId, boolean done) {
        if (mCallback == null || !utteranceId.equals(mUtteranceId)) {
            return;
        }
        Callback callback = mCallback;
        mCallback = null;
        mUtteranceId = null;
        if (done) {
            callback.onSuccess(utteranceId);
        } else {
            callback.onError();
        }
    }

    private void fail() {
        Callback callback = mCallback;
        mText = null;
        mCallback = null;
        mUtteranceId = null;
        if (callback != null) {
            mMainHandler.post(callback::onError);
        }
    }
}
