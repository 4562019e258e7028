/*
 * Adapts MediaControllerCompat.TransportControls to a callback in the same process. Every override
 * wraps its call in a Runnable posted to mHandler, so the matching Callback method runs later on
 * the handler's looper thread and the caller returns at once. Runnables posted to one handler run
 * in posting order, so commands keep the order they were sent in. Arguments are captured by
 * reference, so a Bundle changed before the handler runs is seen changed by the callback.
 */
package android.support.v4.media.session;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.RatingCompat;

/**
 * Transport controls that hand each command to a MediaSessionCompat.Callback of this process, on
 * the given handler, as a media session would. For a player that keeps no MediaSession to route
 * its commands (SimplePlayer). It lives in this package because TransportControls' constructor is
 * package-private.
 */
public class LocalTransportControls extends MediaControllerCompat.TransportControls {
    /**
     * Receives every command. Nothing here checks it for null, so a null callback fails only when
     * a posted command runs, on the handler's thread.
     */
    private final MediaSessionCompat.Callback mCallback;
    /**
     * Decides which thread the callback runs on: a Handler on the main looper makes every callback
     * a main-thread call.
     */
    private final Handler mHandler;

    public LocalTransportControls(MediaSessionCompat.Callback callback, Handler handler) {
        mCallback = callback;
        mHandler = handler;
    }

    @Override
    public void prepare() {
        mHandler.post(() -> mCallback.onPrepare());
    }

    @Override
    public void prepareFromMediaId(String mediaId, Bundle extras) {
        mHandler.post(() -> mCallback.onPrepareFromMediaId(mediaId, extras));
    }

    @Override
    public void prepareFromSearch(String query, Bundle extras) {
        mHandler.post(() -> mCallback.onPrepareFromSearch(query, extras));
    }

    @Override
    public void prepareFromUri(Uri uri, Bundle extras) {
        mHandler.post(() -> mCallback.onPrepareFromUri(uri, extras));
    }

    @Override
    public void play() {
        mHandler.post(() -> mCallback.onPlay());
    }

    @Override
    public void playFromMediaId(String mediaId, Bundle extras) {
        mHandler.post(() -> mCallback.onPlayFromMediaId(mediaId, extras));
    }

    @Override
    public void playFromSearch(String query, Bundle extras) {
        mHandler.post(() -> mCallback.onPlayFromSearch(query, extras));
    }

    @Override
    public void playFromUri(Uri uri, Bundle extras) {
        mHandler.post(() -> mCallback.onPlayFromUri(uri, extras));
    }

    @Override
    public void skipToQueueItem(long id) {
        mHandler.post(() -> mCallback.onSkipToQueueItem(id));
    }

    @Override
    public void pause() {
        mHandler.post(() -> mCallback.onPause());
    }

    @Override
    public void stop() {
        mHandler.post(() -> mCallback.onStop());
    }

    @Override
    public void seekTo(long pos) {
        // pos is passed on unchanged, so any range check is left to the callback's onSeekTo.
        mHandler.post(() -> mCallback.onSeekTo(pos));
    }

    @Override
    public void fastForward() {
        mHandler.post(() -> mCallback.onFastForward());
    }

    @Override
    public void skipToNext() {
        mHandler.post(() -> mCallback.onSkipToNext());
    }

    @Override
    public void rewind() {
        mHandler.post(() -> mCallback.onRewind());
    }

    @Override
    public void skipToPrevious() {
        mHandler.post(() -> mCallback.onSkipToPrevious());
    }

    @Override
    public void setRating(RatingCompat rating) {
        mHandler.post(() -> mCallback.onSetRating(rating));
    }

    @Override
    public void setRating(RatingCompat rating, Bundle extras) {
        // Each setRating overload reaches its own callback method, not one shared path.
        mHandler.post(() -> mCallback.onSetRating(rating, extras));
    }

    @Override
    public void setCaptioningEnabled(boolean enabled) {
        mHandler.post(() -> mCallback.onSetCaptioningEnabled(enabled));
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        mHandler.post(() -> mCallback.onSetRepeatMode(repeatMode));
    }

    @Override
    public void setShuffleMode(int shuffleMode) {
        mHandler.post(() -> mCallback.onSetShuffleMode(shuffleMode));
    }

    @Override
    public void sendCustomAction(PlaybackStateCompat.CustomAction customAction, Bundle args) {
        // Sends only the action string of customAction, so its name and icon never reach the
        // callback; the overload below does the posting.
        sendCustomAction(customAction.getAction(), args);
    }

    @Override
    public void sendCustomAction(String action, Bundle args) {
        mHandler.post(() -> mCallback.onCustomAction(action, args));
    }
}
