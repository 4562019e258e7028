/*
 * Plays one audio source at a time in a background service that is driven by PlayerEvent messages
 * from the app-wide RxBus. onCreate configures the MediaPlayer and subscribes, and onNext sends
 * START, PAUSE, RESUME, STOP and COMPLETED to the private helpers. START resets the player and
 * prepares it asynchronously, and playback begins in the prepared listener after seeking to the
 * event's progress. Every result is passed back through the event's callback, always posted to the
 * main thread. When a track ends, the player posts its own COMPLETED event, which the same
 * subscription handles.
 */
package com.talvevio.vting.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.base.library.controller.observer.RxBus;
import com.base.library.event.PlayerEvent;
import com.base.library.ui.view.L;
import com.base.library.ui.view.T;
import com.base.library.utils.AudioUtils;
import com.talvevio.vting.VTApplication;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;

public class MediaPlayerService extends Service {
    private final String TAG = "MediaPlayerService";

    private MediaPlayer mPlayer;  // 使用系统自帶的媒体播放器

    /**
     * The player is created once per service instance and reused for every track; preparePlayer
     * resets it rather than creating a new one.
     */
    public MediaPlayerService() {
        mPlayer = new MediaPlayer();
    }

    /**
     * Bound to the main looper so that callback methods run on the UI thread, whichever thread
     * delivers the bus event or the player listener.
     */
    private Handler mainHandler;

    private Disposable mEventDisposable;

    /**
     * True from prepareAsync until the prepared listener runs; it lets stop() reset a player that
     * is still loading, while isPlaying() is still false.
     */
    private boolean mPreparing;

    /**
     * Returning null means clients cannot bind, so the service is driven only by events posted on
     * the bus.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The subscription is disposed first so that later bus events are no longer dispatched
        // here, and then the native player is freed.
        if (mEventDisposable != null)
            mEventDisposable.dispose();
        if (mPlayer != null)
            mPlayer.release();
    }

    /**
     * 初始化
     */
    private void init() {
        L.e(TAG, "init()");
        // The stream type has to be set before a data source is prepared to take effect, which is
        // why it is set here, once, before any track.
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        subscribeEvent();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 订阅事件
     */
    private void subscribeEvent() {

        // Receives every PlayerEvent on the default bus; onDestroy disposes the Disposable
        // captured in onSubscribe.
        RxBus.getDefault().toObservable(PlayerEvent.class)
                .subscribe(new Observer<PlayerEvent>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mEventDisposable = d;
                    }

                    @Override
                    public void onNext(PlayerEvent event) {
                        // An action not listed below is ignored.
                        switch (event.action) {
                            case START:
                                play(event);
                                // This runs even when play() failed, because play catches its own
                                // exceptions and returns normally.
                                AudioUtils.pauseOtherAudio(VTApplication.getAppContext());
                                break;
                            case PAUSE:
                                // MediaPlayer.pause throws IllegalStateException when the player
                                // is in a state that cannot pause; the exception is reported
                                // through onError and does not escape onNext.
                                try {
                                    pause();
                                    if (event.mCallback != null) {
                                        mainHandler.post(() -> event.mCallback.onPause());
                                    }
                                } catch (Exception e) {
                                    if (event.mCallback != null) {
                                        mainHandler.post(() -> event.mCallback.onError(e));
                                    }
                                }
                                break;
                            case RESUME:
                                try {
                                    // resume() calls MediaPlayer.start, which continues from the
                                    // paused position; a failure goes to onError like a failed
                                    // pause.
                                    resume();
                                    if (event.mCallback != null) {
                                        mainHandler.post(() -> event.mCallback.onResume());
                                    }
                                } catch (Exception e) {
                                    if (event.mCallback != null) {
                                        mainHandler.post(() -> event.mCallback.onError(e));
                                    }
                                }
                                break;
                            case STOP:
                                stop();
                                // Other audio is resumed only when event.manual is set; a
                                // non-manual STOP just stops this player.
                                if (event.manual) {
                                    AudioUtils.resumeOtherAudio(VTApplication.getAppContext());
                                }
                                break;
                            case COMPLETED:
                                // Reached through the completion listener's own post, so other
                                // audio comes back after a track ends without an explicit STOP.
                                AudioUtils.resumeOtherAudio(VTApplication.getAppContext());
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Subscribes again so that the service keeps receiving events after the
                        // stream ends with an error; the new onSubscribe replaces
                        // mEventDisposable.
                        subscribeEvent();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 播放一首格式支持的音乐
     */
    public void play(PlayerEvent event) {
        // Any exception from preparePlayer, such as an IOException from setDataSource, goes to the
        // event's callback, the log and T.showError, and never reaches the bus subscriber.
        try {
            preparePlayer(event);
        } catch (Exception e) {
            if (event.mCallback != null) {
                mainHandler.post(() -> event.mCallback.onError(e));
            }
            e.printStackTrace();
            T.showError(VTApplication.getInstance(), "Voice Play Error");
        }
    }

    /**
     * 暂停播放
     */
    private void pause() {
        mPlayer.pause();
    }

    /**
     * 恢复播放
     */
    private void resume() {
        mPlayer.start();
    }

    /**
     * 停止播放
     */
    private void stop() {
        // Only a playing or preparing player is reset; a paused player keeps its source and position.
        if (mPlayer.isPlaying() || mPreparing) {
            // Clearing the flag means a second STOP on the now-idle player does nothing.
            mPreparing = false;
            mPlayer.reset(); // reset()回到未初始化状态
        }
    }

    private void preparePlayer(PlayerEvent event) throws IOException {
        // Resetting first returns the player to the idle state, where setDataSource is allowed,
        // whatever state the previous track left it in.
        mPlayer.reset();
        if (!event.local) {
            // 如果是网络音频，需要转换成http代理地址，供播放器使用
            String proxyUrl = VTApplication.getProxy().getProxyUrl(event.url);
            mPlayer.setDataSource(proxyUrl);
        } else {
            mPlayer.setDataSource(event.url);
        }

        // Runs when prepareAsync finishes: clears mPreparing, seeks to event.progress in
        // milliseconds, starts, and then posts onStart; with a progress of 0, playback starts from
        // the beginning.
        mPlayer.setOnPreparedListener(player -> {
            mPreparing = false;
            mPlayer.seekTo(event.progress);
            player.start();
            if (event.mCallback != null) {
                mainHandler.post(() -> event.mCallback.onStart());
            }
        });
        // 缓冲进度
        mPlayer.setOnBufferingUpdateListener((player, percent) ->
                L.e(TAG,percent+""));

        // Set just before prepareAsync so that a STOP arriving while the track is loading still
        // resets the player.
        mPreparing = true;
        mPlayer.prepareAsync();

        // Turns the end of a track into a bus COMPLETED event, which this service's own subscriber
        // handles, and then notifies the original event's callback.
        mPlayer.setOnCompletionListener(player -> {
            PlayerEvent event1 = new PlayerEvent();
            event1.action = PlayerEvent.PlayAction.COMPLETED;
            RxBus.getDefault().post(event1);
            if (event.mCallback != null) {
                mainHandler.post(() -> event.mCallback.onComplete());
            }
        });
    }
}
