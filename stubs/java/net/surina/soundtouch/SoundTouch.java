// Stand-in for the SoundTouch JNI wrapper (net.surina.soundtouch.SoundTouch; its native library is not here).
// processFile hands the work to the host's ffmpeg: the pitch is shifted by the semitones set (the sound
// resampled), the tempo then set to the factor set, and the result written to the output path in the
// format its extension names.
package net.surina.soundtouch;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public final class SoundTouch {

    private static String sErrorString = "";

    private float mTempo = 1.0f;
    private float mPitchSemiTones = 0f;

    public void setTempo(float tempo) {
        mTempo = tempo;
    }

    public void setPitchSemiTones(float pitch) {
        mPitchSemiTones = pitch;
    }

    /**
     * Returns 0 on success and -1 on failure; getErrorString() then tells why.
     */
    public int processFile(String inputFile, String outputFile) {
        double pitch = Math.pow(2, mPitchSemiTones / 12.0);
        String filter = String.format(Locale.ROOT, "aresample=44100,asetrate=%f,aresample=44100,atempo=%f",
                44100 * pitch, mTempo / pitch);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            Process process = new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-i", inputFile,
                    "-af", filter, outputFile).redirectErrorStream(true).start();
            process.getOutputStream().close();
            try (InputStream in = process.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    output.write(buffer, 0, n);
                }
            }
            if (process.waitFor() != 0) {
                sErrorString = output.toString().trim();
                return -1;
            }
            sErrorString = "";
            return 0;
        } catch (IOException e) {
            sErrorString = e.getMessage();
            return -1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            sErrorString = e.getMessage();
            return -1;
        }
    }

    public static String getErrorString() {
        return sErrorString;
    }
}
