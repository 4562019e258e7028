package com.talvevio.vting.ui.posts.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.base.library.BaseApplication;
import com.base.library.ui.view.L;
import com.talvevio.vting.R;
import com.talvevio.vting.model.platform.NLSModel;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Records the microphone as 16 kHz mono 16-bit PCM on a background thread. A take is written to a
 * raw .pcm file and, each time recording pauses or stops, copied into a playable .wav of the same
 * name beside it (e.g. PATH/1500000000000.pcm and PATH/1500000000000.wav). pause() keeps the take,
 * so the next start() appends to it; stop() ends it. While recording, one volume level is reported
 * for every 100 ms of audio.
 * <p>
 * Live speech recognition is done by NLS's servers with the token passed to start(). Those servers
 * can't be reached here, so no text is recognized and onRecognize is never called.
 * <p>
 * start, pause, stop and resetStatus are called on the main thread, and every listener callback
 * runs there too.
 */
public class AudioRecorder {

    private static final String TAG = "AudioRecorder";

    /**
     * Folder of recordings and cached audio, with a trailing slash.
     */
    public static final String PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/vting/audio/";

    /**
     * start() results. Callers treat only START_SUCCESS as a recording that has begun.
     */
    private static final int START_SUCCESS = 1000;
    private static final int START_BUSY = 1001;
    private static final int START_FAILED = 1002;

    private static final int SAMPLE_RATE = 16000;
    /**
     * Samples in 100 ms, the span of one volume level.
     */
    private static final int LEVEL_SAMPLES = SAMPLE_RATE / 10;

    static {
        // Other screens write into PATH without creating it first.
        new File(PATH).mkdirs();
    }

    public enum Language {
        Chinese(R.string.audio_language_chinese),
        English(R.string.audio_language_english),
        ChineseCantonese(R.string.audio_language_cantonese),
        ChineseDialect(R.string.audio_language_dialect);

        private final int mNameRes;

        Language(int nameRes) {
            mNameRes = nameRes;
        }
    }

    public interface AudioRecorderListener {

        /**
         * Recording has begun (after a successful start()).
         */
        void onPlayStart();

        /**
         * Volume of the last 100 ms in decibels, from 0 (silence) to about 90 (full scale).
         */
        void onRecording(Integer volume);

        /**
         * Text recognized so far. Never called here (see the class comment).
         */
        void onRecognize(String text);

        /**
         * Recording paused. The files hold the take so far, volumes has one level per 100 ms.
         */
        void onPause(File pcmFile, File wavFile, List<Integer> volumes);

        /**
         * Recording stopped and the take is complete.
         */
        void onFinish(File pcmFile, File wavFile, List<Integer> volumes);
    }

    private final AudioRecorderListener mListener;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * The current take: null file names until the first start() of a take. Main thread only.
     */
    private File mPcmFile;
    private File mWavFile;
    private final List<Integer> mVolumes = new ArrayList<>();

    /**
     * True from a successful start() until the recording thread's result has been delivered.
     */
    private boolean mBusy;
    /**
     * Set by stop(): the running recording ends the take instead of pausing it.
     */
    private boolean mFinishing;
    /**
     * Read by the recording thread; cleared by pause() and stop().
     */
    private volatile boolean mRecording;

    public AudioRecorder(AudioRecorderListener listener) {
        mListener = listener;
    }

    public static String getLanguageString(Language language) {
        return BaseApplication.getAppContext().getString(language.mNameRes);
    }

    /**
     * Reverse of getLanguageString. An unknown name gives Chinese.
     */
    public static Language getLanguageByString(String name) {
        for (Language language : Language.values()) {
            if (getLanguageString(language).equals(name)) {
                return language;
            }
        }
        return Language.Chinese;
    }

