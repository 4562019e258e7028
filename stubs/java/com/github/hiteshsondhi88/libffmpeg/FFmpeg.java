// Stand-in for FFmpegAndroid's FFmpeg (com.writingminds:FFmpegAndroid, whose ARM/x86 binaries don't run here).
// Each command goes to the host's ffmpeg (the `ffmpeg` on PATH; on Debian: apt-get install ffmpeg) through
// ProcessBuilder on a worker thread. As in the library, one command runs at a time, and the handler hears
// onStart, onProgress (each output line), onSuccess or onFailure (with the whole output) and onFinish, all
// on the main thread.
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {

    private static FFmpeg instance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean mRunning;

    private FFmpeg() {
    }

    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }

    /**
     * Nothing to unpack: the host's ffmpeg is used, so this reports success.
     */
    public void loadBinary(FFmpegLoadBinaryResponseHandler handler) throws FFmpegNotSupportedException {
        mMainHandler.post(() -> {
            handler.onStart();
            handler.onSuccess();
            handler.onFinish();
        });
    }

    public synchronized void execute(String[] cmd, FFmpegExecuteResponseHandler handler)
            throws FFmpegCommandAlreadyRunningException {
        if (mRunning) {
            throw new FFmpegCommandAlreadyRunningException("FFmpeg command is already running, you are only allowed to run single command at a time");
        }
        mRunning = true;
        mMainHandler.post(handler::onStart);
        new Thread(() -> run(cmd, handler), "ffmpeg").start();
    }

    public boolean isFFmpegCommandRunning() {
        return mRunning;
    }

    private void run(String[] cmd, FFmpegExecuteResponseHandler handler) {
        List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        command.addAll(Arrays.asList(cmd));
        StringBuilder output = new StringBuilder();
        boolean success;
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            // ffmpeg may ask before overwriting: an empty stdin answers no
            process.getOutputStream().close();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    output.append(line).append('\n');
                    String progress = line;
                    mMainHandler.post(() -> handler.onProgress(progress));
                }
            }
            success = process.waitFor() == 0;
        } catch (IOException e) {
            output.append(e.getMessage());
            success = false;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            output.append(e.getMessage());
            success = false;
        }
        String message = output.toString();
        boolean ok = success;
        mMainHandler.post(() -> {
            mRunning = false;
            if (ok) {
                handler.onSuccess(message);
            } else {
                handler.onFailure(message);
            }
            handler.onFinish();
        });
    }
}
