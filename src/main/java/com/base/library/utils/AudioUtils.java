/*
 * Requests transient audio focus on the music stream, so other players pause, and abandons it
 * later so they can resume.
 */
package com.base.library.utils;

import android.content.Context;
import android.media.AudioManager;

/**
 * Other apps pause their audio while this app holds the audio focus.
 */
public class AudioUtils {

    /**
     * The same listener instance is used in both calls because focus is abandoned by listener;
     * focus changes are ignored.
     */
    private static final AudioManager.OnAudioFocusChangeListener sListener = focusChange -> {
    };

    public static void pauseOtherAudio(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        am.requestAudioFocus(sListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    public static void resumeOtherAudio(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        am.abandonAudioFocus(sListener);
    }
}