    /**
     * Starts a new take, or continues a paused one. The token is for recognition (see the class
     * comment). Returns START_SUCCESS (1000), or another code when already recording or when the
     * microphone or the file can't be opened; no callback follows a failed start.
     */
    public int start(NLSModel.NLS nls) {
        if (mBusy) {
            return START_BUSY;
        }
        int minBufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                Math.max(minBufferSize, LEVEL_SAMPLES * 2 * 2));
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            return START_FAILED;
        }

        if (mPcmFile == null) {
            // The folder may have been deleted by clearing the cache.
            new File(PATH).mkdirs();
            String name = String.valueOf(System.currentTimeMillis());
            mPcmFile = new File(PATH, name + ".pcm");
            mWavFile = new File(PATH, name + ".wav");
            mVolumes.clear();
        }

        OutputStream out;
        try {
            out = new BufferedOutputStream(new FileOutputStream(mPcmFile, true));
        } catch (IOException e) {
            L.e(TAG, "open " + mPcmFile + ": " + e);
            record.release();
            return START_FAILED;
        }
        try {
            record.startRecording();
        } catch (IllegalStateException e) {
            L.e(TAG, "startRecording: " + e);
        }
        if (record.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            close(out);
            record.release();
            return START_FAILED;
        }

        mBusy = true;
        mFinishing = false;
        mRecording = true;
        final File pcmFile = mPcmFile;
        final File wavFile = mWavFile;
        new Thread(() -> record(record, out, pcmFile, wavFile), TAG).start();
        mMainHandler.post(mListener::onPlayStart);
        return START_SUCCESS;
    }

    /**
     * Pauses a running recording; onPause follows with the take so far.
     */
    public void pause() {
        mRecording = false;
    }

    /**
     * Stops a running recording, then onFinish follows. When nothing is recording, it just ends
     * the take, with no callback.
     */
    public void stop() {
        if (mBusy) {
            mFinishing = true;
            mRecording = false;
        } else {
            endTake();
        }
    }

    /**
     * Ends a paused take, so the next start() begins a new one. Ignored while recording.
     */
    public void resetStatus() {
        if (!mBusy) {
            endTake();
        }
    }

    private void endTake() {
        mPcmFile = null;
        mWavFile = null;
        mVolumes.clear();
    }

    /**
     * The recording thread: appends PCM to the take's file until pause() or stop(), posts a volume
     * level for every LEVEL_SAMPLES samples, then rewrites the .wav and posts the result.
     */
    private void record(AudioRecord record, OutputStream out, File pcmFile, File wavFile) {
        short[] samples = new short[LEVEL_SAMPLES];
        byte[] bytes = new byte[LEVEL_SAMPLES * 2];
        int filled = 0;
        long samplesRead = 0;
        long startNanos = System.nanoTime();
        try {
            while (mRecording) {
                // A microphone read blocks until the audio is there. Reads are also held to the
                // clock, so a source that answers at once can't run ahead of real time.
                long due = (System.nanoTime() - startNanos) / 1000 * SAMPLE_RATE / 1000000;
                if (samplesRead >= due) {
                    Thread.sleep(10);
                    continue;
                }
                int read = record.read(samples, filled, LEVEL_SAMPLES - filled);
                if (read < 0) {
                    L.e(TAG, "read: " + read);
                    break;
                }
                for (int i = 0; i < read; i++) {
                    short sample = samples[filled + i];
                    bytes[i * 2] = (byte) sample;
                    bytes[i * 2 + 1] = (byte) (sample >> 8);
                }
                out.write(bytes, 0, read * 2);
                samplesRead += read;
                filled += read;
                if (filled == LEVEL_SAMPLES) {
                    filled = 0;
                    final int volume = volume(samples);
                    mMainHandler.post(() -> {
                        mVolumes.add(volume);
                        mListener.onRecording(volume);
                    });
                }
            }
        } catch (IOException | InterruptedException e) {
            L.e(TAG, "record: " + e);
        }
        record.stop();
        record.release();
        close(out);
        try {
            writeWav(pcmFile, wavFile);
        } catch (IOException e) {
            L.e(TAG, "write " + wavFile + ": " + e);
        }

        mMainHandler.post(() -> {
            mBusy = false;
            List<Integer> volumes = new ArrayList<>(mVolumes);
            if (mFinishing) {
                endTake();
                mListener.onFinish(pcmFile, wavFile, volumes);
            } else {
                mListener.onPause(pcmFile, wavFile, volumes);
            }
        });
    }

    /**
     * Root-mean-square level in decibels relative to one sample step: 0 for silence, about 90 for
     * a full-scale signal.
     */
    private static int volume(short[] samples) {
        double sum = 0;
        for (short sample : samples) {
            sum += sample * sample;
        }
        double rms = Math.sqrt(sum / samples.length);
        return rms < 1 ? 0 : (int) Math.round(20 * Math.log10(rms));
    }

    /**
     * Writes the whole PCM file into a WAV (44-byte RIFF header, 16 kHz mono 16-bit).
     */
    private static void writeWav(File pcmFile, File wavFile) throws IOException {
        long dataLength = pcmFile.length();
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes(StandardCharsets.US_ASCII))
                .putInt((int) (36 + dataLength))
                .put("WAVE".getBytes(StandardCharsets.US_ASCII))
                .put("fmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16)
                .putShort((short) 1)
                .putShort((short) 1)
                .putInt(SAMPLE_RATE)
                .putInt(SAMPLE_RATE * 2)
                .putShort((short) 2)
                .putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII))
                .putInt((int) dataLength);

        try (InputStream in = new FileInputStream(pcmFile);
             OutputStream out = new BufferedOutputStream(new FileOutputStream(wavFile))) {
            out.write(header.array());
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
        }
    }

    private static void close(OutputStream out) {
        try {
            out.close();
        } catch (IOException e) {
            L.e(TAG, "close: " + e);
        }
    }
}
