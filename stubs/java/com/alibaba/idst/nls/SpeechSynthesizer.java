/*
 * Stand-in for Alibaba NLS (speech SDK)'s speech synthesis: a text spoken with one of NLS's voices
 * (xiaoyun, xiaogang, ...) under an NLS token, written to a WAV file. NLS's servers can't be reached
 * here, so the text goes to the host's espeak-ng (the `espeak-ng` on PATH; on Debian: apt-get
 * install espeak-ng) through ProcessBuilder on a worker thread: in Mandarin when it holds Chinese
 * characters, in English otherwise, with a male voice for xiaogang and xiaowei and a female one for
 * the others. A request without a token is refused. The listener hears the result on the worker
 * thread (a refusal on the caller's).
 */
package com.alibaba.idst.nls;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class SpeechSynthesizer {

    public interface Listener {
        void onComplete(File wav);

        void onFail(String message);
    }

    private final String mToken;
    private volatile Process mProcess;

    public SpeechSynthesizer(String token) {
        mToken = token;
    }

    public void synthesize(String text, String voice, File wav, Listener listener) {
        if (TextUtils.isEmpty(mToken)) {
            listener.onFail("no token");
            return;
        }
        new Thread(() -> run(text, voice, wav, listener), "nls-synthesizer").start();
    }

    /**
     * Stops the request under way, which then fails.
     */
    public void cancel() {
        Process process = mProcess;
        if (process != null) {
            process.destroy();
        }
    }

    private void run(String text, String voice, File wav, Listener listener) {
        boolean chinese = text.codePoints().anyMatch(c -> Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN);
        boolean male = "xiaogang".equals(voice) || "xiaowei".equals(voice);
        String espeakVoice = (chinese ? "cmn" : "en") + (male ? "+m3" : "+f3");
        StringBuilder output = new StringBuilder();
        boolean success;
        try {
            Process process = new ProcessBuilder("espeak-ng", "-v", espeakVoice, "-w", wav.getPath(), "--stdin")
                    .redirectErrorStream(true).start();
            mProcess = process;
            // the text goes on stdin, so none of it is taken for an option
            try (OutputStream in = process.getOutputStream()) {
                in.write(text.getBytes(StandardCharsets.UTF_8));
            }
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    output.append(line).append('\n');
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
        if (success) {
            listener.onComplete(wav);
        } else {
            listener.onFail(output.toString());
        }
    }
}
