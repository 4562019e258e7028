/*
 * Shows one voice post full-screen and drives its playback through the shared SimplePlayer,
 * keeping a scrolling waveform, an elapsed-time label and an image pager in step with it. Posts
 * come in one of two ways. A serialized model in the intent is played first, and later pages of
 * the same category are fetched and queued behind it. An id from startTalvevioDetailActivity is
 * fetched by getDetailById and played alone. initData sizes the waveform and its padded container
 * from the sample count and duration, then a progress ObjectAnimator and a fixed-rate executor
 * move the wave and the scroll view while the player reports playing. Dragging the scroll view
 * seeks the player and a tap toggles pause and resume, while the player callbacks registered in
 * onResume update playState and the animators, and completion moves mListModel to the next queued
 * post.
 */
package com.talvevio.vting.ui.talvevio.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.idst.nls.internal.utils.L;
import com.base.library.ui.activity.BaseFragmentActivity;
import com.base.library.ui.view.T;
import com.base.library.utils.DeviceUtils;
import com.base.library.utils.StatusBarUtil;
import com.varunest.sparkbutton.SparkButton;
import com.talvevio.vting.R;
import com.talvevio.vting.model.Constant;
import com.talvevio.vting.model.event.OnFavoriteEvent;
import com.talvevio.vting.model.event.OnPostLikeEvent;
import com.talvevio.vting.model.vtingposts.VtingPostsModel;
import com.talvevio.vting.ui.posts.view.CommentActivity;
import com.talvevio.vting.ui.users.UserActivity;
import com.talvevio.vting.ui.users.me.view.MinePostOptionDialog;
import com.talvevio.vting.ui.talvevio.adapter.ViewPagerAdapter;
import com.talvevio.vting.ui.talvevio.media.SimplePlayer;
import com.talvevio.vting.ui.talvevio.media.helper.LogHelper;
import com.talvevio.vting.ui.talvevio.media.model.MediaData;

import de.greenrobot.event.EventBus;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import rm.com.audiowave.AudioWaveView;

/**
 * The activity is also its own gesture listener: dispatchTouchEvent feeds every touch to
 * mGestureDetector, so a horizontal fling anywhere on screen pages the image pager unless the
 * waveform is being dragged.
 */
