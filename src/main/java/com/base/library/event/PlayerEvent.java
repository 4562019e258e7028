package com.base.library.event;

/**
 * Command to, or report from, the audio player service, sent over RxBus.
 */
public class PlayerEvent {

    public enum PlayAction {
        START, PAUSE, RESUME, STOP, COMPLETED
    }

    /**
     * Told, on the main thread, what became of the command.
     */
    public interface Callback {
        void onStart();

        void onPause();

        void onResume();

        void onComplete();

        void onError(Exception e);
    }

    public PlayAction action;
    /** Remote url, or a file path when local is set. */
    public String url;
    public boolean local;
    /** Position to start from, in milliseconds. */
    public int progress;
    /** Length of the audio, in milliseconds. */
    public long milliseconds;
    /** Position of the item that plays in its list. */
    public int position;
    /** Set when the user asked for it, rather than the app. */
    public boolean manual;
    public Callback mCallback;
}
