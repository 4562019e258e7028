// Stand-in for the SoundTouch JNI wrapper (net.surina.soundtouch.SoundTouch; its native library is not here).
// Tempo and pitch are kept, but processFile writes its input unchanged to its output and reports 0 (success).
package net.surina.soundtouch;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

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
        try (InputStream in = new FileInputStream(inputFile);
             OutputStream out = new FileOutputStream(outputFile)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            sErrorString = "";
            return 0;
        } catch (IOException e) {
            sErrorString = e.getMessage();
            return -1;
        }
    }

    public static String getErrorString() {
        return sErrorString;
    }
}
