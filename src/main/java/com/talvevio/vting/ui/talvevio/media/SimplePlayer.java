package com.talvevio.vting.ui.talvevio.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.LocalTransportControls;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;

import com.talvevio.vting.ui.talvevio.media.model.MediaData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Audio player of the vting screens, in this process. Callers send commands through
 * MediaControllerCompat.TransportControls; a MediaSessionCompat.Callback takes them and plays the
 * queued MediaData with android.media.MediaPlayer. State and track changes reach the registered
 * MediaControllerCompat.Callback, playback progress the OnProgressChangeListener. Everything runs
 * on the main thread.
 */
public class SimplePlayer {
    private static final String TAG = "SimplePlayer";
    private static final long PROGRESS_INTERVAL = 200;
    private static final long ACTIONS = PlaybackStateCompat.ACTION_PLAY
            | PlaybackStateCompat.ACTION_PAUSE
            | PlaybackStateCompat.ACTION_PLAY_PAUSE
            | PlaybackStateCompat.ACTION_STOP
            | PlaybackStateCompat.ACTION_SEEK_TO
            | PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID
            | PlaybackStateCompat.ACTION_SKIP_TO_NEXT;

    private static SimplePlayer sInstance;

    private final Handler         mHandler = new Handler(Looper.getMainLooper());
    private final List<MediaData> mQueue   = new ArrayList<>();
    /**
     * The item being played (or last played); it stays current when the queue is rebuilt.
     */
    private MediaData mCurrent;
    private boolean   mPlayContinuously;

    private final MediaControllerCompat.TransportControls mTransportControls =
            new LocalTransportControls(new SessionCallback(), mHandler);
    private MediaControllerCompat.Callback mControllerCallback;
    private OnProgressChangeListener       mProgressListener;

    private MediaPlayer mMediaPlayer;
    private boolean     mPrepared;
    private boolean     mPlayWhenReady;
    /**
     * Where to start once prepared, in milliseconds.
     */
    private int         mPendingSeek;
    private int         mState = PlaybackStateCompat.STATE_NONE;

    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            if (mState != PlaybackStateCompat.STATE_PLAYING) {
                return;
            }
            int duration = mMediaPlayer.getDuration();
            if (mProgressListener != null && duration > 0) {
                mProgressListener.progressChanged((int) (mMediaPlayer.getCurrentPosition() * 100L / duration));
            }
            mHandler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    private SimplePlayer() {
    }

    public static synchronized SimplePlayer getInstance() {
        if (sInstance == null) {
            sInstance = new SimplePlayer();
        }
        return sInstance;
    }

    /**
     * Hands the transport controls to callback. The player runs in this process, so they are
     * always at hand; commands take effect on the main thread after the caller returns.
     */
    public void getTransportControls(Context context, GetTransportControlsCallback callback) {
        callback.success(mTransportControls);
    }

    /**
     * One callback at a time: it replaces the one registered before. It hears of later changes
     * only, not of the current state.
     */
    public void registerMediaControllerCallback(MediaControllerCompat.Callback callback) {
        mControllerCallback = callback;
    }

    public void unregisterMediaControllerCallback() {
        mControllerCallback = null;
    }

    /**
     * A PlaybackStateCompat.STATE_* value; STATE_NONE before anything was played.
     */
    public int getState() {
        return mState;
    }

    /**
     * The URI of the current item, or null before anything was played.
     */
    public String getMediaUri() {
        return mCurrent == null ? null : mCurrent.getMediaUri();
    }

    /**
     * Empties the queue; the current item plays on.
     */
    public void clearQueue() {
        mQueue.clear();
    }

    /**
     * Appends data unless an item with its media id is queued already.
     *
     * @return whether it was added
     */
    public boolean addMediaData(MediaData data) {
        if (find(data.getMediaId()) != null) {
            return false;
        }
        return mQueue.add(data);
    }

    public void addMediaDataList(List<MediaData> list) {
        for (MediaData data : list) {
            addMediaData(data);
        }
    }

    /**
     * When true, a finished item is followed by the next one in the queue, after the last one by
     * the first; when false, playback stops.
     */
    public void setPlayContinuously(boolean playContinuously) {
        mPlayContinuously = playContinuously;
    }