public class TalvevioDetailActivity extends BaseFragmentActivity
        implements View.OnTouchListener, GestureDetector.OnGestureListener {

    private static final String TAG = "TalvevioDetailActivity";
    @BindView(R.id.rlyt_container)
    RelativeLayout mRlytContainer;
    @BindView(R.id.talvevio_detail_layout_time)
    LinearLayout mTalvevioDetailLayoutTime;
    @BindView(R.id.talvevio_detail_waveview)
    AudioWaveView mTalvevioDetailWaveview;
    @BindView(R.id.talvevio_detail_progress_time)
    TextView mTalvevioDetailProgressTime;
    @BindView(R.id.talvevio_detail_total_time)
    TextView mTalvevioDetailTotalTime;
    @BindView(R.id.horizontal_scrollview)
    ObservableScrollView mHorizontalScrollview;
    @BindView(R.id.talvevio_detail_nickname)
    TextView mTalvevioDetailNickname;
    @BindView(R.id.talvevio_detail_title)
    TextView mTalvevioDetailTitle;
    @BindView(R.id.talvevio_detail_iv_show_text)
    View mIvShowTitle;
    @BindView(R.id.talvevio_detail_tv_text)
    TextView mTalvevioDetailTvText;
    @BindView(R.id.talvevio_detail_tv_like_count)
    TextView mTalvevioDetailTvLikeCount;
    @BindView(R.id.talvevio_detail_iv_like)
    SparkButton mTalvevioDetailIvLike;
    @BindView(R.id.talvevio_detail_iv_collect)
    SparkButton mTalvevioDetailIvCollect;
    @BindView(R.id.vting_details_view_pager)
    ViewPager mViewPager;
    @BindView(R.id.vting_details_text_current)
    TextView mTextCurrent;
    @BindView(R.id.vting_details_text_total)
    TextView mTextTotal;
    @BindView(R.id.vting_details_linear_indicator)
    LinearLayout mLinearIndicator;
    @BindView(R.id.rlyt_horizontal_container)
    RelativeLayout mRlytHorizontalContainer;
    /**
     * Set from the player's PlaybackStateCompat in initState and onPlaybackStateChanged;
     * moveScrollView only scrolls while it is 2.
     */
    private int playState = 1;//0: stopped, 1: paused, 2: playing, 3: buffering
    /**
     * A fling must travel more than 100 px along x and exceed 50 px/s horizontally to change the
     * image page.
     */
    final int FLING_MIN_DISTANCE = 100, FLING_MIN_VELOCITY = 50;
    private ValueAnimator mExpansionAnimator;
    private ValueAnimator mShrinkAnimator;
    /**
     * Chunks of waveform per second of audio. It starts at 10 so that initData caps the chunk
     * count at 600 (10 * 60), and is then recomputed as chunkCount * 1000 / mAudioTime; for
     * example 300 samples over 15000 ms gives 20 chunks per second.
     */
    private float mWaveSpeed = 10;
    private final int ANIDURATION = 500;
    /**
     * Measured width of the padded wave container, while mHorizontalWidth is the visible width of
     * the scroll view; both are filled in by getScrollMaxAmount after layout, and
     * startAutoScrolling does nothing while the visible width is at least the wave width, as when
     * both are still 0.
     */
    private int mWaveWidth = 0;
    private int mHorizontalWidth = 0;
    private int mScrollMax;
    /**
     * Last scroll x written by moveScrollView.
     */
    private int mScrollPos = 0;
    private float mStartScrollPercent = 0f;
    private boolean mHasStartScrool = false;
    /**
     * Voice duration in milliseconds, floored at 1000, used as the full animator duration and as
     * the divisor for mWaveSpeed, so that division never sees zero.
     */
    private long mAudioTime = 0;
    private GestureDetector mGestureDetector;
    /**
     * True from an accepted ACTION_DOWN on the scroll view until release or cancel; while set,
     * scroll changes move the progress from the finger, auto-scrolling holds still and flings are
     * ignored.
     */
    private boolean mIsHorizontalTouched = false;
    /**
     * Waveform position from 0 to 100, rewritten on every scroll change; it is the start value of
     * each rebuilt progress animator and the basis of the seek after a drag.
     */
    private float mCurrentPercent = 0;
    /**
     * Animates the wave view's "progress" property from mCurrentPercent to 100. It is rebuilt
     * after a drag and on resume with a duration scaled to the remaining part, and
     * onPlaybackStateChanged starts, resumes or cancels it.
     */
    private ObjectAnimator mWaveObjectAnimator;
    @BindView(R.id.llyt_waveview_container)
    LinearLayout mLlytWaveviewContainer;
    /**
     * Position of the intent's post within its category list; further pages are requested from
     * this offset plus the number of posts already loaded.
     */
    private int mOffset = 0;
    private Context mContext;
    private int mCategoryId = 0;
    /**
     * Posts in the same order as the player queue, beginning with the intent's post, with
     * mCurrentIndex advanced on each completion; in push mode nothing is added to it.
     */
    private List<VtingPostsModel> mListModel = new ArrayList<>();
    private int mCurrentIndex = 0;
    /**
     * Set when pausePlay succeeds and cleared by resumePlay; a tap on the waveform chooses between
     * resume and pause from it.
     */
    private boolean mIsClickPause = false;
    /**
     * Whether the current touch has moved more than 20 px; on release it decides between seeking
     * and toggling playback.
     */
    private boolean mIsTouchScroll = false;
    /**
     * Push mode plays a single post fetched by id, with no queue behind it.
     */
    private boolean mIsFromPush = false;
    private MinePostOptionDialog mMoreDialog;

    /**
     * 跳转VtingsDetailActivity
     *
     * @param activity 当前容器
     */
    public static void startTalvevioDetailActivity(Activity activity, String id) {
        // The isFromPush flag makes onCreate fetch the post by id instead of reading a serialized
        // model, and play it without a following queue.
        Intent mIntent = new Intent();
        mIntent.setClass(activity, TalvevioDetailActivity.class);
        mIntent.putExtra("id", id);
        mIntent.putExtra("isFromPush", true);
        ActivityCompat.startActivity(activity, mIntent, null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talvevio_detail);
        // Binding has to follow setContentView so the @BindView fields resolve against the
        // inflated layout.
        ButterKnife.bind(this);
        setSwipeBackEnable(false);
        mContext = this;
        // Each waveform bar is 2 dp wide with a 2 dp gap and is 100 dp tall; initData multiplies
        // bar plus gap by the chunk count to get the wave width.
        mChunkWidth = DeviceUtils.dp2px(2);
        mChunkSpacing = DeviceUtils.dp2px(2);
        mChunkHeight = DeviceUtils.dp2px(100);
        // The activity itself is the OnGestureListener that receives onFling.
        mGestureDetector = new GestureDetector(this);
        mIsFromPush = getIntent().getBooleanExtra("isFromPush", false);
        SimplePlayer.getInstance().setPlayContinuously(true);
        if (mIsFromPush) {
            String postId = getIntent().getStringExtra("id");
            // Until the details arrive the waveform is shrunk to 1x1 px, and mPostsModel stays
            // null, so the click cases below break out in that state; initData later resizes the
            // wave from its samples.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTalvevioDetailWaveview.getLayoutParams();
            params.width = 1;
            params.height = 1;
            mTalvevioDetailWaveview.setLayoutParams(params);
            getDetailById(postId);
        } else {
            // Reads the "model", "position" and "category" extras; the later calls dereference
            // mPostsModel, so the model extra must be present in this mode.
            mPostsModel = (VtingPostsModel) getIntent().getSerializableExtra("model");
            mOffset = getIntent().getIntExtra("position", 1);
            mCategoryId = getIntent().getIntExtra("category", 0);
            // The queue is cleared and the intent's post queued first, so index 0 of mListModel
            // and of the player queue are the same post before list appends more.
            SimplePlayer.getInstance().clearQueue();
            mListModel.add(mPostsModel);
            initData(mPostsModel);
            setQuene(mPostsModel);
            // For example position 4 passes 5 as the pageNum argument with a page size of 10.
            list(mCategoryId, mOffset + 1, 10);
            startPlay();
        }
        // Once the server confirms a deletion the screen stops playback and closes; a failed
        // deletion is dropped and the screen stays.
        mMoreDialog = new MinePostOptionDialog(this);
        mMoreDialog.setVtingDelListener(new MinePostOptionDialog.OptionOnVtingDelete() {
            @Override
            public void onDelete(final VtingPostsModel model) {
                VtingPostsModel.delete(model, new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object o) {
                        stopPlay();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        });
    }

    /**
     * Fetches a single post and, on a non-null result, replaces the player queue with just that
     * post, fills the views and starts it; errors are dropped and leave the screen in its empty
     * push state.
     */
    private void getDetailById(String id) {
        VtingPostsModel.details(id, new Observer<VtingPostsModel>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(VtingPostsModel vtingPostsModel) {
                if (vtingPostsModel != null) {
                    mPostsModel = vtingPostsModel;
                    SimplePlayer.getInstance().clearQueue();
                    initData(mPostsModel);

                    setQuene(mPostsModel);
                    startPlay();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @OnClick({R.id.talvevio_detail_iv_collect, R.id.talvevio_detail_iv_like, R.id.talvevio_detail_iv_show_text, R.id.talvevio_detail_fm_comment,
            R.id.talvevio_detail_tv_like_count, R.id.talvevio_detail_title_container, R.id.talvevio_detail_nickname, R.id.action_bar_image_left, R.id.action_bar_image_right, R.id.item_vting_posts_more})
    public void onViewClicked(View view) {
        // The cases that act on the current post return early while mPostsModel is null.
        switch (view.getId()) {
            case R.id.talvevio_detail_iv_collect:
                if (mPostsModel == null) {
                    break;
                }
                favorite(mPostsModel);
                break;
            case R.id.action_bar_image_left:
                // stopPlay also finishes the activity, so this button closes the screen after
                // stopping audio.
                stopPlay();
                break;
            case R.id.item_vting_posts_more:
                if (mPostsModel == null) {
                    break;
                }
                mMoreDialog.setData(mPostsModel);
                mMoreDialog.show();
                break;
            case R.id.talvevio_detail_iv_like:
            case R.id.talvevio_detail_tv_like_count:
                if (mPostsModel == null) {
                    break;
                }
                like(mPostsModel);
                break;
            case R.id.talvevio_detail_iv_show_text:
            case R.id.talvevio_detail_title_container:
                // The arrow points one way (180 degrees) while the text is shown and the other
                // (270) while it is hidden.
                if (mTalvevioDetailTvText.getVisibility() == View.GONE) {
                    mTalvevioDetailTvText.setVisibility(View.VISIBLE);
                    mIvShowTitle.setRotation(180);
                } else {
                    mTalvevioDetailTvText.setVisibility(View.GONE);
                    mIvShowTitle.setRotation(270);
                }

                break;
            case R.id.action_bar_image_right:
                // Composing opens only when TalvevioFragment holds a non-empty list. Playback is
                // paused first.
                if (TalvevioFragment.mOriginalModelList != null && TalvevioFragment.mOriginalModelList.size() > 0) {
                    pausePlay();
                    TalvevioComposeActivity.startPostTalvevioActivity(this, TalvevioFragment.mOriginalModelList);
                }

                break;
            case R.id.talvevio_detail_fm_comment:
                if (mPostsModel == null) {
                    break;
                }
                pausePlay();
                CommentActivity.start(this, mPostsModel.toPostsModel(), Constant.FavoriteType.vtingPost);
                break;
            case R.id.talvevio_detail_nickname:
                if (mPostsModel == null) {
                    break;
                }
                UserActivity.start(this, mPostsModel.user);
                break;
            default:
                break;
        }
    }

    private VtingPostsModel mPostsModel;

    /**
     * Toggles according to the shared player's state: a playing player is paused, a paused one
     * resumed, and any other state starts the post by voice URL, which setQuene uses as the media
     * id.
     */
    private void startPlay() {
        SimplePlayer.getInstance().getTransportControls(mContext, new SimplePlayer.GetTransportControlsCallback() {
            @Override
            public void success(MediaControllerCompat.TransportControls transportControls) {
                if (SimplePlayer.getInstance().getState() == PlaybackStateCompat.STATE_PLAYING) {
                    if (transportControls != null) {
                        transportControls.pause();
                    }
                } else if (SimplePlayer.getInstance().getState() == PlaybackStateCompat.STATE_PAUSED) {
                    if (transportControls != null) {
                        transportControls.play();
                    }
                } else {
                    if (transportControls != null) {
                        transportControls.playFromMediaId(mPostsModel.voice.url, null);
                    }
                }
            }

            @Override
            public void error(String message) {
                T.showError(message);
            }
        });
    }

    /**
     * Absolute values of the server's wave samples narrowed to bytes for the wave view.
     */
    private byte[] mWaveSamples;
    private int mChunkWidth;
    private int mChunkSpacing;
    private int mChunkHeight;

    /**
     * Resets progress and speed to their defaults, then fills the texts and like and favorite
     * states. mWaveSamples and mAudioTime are set before the no-argument initData because it sizes
     * the wave from the first and divides by the second. initViewPager reads mPostsModel rather
     * than the argument, and every caller sets mPostsModel first.
     */
    private void initData(VtingPostsModel model) {
        mCurrentPercent = 0;
        mWaveSpeed = 10;
        initViewPager();
        mTalvevioDetailNickname.setText(model.user.nickname);
        mTalvevioDetailTvText.setText(model.voice.text);
        mTalvevioDetailTitle.setText(model.title);
        mTalvevioDetailTotalTime.setText(getTextTime((int) (model.voice.milliseconds / 1000)));
        mTalvevioDetailTvLikeCount.setText(model.likeCount + "");
        mTalvevioDetailIvLike.setChecked(model.hasLiked);
        mTalvevioDetailIvCollect.setChecked(model.isFavored);
        List<Integer> list = model.voice.waveSamples;
        mWaveSamples = new byte[list.size()];
        for (int index = 0; index < list.size(); index++) {
            mWaveSamples[index] = (byte) Math.abs(list.get(index));
        }
        // Durations under one second count as 1000 ms.
        mAudioTime = model.voice.milliseconds >= 1000 ? model.voice.milliseconds : 1000;
        initData();
        mTalvevioDetailWaveview.setRawData(mWaveSamples);
        StatusBarUtil.initStatus(getWindow(), false);
    }

    /**
     * Formats whole seconds padded to two digits, followed by a seconds mark, with no split into
     * minutes: 7 gives "07″", 42 gives "42″" and 125 gives "125″".
     */
    private String getTextTime(int totalSec) {
        if (totalSec < 10) {
            return "0" + totalSec + "″";
        } else {
            return "" + totalSec + "″";
        }
    }

    /**
     * The cast binds before the multiply, so the cap is (int) mWaveSpeed * 60, that is 600 after
     * initData(model) resets the speed to 10. Width is the chunk count times bar plus gap: at 6 px
     * per bar and 6 px per gap, 300 chunks give 3600 px. mWaveSpeed is then recomputed from the
     * real chunk count and duration.
     */
    private void initData() {
        int chunkCount = mWaveSamples.length > (int) mWaveSpeed * 60 ? (int) mWaveSpeed * 60 : mWaveSamples.length;
        int viewWidth = (mChunkWidth + mChunkSpacing) * chunkCount;
        Log.e("vtingdetail", "waveWidth:" + viewWidth);
        mWaveSpeed = (float) (chunkCount * 1000) / (float) (mAudioTime);
        Log.e("vtingdetail", "mWaveSpeed:" + mWaveSpeed);
        mTalvevioDetailWaveview.setChunksCount(chunkCount);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTalvevioDetailWaveview.getLayoutParams();
        params.width = viewWidth;
        params.height = mChunkHeight;
        mTalvevioDetailWaveview.setLayoutParams(params);

        // The container is one screen wider than the wave, with half a screen of padding on each
        // side. At scroll 0 the wave's start sits at the screen centre, and at the far end of the
        // scroll its end does.
        ViewGroup.LayoutParams params1 = mLlytWaveviewContainer.getLayoutParams();
        params1.width = viewWidth + DeviceUtils.getScreenWidth();
        mLlytWaveviewContainer.setLayoutParams(params1);
        mLlytWaveviewContainer.setPadding(DeviceUtils.getScreenWidth() / 2, 0, DeviceUtils.getScreenWidth() / 2, 0);//根据屏幕宽度

        //启动layout监听，获取scrollveiw参数
        ViewTreeObserver mViewTreeObserver = mHorizontalScrollview.getViewTreeObserver();
        // The listener removes itself on the first layout pass, so each initData call measures the
        // scroll widths once.
        mViewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mHorizontalScrollview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                //获取scrollview中view宽度
                getScrollMaxAmount();
            }
        });
        // Spans the whole duration from the current percent; it is not started here, and
        // onPlaybackStateChanged starts it when the player reports playing.
        mWaveObjectAnimator = ObjectAnimator.ofFloat(mTalvevioDetailWaveview, "progress", mCurrentPercent, 100f);
        mWaveObjectAnimator.setInterpolator(new LinearInterpolator());
        mWaveObjectAnimator.setDuration(mAudioTime);
        // Rounds the scroll percent to two decimals before it is parsed back into a float.
        final DecimalFormat df = new java.text.DecimalFormat("0.00");
        mHorizontalScrollview.setOnScollChangedListener(new ObservableScrollView.OnScollChangedListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                Log.d(TAG, "onScrollChanged() called with: " + "scrollView = [" + scrollView + "], x = [" + x + "], y = [" + y + "], oldx = [" + oldx + "], oldy = [" + oldy + "]");
                // Negative x from overscroll is clamped to 0.
                if (x < 0) {
                    x = 0;
                }
                // Thanks to the half-screen padding, scroll x is how far the screen centre is past
                // the wave's start; with a 3600 px wave, x = 900 gives 25.0. mCurrentPercent
                // follows every scroll, auto-scroll included, but only a touch updates the wave
                // and the time label.
                float percent = Float.parseFloat(df.format((float) (x * 100) / mTalvevioDetailWaveview.getWidth()));
                mCurrentPercent = percent;
                if (mIsHorizontalTouched) {
                    Log.e("touch", "Scoll");
                    L.e("percent:" + percent);
                    if (percent > 0 && percent <= 100) {
                        mTalvevioDetailWaveview.setProgress(percent);
                        // Milliseconds times percent over 100000 yields whole seconds; 20000 ms at
                        // 25 percent shows 5 seconds.
                        int currentTime2 = (int) ((mPostsModel.voice.milliseconds * percent) / 100000);
                        mTalvevioDetailProgressTime.setText(getTextTime(currentTime2));
                    } else {
                        Log.e(TAG, "onScrollChanged: invalid percent : " + percent);
                    }
                }
            }
        });
        // Returns false in every case so the scroll view still does its own scrolling on the same
        // events.
        mHorizontalScrollview.setOnTouchListener(new View.OnTouchListener() {
            private float lastX = 0;
            private long mLastPressMillis = 0;
            private boolean enable = false;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Log.e("touch", "DOWN");
                        enable = true;
                        long cur = System.currentTimeMillis();
                        Log.e("touch", "" + (cur - mLastPressMillis));
                        // A press within 500 ms of the last accepted one is ignored: enable stays
                        // false so its release returns early, and mLastPressMillis keeps the
                        // earlier time.
                        if (cur - mLastPressMillis < 500) {
                            enable = false;
                            return false;
                        }
                        mLastPressMillis = cur;
                        // The animator is cancelled so it stops writing progress while the finger
                        // positions the wave.
                        mWaveObjectAnimator.cancel();
                        mIsHorizontalTouched = true;
                        mIsTouchScroll = false;
                        lastX = event.getX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Only moves over 20 px count as a drag. Smaller ones wait for the release.
                        if (Math.abs(lastX - event.getX()) > 20) {
                            Log.e("touch", "MOVE");
                            mIsHorizontalTouched = true;
                            mIsTouchScroll = true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        mIsHorizontalTouched = false;
                        if (!enable) {
                            return false;
                        }
                        // A release without a drag toggles playback instead of seeking.
                        if (!mIsTouchScroll) {
                            Log.e("touch", "UP——Scroll");
                            if (mIsClickPause) {//恢复播放状态
                                resumePlay();
                            } else {
                                pausePlay();
                            }
                        } else {
                            Log.e("touch", "UP——UP");
                            // After a drag a new animator runs from the dropped position over the
                            // remaining time; 20000 ms of audio dropped at 25 percent leaves 15000
                            // ms. The player is seeked to the same fraction, 5000 ms in that
                            // example, and the progress listener is registered again whether or
                            // not controls were obtained.
                            mWaveObjectAnimator = ObjectAnimator.ofFloat(mTalvevioDetailWaveview, "progress", mCurrentPercent, 100f);
                            mWaveObjectAnimator.setInterpolator(new LinearInterpolator());
                            mWaveObjectAnimator.setDuration((long) (mAudioTime * (100 - mCurrentPercent) / 100f));
                            SimplePlayer.getInstance().getTransportControls(TalvevioDetailActivity.this, new SimplePlayer.GetTransportControlsCallback() {
                                @Override
                                public void success(MediaControllerCompat.TransportControls transportControls) {
                                    if (transportControls != null) {
                                        transportControls.seekTo((long) (mPostsModel.voice.milliseconds * mCurrentPercent / 100));
                                    }
                                    registerProgressListener();
                                }

                                @Override
                                public void error(String message) {
                                    Toast.makeText(TalvevioDetailActivity.this, message, Toast.LENGTH_SHORT).show();
                                    registerProgressListener();
                                }
                            });
                        }
                        break;
                    default:
                        // Other actions, such as cancel, also end the drag state.
                        mIsHorizontalTouched = false;
                        break;
                }
                return false;
            }
        });
    }

    @Override
    protected void onPause() {
        // Pausing here pairs with resumePlay in onResume, so leaving and returning to the screen
        // continues the audio.
        super.onPause();
        pausePlay();
    }

    /**
     * Only when controls are available does it mark the pause as user-made, shrink the wave and
     * pause the player.
     */
    private void pausePlay() {
        SimplePlayer.getInstance().getTransportControls(this, new SimplePlayer.GetTransportControlsCallback() {
            @Override
            public void success(MediaControllerCompat.TransportControls transportControls) {
                if (transportControls != null) {
                    mIsClickPause = true;
                    mTalvevioDetailWaveview.animateShrink();
                    transportControls.pause();
                }
            }

            @Override
            public void error(String message) {
                Toast.makeText(TalvevioDetailActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The animator is rebuilt because pausing cancels the old one; its duration covers only the
     * remaining fraction of the audio, and it starts when the player reports playing.
     */
    private void resumePlay() {
        SimplePlayer.getInstance().getTransportControls(this, new SimplePlayer.GetTransportControlsCallback() {
            @Override
            public void success(MediaControllerCompat.TransportControls transportControls) {
                if (transportControls != null) {
                    mIsClickPause = false;
                    mTalvevioDetailWaveview.animateExpansion();
                    mWaveObjectAnimator = ObjectAnimator.ofFloat(mTalvevioDetailWaveview, "progress", mCurrentPercent, 100f);
                    mWaveObjectAnimator.setInterpolator(new LinearInterpolator());
                    mWaveObjectAnimator.setDuration((long) (mAudioTime * (100 - mCurrentPercent) / 100f));
                    transportControls.play();
                }
            }

            @Override
            public void error(String message) {
                Toast.makeText(TalvevioDetailActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Scrolls one pixel per tick, so the tick period in microseconds is 1,000,000 divided by
     * pixels per second. At 12 px per chunk and 20 chunks per second that is 240 px/s and a period
     * of 4166 us. Any earlier executor is shut down first, so only one ticks at a time.
     */
    private void startAutoScrolling() {
        if (mHorizontalWidth >= mWaveWidth) {
            return;
        }

        Runnable scrollRunnable = new Runnable() {
            public void run() {
                // The executor only keeps time; the view is scrolled on the UI thread.
                runOnUiThread(() -> moveScrollView());
            }
        };

        long period = (long) (1000000 / ((mChunkWidth + mChunkSpacing) * mWaveSpeed));
        L.e("period", period + "");
        if (mScheduledExecutor != null && !mScheduledExecutor.isShutdown()) {
            mScheduledExecutor.shutdown();
        }
        mScheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        mScheduledExecutor.scheduleAtFixedRate(scrollRunnable, 0, period, TimeUnit.MICROSECONDS);
    }

    private ScheduledExecutorService mScheduledExecutor;

    //获取scrollview和其内部view各自的宽度
    private void getScrollMaxAmount() {
        // The measured width includes the container's padding; mStartScrollPercent is half the
        // visible width as a percentage of that width.
        mWaveWidth = mLlytWaveviewContainer.getMeasuredWidth();//获取view宽度
        mHorizontalWidth = mHorizontalScrollview.getWidth();
        mScrollMax = mWaveWidth - mHorizontalWidth;
        mStartScrollPercent = (mHorizontalWidth / 2f) / mWaveWidth * 100;
    }

    private void moveScrollView() {
        // advance one pixel per tick while playing and not dragged
        if (playState == 2 && !mIsHorizontalTouched) {
            mScrollPos = mHorizontalScrollview.getScrollX() + 1;
            mHorizontalScrollview.scrollTo(mScrollPos, 0);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return mGestureDetector.onTouchEvent(motionEvent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch passes through the gesture detector before normal dispatch, so flings are
        // seen even when a child view consumes the touch; the detector's result is ignored.
        mGestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    /**
     * Flings are ignored while the waveform is dragged or before any images are set, and paging
     * wraps at both ends: a right-to-left fling on the last of 3 pages goes to page 0, and a
     * left-to-right fling on page 0 goes to page 2.
     */
    @Override
    public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
        if (mIsHorizontalTouched || mViewPager.getAdapter() == null) {
            return false;
        }
        if (start.getX() - end.getX() > FLING_MIN_DISTANCE && Math.abs(velocityX) > FLING_MIN_VELOCITY) {

            //由右向左滑动
            if (mViewPager.getCurrentItem() + 1 >= mViewPager.getAdapter().getCount()) {
                mViewPager.setCurrentItem(0);
            } else {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
            }
        } else if (end.getX() - start.getX() > FLING_MIN_DISTANCE && Math.abs(velocityX) > FLING_MIN_VELOCITY) {

            //由左向右滑动
            if (mViewPager.getCurrentItem() - 1 < 0) {
                mViewPager.setCurrentItem(mViewPager.getAdapter().getCount() - 1);
            } else {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
            }
        }
        return false;
    }

    /**
     * Posts with no images leave the pager untouched.
     */
    private void initViewPager() {
        List imageInfo = mPostsModel.images;
        if (imageInfo == null || imageInfo.size() == 0) {
            return;
        }
        mViewPager.setAdapter(new ViewPagerAdapter(this, imageInfo));
        // The counter is 1-based and shown only when there are at least two images.
        mLinearIndicator.setVisibility(imageInfo.size() > 1 ? View.VISIBLE : View.GONE);
        mTextCurrent.setText("1");
        mTextTotal.setText(imageInfo.size() + "");
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                mTextCurrent.setText((i + 1) + "");
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Syncs playState with the player before any callback arrives, then installs the state
        // callback and progress listener, and resumes playback.
        initState();
        SimplePlayer.getInstance().registerMediaControllerCallback(new MediaControllerCompat.Callback() {
            @Override
            public void onSessionDestroyed() {
                super.onSessionDestroyed();
            }

            @Override
            public void onPlaybackStateChanged(PlaybackStateCompat state) {
                switch (state.getState()) {
                    case PlaybackStateCompat.STATE_PLAYING:
                        playState = 2;
                        // A paused animator is resumed; a fresh or cancelled one is started,
                        // together with auto-scrolling. Since pausing cancels rather than pauses
                        // it, playback after a pause takes the start branch with the rebuilt
                        // animator.
                        if (mWaveObjectAnimator.isPaused()) {
                            mWaveObjectAnimator.resume();
                        } else if (!mWaveObjectAnimator.isStarted()) {
                            mWaveObjectAnimator.start();
                            startAutoScrolling();
                        }
                        break;
                    case PlaybackStateCompat.STATE_PAUSED:
                        playState = 1;
                        mWaveObjectAnimator.cancel();
                        break;
                    case PlaybackStateCompat.STATE_STOPPED:
                        playState = 0;
                        break;
                    case PlaybackStateCompat.STATE_BUFFERING:
                        playState = 3;
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onMetadataChanged(MediaMetadataCompat metadata) {
                super.onMetadataChanged(metadata);
                if (metadata != null && metadata.getDescription() != null) {
                    LogHelper.d("------", "onMetadataChanged: " + metadata.getDescription().getMediaUri());
                }
            }
        });
        registerProgressListener();
        resumePlay();
    }

    /**
     * Replaces whatever progress listener the shared player held before; the drag release and
     * onResume both call it.
     */
    private void registerProgressListener() {
        SimplePlayer.getInstance().setOnProgressChangeListener(new SimplePlayer.OnProgressChangeListener() {
            @Override
            public void progressChanged(int progress) {
                // A pushed post's details may not have arrived yet, while the shared player goes on.
                if (mPostsModel == null) {
                    return;
                }
                // Milliseconds times progress over 100000 gives seconds, reading progress as a
                // percentage: 20000 ms at progress 50 shows 10 seconds.
                int currentTime = (int) (mPostsModel.voice.milliseconds * progress / 100000L);
                L.e("progress", "time:" + currentTime);
                L.e("progress", "progress:" + progress);
                mTalvevioDetailProgressTime.setText(getTextTime(currentTime));
            }

            @Override
            public void completion() {
                // A pushed post has no queue, so its end stops playback.
                if (mIsFromPush) {
                    stopMusic();
                    return;
                }
                // Past the last loaded post playback stops.
                mCurrentIndex++;
                if (mCurrentIndex > mListModel.size() - 1) {
                    stopMusic();
                    return;
                }

                // When fewer than 3 posts remain, the next page is fetched. For example, offset 3
                // with 5 loaded asks from 8.
                if (mListModel.size() - mCurrentIndex < 3) {
                    list(mCategoryId, mOffset + mListModel.size(), 10);
                }
                // The wave is reset to its start before the next post is bound.
                mHorizontalScrollview.scrollTo(0, 0);
                mTalvevioDetailWaveview.setProgress(0);
                // The next post is found by matching its voice URL against the player's current
                // media URI, the value queued as its media id and URI, rather than by index.
                for (int i = 0; i < mListModel.size(); i++) {
                    if (mListModel.get(i).voice.url.equals(SimplePlayer.getInstance().getMediaUri())) {
                        mPostsModel = mListModel.get(i);
                        initData(mPostsModel);
                        break;
                    }
                }
            }

            @Override
            public void secondaryProgressChanged(int secondaryProgress) {

            }
        });
    }

    /**
     * Clearing the listener stops callbacks into this screen.
     */
    private void unregisterProgressListener() {
        SimplePlayer.getInstance().setOnProgressChangeListener(null);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes the activity; stopPlay then stops the audio and drops the
        // player callbacks.
        stopPlay();
    }

    /**
     * Audio is stopped before the player callbacks are dropped and the screen is finished.
     */
    private void stopPlay() {
        stopMusic();
        SimplePlayer.getInstance().unregisterMediaControllerCallback();
        unregisterProgressListener();
        finish();
    }

    /**
     * States other than the four mapped ones leave playState unchanged.
     */
    private void initState() {
        switch (SimplePlayer.getInstance().getState()) {
            case PlaybackStateCompat.STATE_PLAYING:
                playState = 2;
                break;
            case PlaybackStateCompat.STATE_PAUSED:
                playState = 1;
                break;
            case PlaybackStateCompat.STATE_STOPPED:
                playState = 0;
                break;
            case PlaybackStateCompat.STATE_BUFFERING:
                playState = 3;
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Shutting down the executor stops the scroll ticks once the screen is gone.
        stopMusic();
        unregisterProgressListener();
        if (mScheduledExecutor != null) {
            mScheduledExecutor.shutdown();
        }
    }

    /**
     * Seeks to 0 before stopping, so the next play of that item starts from the beginning; errors
     * are dropped.
     */
    public void stopMusic() {
        SimplePlayer.getInstance().getTransportControls(mContext, new SimplePlayer.GetTransportControlsCallback() {
            @Override
            public void success(MediaControllerCompat.TransportControls transportControls) {
                if (transportControls != null) {
                    transportControls.seekTo(0);
                    transportControls.stop();
                }
            }

            @Override
            public void error(String message) {

            }
        });
    }

    @Override
    public String getBarTitle() {
        return null;
    }

    /**
     * Appends each fetched post not already in mListModel, compared with contains, to both the
     * list and the player queue, so their order stays aligned. Empty or null results are skipped
     * and errors are dropped.
     */
    public void list(int channelID, int pageNum, int pageSize) {
        VtingPostsModel.list(channelID, pageNum, pageSize, new Observer<List<VtingPostsModel>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<VtingPostsModel> vtingPostsModels) {
                if (vtingPostsModels == null || vtingPostsModels.size() == 0) {
                    return;
                }
                VtingPostsModel model;
                MediaData data;
                for (int index = 0; index < vtingPostsModels.size(); index++) {
                    if (!mListModel.contains(vtingPostsModels.get(index))) {
                        model = vtingPostsModels.get(index);
                        // Media id and URI are both the voice URL, which startPlay and the
                        // completion lookup rely on.
                        data = new MediaData().setMediaId(model.voice.url)
                                .setMediaUri(model.voice.url)
                                .setTitle(model.title)
                                .setDisplayTitle(model.user.nickname)
                                .setDisplaySubtitle(model.title)
                                .setArtUri(null)
                                .setAlbumArtUri(null)
                                .setArtist("Artist")
                                .setDuration(model.voice.milliseconds)
                                .setAuthor(model.user.nickname);
                        mListModel.add(model);
                        L.e(SimplePlayer.getInstance().addMediaData(data) + "");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Queues one post in the same form as list; callers clear the queue first.
     */
    private void setQuene(VtingPostsModel model) {
        MediaData data = new MediaData().setMediaId(model.voice.url)
                .setMediaUri(model.voice.url)
                .setTitle(model.title)
                .setDisplayTitle(model.user.nickname)
                .setDisplaySubtitle(model.title)
                .setArtUri(null)
                .setAlbumArtUri(null)
                .setArtist("Artist")
                .setDuration(model.voice.milliseconds)
                .setAuthor(model.user.nickname);
        SimplePlayer.getInstance().addMediaData(data);
    }

    /**
     * Sends the current liked state, and only after the server confirms flips it, adjusts the
     * count by one and posts an OnPostLikeEvent; 7 likes on an unliked post become 8. The
     * animation plays only when the post becomes liked, and failures leave the screen unchanged.
     */
    public void like(final VtingPostsModel vtingPost) {
        VtingPostsModel.like(vtingPost.id, vtingPost.hasLiked, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                vtingPost.hasLiked = !vtingPost.hasLiked;
                mTalvevioDetailIvLike.setChecked(vtingPost.hasLiked);
                if (vtingPost.hasLiked) {
                    mTalvevioDetailIvLike.playAnimation();
                }
                vtingPost.likeCount = vtingPost.hasLiked ? vtingPost.likeCount + 1 : vtingPost.likeCount - 1;
                mTalvevioDetailTvLikeCount.setText(vtingPost.likeCount + "");
                EventBus.getDefault().post(new OnPostLikeEvent(vtingPost.toPostsModel()));
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void favorite(final VtingPostsModel vtingPost) {
        // Sends the desired favorite state, the inverse of the current one, and updates the button
        // and posts an OnFavoriteEvent only after success.
        VtingPostsModel.favorites(vtingPost.id, !vtingPost.isFavored, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                vtingPost.isFavored = !vtingPost.isFavored;
                mTalvevioDetailIvCollect.setChecked(vtingPost.isFavored);
                if (vtingPost.isFavored) {
                    mTalvevioDetailIvCollect.playAnimation();
                }
                EventBus.getDefault().post(new OnFavoriteEvent(vtingPost.toPostsModel()));
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