    /**
     * Null removes the listener.
     */
    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        mProgressListener = listener;
    }

    private MediaData find(String mediaId) {
        for (MediaData data : mQueue) {
            if (data.getMediaId() != null && data.getMediaId().equals(mediaId)) {
                return data;
            }
        }
        return null;
    }

    /**
     * The item after the current one, the first after the last; null for an empty queue.
     */
    private MediaData next() {
        if (mQueue.isEmpty()) {
            return null;
        }
        int index = mCurrent == null ? -1 : mQueue.indexOf(find(mCurrent.getMediaId()));
        return mQueue.get((index + 1) % mQueue.size());
    }

    private void play(MediaData data, int position) {
        mCurrent = data;
        mPendingSeek = position;
        mPlayWhenReady = true;
        mPrepared = false;
        mHandler.removeCallbacks(mProgressTask);
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnPreparedListener(mp -> onPrepared());
            mMediaPlayer.setOnCompletionListener(mp -> onCompletion());
            mMediaPlayer.setOnBufferingUpdateListener((mp, percent) -> {
                if (mProgressListener != null) {
                    mProgressListener.secondaryProgressChanged(percent);
                }
            });
            mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
                onError("MediaPlayer error " + what + "/" + extra);
                return true;
            });
        } else {
            mMediaPlayer.reset();
        }
        if (mControllerCallback != null) {
            mControllerCallback.onMetadataChanged(metadataOf(data));
        }
        setState(PlaybackStateCompat.STATE_BUFFERING);
        try {
            mMediaPlayer.setDataSource(data.getMediaUri());
            mMediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            onError(e.getMessage());
        }
    }

    private void onPrepared() {
        mPrepared = true;
        if (mPendingSeek > 0) {
            mMediaPlayer.seekTo(mPendingSeek);
        }
        mPendingSeek = 0;
        if (mPlayWhenReady) {
            startPlayer();
        } else {
            setState(PlaybackStateCompat.STATE_PAUSED);
        }
    }

    private void startPlayer() {
        mMediaPlayer.start();
        setState(PlaybackStateCompat.STATE_PLAYING);
        mHandler.removeCallbacks(mProgressTask);
        mHandler.post(mProgressTask);
    }

    private void onCompletion() {
        mHandler.removeCallbacks(mProgressTask);
        mPrepared = false;
        MediaData next = mPlayContinuously ? next() : null;
        if (next != null) {
            play(next, 0);
        } else {
            setState(PlaybackStateCompat.STATE_STOPPED);
        }
        // Called after the move, so getMediaUri() already names the next item.
        if (mProgressListener != null) {
            mProgressListener.completion();
        }
    }

    private void onError(String message) {
        Log.e(TAG, "cannot play " + getMediaUri() + ": " + message);
        mHandler.removeCallbacks(mProgressTask);
        mPrepared = false;
        publishState(PlaybackStateCompat.STATE_ERROR, message);
    }

    private void setState(int state) {
        publishState(state, null);
    }

    private void publishState(int state, String errorMessage) {
        mState = state;
        if (mControllerCallback != null) {
            mControllerCallback.onPlaybackStateChanged(buildState(state, errorMessage));
        }
    }

    private PlaybackStateCompat buildState(int state, String errorMessage) {
        long position = mPrepared ? mMediaPlayer.getCurrentPosition() : mPendingSeek;
        PlaybackStateCompat.Builder builder = new PlaybackStateCompat.Builder()
                .setActions(ACTIONS)
                .setState(state, position, 1f);
        if (errorMessage != null) {
            builder.setErrorMessage(PlaybackStateCompat.ERROR_CODE_UNKNOWN_ERROR, errorMessage);
        }
        return builder.build();
    }

    private static MediaMetadataCompat metadataOf(MediaData data) {
        return new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, data.getMediaId())
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, data.getMediaUri())
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, data.getTitle())
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, data.getDisplayTitle())
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, data.getDisplaySubtitle())
                .putString(MediaMetadataCompat.METADATA_KEY_ART_URI, data.getArtUri())
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, data.getAlbumArtUri())
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, data.getArtist())
                .putString(MediaMetadataCompat.METADATA_KEY_AUTHOR, data.getAuthor())
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, data.getDuration())
                .build();
    }

    /**
     * What the transport controls ask for.
     */
    private class SessionCallback extends MediaSessionCompat.Callback {

        /**
         * mediaId names a queued item; in this app the id is the audio's URL, so an id that is not
         * queued is played as a URL.
         */
        @Override
        public void onPlayFromMediaId(String mediaId, Bundle extras) {
            MediaData data = find(mediaId);
            if (data == null) {
                data = new MediaData().setMediaId(mediaId).setMediaUri(mediaId);
            }
            play(data, 0);
        }

        /**
         * Resumes a paused item; otherwise (re)starts the current item, or the first queued one.
         */
        @Override
        public void onPlay() {
            if (mState == PlaybackStateCompat.STATE_PAUSED) {
                if (mPrepared) {
                    startPlayer();
                } else {
                    mPlayWhenReady = true;
                    setState(PlaybackStateCompat.STATE_BUFFERING);
                }
            } else if (mState != PlaybackStateCompat.STATE_PLAYING && mState != PlaybackStateCompat.STATE_BUFFERING) {
                MediaData data = mCurrent != null ? mCurrent : (mQueue.isEmpty() ? null : mQueue.get(0));
                if (data != null) {
                    play(data, mPendingSeek);
                }
            }
        }

        /**
         * An item still loading stays paused once loaded.
         */
        @Override
        public void onPause() {
            if (mState == PlaybackStateCompat.STATE_PLAYING) {
                mMediaPlayer.pause();
                mHandler.removeCallbacks(mProgressTask);
                setState(PlaybackStateCompat.STATE_PAUSED);
            } else if (mState == PlaybackStateCompat.STATE_BUFFERING) {
                mPlayWhenReady = false;
                setState(PlaybackStateCompat.STATE_PAUSED);
            }
        }

        /**
         * The next play starts the current item from the beginning.
         */
        @Override
        public void onStop() {
            mHandler.removeCallbacks(mProgressTask);
            if (mMediaPlayer != null) {
                mMediaPlayer.reset();
            }
            mPrepared = false;
            mPendingSeek = 0;
            setState(PlaybackStateCompat.STATE_STOPPED);
        }

        @Override
        public void onSeekTo(long pos) {
            if (mPrepared) {
                mMediaPlayer.seekTo((int) pos);
                setState(mState);
            } else {
                mPendingSeek = (int) pos;
            }
        }

        @Override
        public void onSkipToNext() {
            MediaData next = next();
            if (next != null) {
                play(next, 0);
            }
        }
    }

    /**
     * Receives the transport controls, or why there are none.
     */
    public interface GetTransportControlsCallback {
        void success(MediaControllerCompat.TransportControls transportControls);

        void error(String message);
    }

    /**
     * Progress of the current item while it plays.
     */
    public interface OnProgressChangeListener {
        /**
         * Played part in percent (0-100), about five times a second.
         */
        void progressChanged(int progress);

        /**
         * Buffered part in percent (0-100), for streamed audio.
         */
        void secondaryProgressChanged(int secondaryProgress);

        /**
         * An item played to its end.
         */
        void completion();
    }
}
