/*
 * Builds one post from a recorded voice clip, up to eight pictures, tags, a location, a visibility
 * scope and social-share toggles, then hands it to PostQueue and closes. The record button drives
 * a four-state machine (waiting, recording, recorded, playing). The click handler, the
 * AudioRecorder listener and RxBus player events all share that state, and updateRecorderUI
 * repaints the controls from it. A finished recording goes through changeVoice, which asks the
 * presenter for pitch-shifted copies; onVoiceChanged stores the path that publish uploads. The
 * picture, tag, map, user and social-login screens report back through onActivityResult, keyed by
 * the request codes below.
 */
package com.talvevio.vting.ui.posts.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leancloud.chatkit.LCCAddressModel;
import cn.leancloud.chatkit.activity.LCIMConversationFragment;

import com.base.library.controller.observer.RxBus;
import com.base.library.event.PlayerEvent;
import com.base.library.ui.view.CustomDialog;
import com.base.library.ui.view.T;
import com.base.library.utils.AudioUtils;
import com.base.library.utils.StatusBarUtil;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.talvevio.vting.R;
import com.talvevio.vting.VTApplication;
import com.talvevio.vting.base.BaseActivity;
import com.talvevio.vting.model.auth.UserModel;
import com.talvevio.vting.model.posts.PostsModel;
import com.talvevio.vting.model.posts.TagModel;
import com.talvevio.vting.model.posts.VoiceModel;
import com.talvevio.vting.ui.common.MapActivity;
import com.talvevio.vting.ui.im.InviteUserListActivity;
import com.talvevio.vting.ui.posts.GlideImageLoader;
import com.talvevio.vting.ui.posts.audio.AudioRecorder;
import com.talvevio.vting.ui.posts.contract.PostsVtingContract;
import com.talvevio.vting.ui.posts.helper.PostQueue;
import com.talvevio.vting.ui.posts.presenter.PostComposerPresenter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rm.com.audiowave.RealTimeAudioWaveView;

/**
 * Serves as the presenter's view and as the click listener for the picture grid adapter, which the
 * adapter calls through onItemClick.
 */
public class PostComposerActivity extends BaseActivity<PostComposerPresenter>
        implements PostsVtingContract.View, ImagePickerAdapter.OnRecyclerViewItemClickListener {

    private static final String TAG = "PostComposerActivity";
    private static final int REQUEST_IMAGE = 2;
    /**
     * onActivityResult forwards any result carrying this code to mFBCallBackManager, so the
     * Facebook login flow started in authFB can finish.
     */
    public static final int REQUEST_FB_PUBLISH = 64206;

    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    protected static final int REQUEST_STORAGE_WRITE_ACCESS_PERMISSION = 102;
    /**
     * When this permission is granted, onRequestPermissionsResult calls startRecord again, so the
     * user does not have to tap the record button a second time.
     */
    protected static final int REQUEST_RECORD_AUDIO_PERMISSION = 103;
    /**
     * This is the position the adapter reports for the add tile. onItemClick opens the picker for
     * it and opens the preview for any other position.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    public static final int REQUEST_IMAGE_SELECT = 100;
    public static final int REQUEST_IMAGE_PREVIEW = 101;
    public static final int REQUEST_TAG_SELECT = 200;
    /**
     * Results with this code are handed to mTwitterClient so that the authorize call in
     * authTwitter receives its outcome.
     */
    public static final int REQUEST_TWITTER = 140;
    /** 添加地址请求码 **/
    public static final int REQUEST_MAP = 300;

    /**
     * The user picker is opened with this code when the tab tagged for chosen users is selected.
     * Its result fills mSelectedUsers and the names line.
     */
    public static final int REQUEST_USER = 400;
    /** 可见范围的tab布局 **/
    @BindView(R.id.llyt_posts_permission)
    LinearLayout mLlytPostsPermission;

    @BindView(R.id.coordinator_layout)
    CoordinatorLayout mCoordinatorRoot;

    /**
     * 上一次选择的tab
     */
    private TextView mLastSelectedView;

    /**
     * 选中的图片
     */
    private ArrayList<ImageItem> mListImages;
    /**
     * The adapter is built over mListImages and limited to maxImgCount. onActivityResult refreshes
     * it by passing the same list back after refilling it.
     */
    private ImagePickerAdapter adapter;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    /** 可上传的最大图片数量 **/
    private int maxImgCount = 8;

    /** 显示语音识别的内容控件 **/
    @BindView(R.id.post_vting_tv_recognition)
    TextView mPostTvShowRecognition;

    /** 语音变声 UI**/
    @BindView(R.id.post_vting_tv_voice_change_selected)
    TextView mTvVoiceChangeType ;
    /**
     * Each tap on the voice-change label moves through the cycle ORIGNAL → UP → HIGH → DOWN →
     * ORIGNAL; changeVoice then picks the file suffix and pitch arguments for the new value.
     */
    private final int VOICE_UP = 1;
    private final int VOICE_DOWN = 2;
    private final int VOICE_ORIGNAL = 3;
    private final int VOICE_HIGH = 4;
    private final int VOICE_HIGH_LEVEL = 6;
    /**
     * Only VOICE_HIGH changes tempo, passing 1.6 together with level 6. UP and DOWN keep tempo
     * 1.0.
     */
    private final float VOICE_HIGH_TEMPO = 1.6f;
    /**
     * A new screen starts on the original voice, so the first changeVoice after a recording asks
     * the presenter for the unprocessed file.
     */
    private int mCurrentVoiceChangeType = VOICE_ORIGNAL;
    /**
     * UP and DOWN pass +8 and -8 as the level, so the two variants move by the same amount in
     * opposite directions.
     */
    private final int CHANGE_LEVEL = 8;

    /**
     * onVoiceChanged plays the new file only while this is true, and it always sets the flag true
     * afterwards. The first callback after a fresh screen or after deleteAudio is therefore
     * silent, and later voice switches play at once.
     */
    private boolean mNeedAutoPlay = false;
    private final int WAITTING = 0;
    private final int RECORDING = 1;
    private final int RECORDED = 2;
    private final int PLAYING = 3;
    /**
     * This value is read by the record button, the back and close dialogs, publish, onDestroy and
     * updateRecorderUI. Each transition must be followed by a repaint for the button icon to
     * match.
     */
    private int mCurrentRecordState = WAITTING;
    /**
     * Holds the unprocessed recording from AudioRecorder.onFinish. changeVoice derives variant
     * paths from it, and it stays null until a recording finishes or after deleteAudio.
     */
    private File mOrignalAudioFile;
    /**
     * Points to the file that startPlay plays and publish uploads, which may be the original or
     * one of the variants. It is null when there is no audio, and publish then needs at least one
     * picture.
     */
    private String mAudioFilePath;
    private LCCAddressModel mAddressModel;

    @BindView(R.id.post_vting_iv_recoder)
    ImageView mIvRecorder;

    @BindView(R.id.post_vting_iv_delete)
    ImageView mIvDelete;

    /** 展示图 **/
    @BindView(R.id.realTimeWaveView)
    RealTimeAudioWaveView mRealTimeWaveView;

    private AudioRecorder mAudioRecorder;
    /**
     * Level samples from the recorder, appended in onFinish and cleared in deleteAudio. publish
     * sends them as the waveform and, when no file duration is known, uses them to estimate the
     * clip length.
     */
    private ArrayList<Integer> mDBList = new ArrayList<>();
    private String mRecognizeResult;
    /**
     * Kept so onDestroy can end the RxBus subscription. subscribeEvent replaces it whenever it
     * resubscribes after an error.
     */
    private Disposable mPlayerEventDisposable;

    @BindView(R.id.post_vting_tv_result)
    TextView mTvResult;

    /** 显示录音时长 **/
    @BindView(R.id.posts_vting_time)
    TextView mTvRecordingTime;
    /**
     * updateTimeRunnable uses this as a seconds counter for the label, and stop() assigns an
     * elapsed millisecond difference to it.
     */
    private long mRecordingTime = 0;
    private long mStartRecordingTime = 0;
    private long mStopRecordingTime = 0;
    /**
     * publish uses this as the clip length only when it is above zero; otherwise it falls back to
     * the sample-count estimate.
     */
    private int mFileDuration = 0;

    @BindView(R.id.tv_tag)
    TextView mTvTag;// 标签

    @BindView(R.id.tv_tag_count)
    TextView mTvTagCount;// 标签数目

    @BindView(R.id.iv_tag)
    ImageView mIvTag;

    @BindView(R.id.tv_location)
    TextView mTvLocation;

    /**
     * The counter label shows this limit minus the length of the joined tag string. For example, a
     * joined string of 7 characters shows 18.
     */
    public static final int TAG_MAXLENGTH = 25;// 标签的最大长度

    /**
     * Tags are appended through presenter.addTag, and the delete button removes only the last one.
     */
    private List<String> mListTag = new ArrayList<>();// 标签
    /**
     * True while every scope tab is shown. A tab tap collapses the row to the tapped tab, and the
     * next tap expands it again.
     */
    private boolean mIsUnroll = true;// 可见范围tab栏是否展开
    // 选中的人
    private List<Integer> mSelectedUsers = new ArrayList<>();

    @BindView(R.id.tv_users_name)
    TextView mTvUsersName;

    @BindView(R.id.post_social_twitter)
    public ImageView mCheckTwitter;

    @BindView(R.id.post_social_facebook)
    public ImageView mCheckFacebook;

    /**
     * Must exist before authFB registers callbacks on it and before onActivityResult forwards
     * REQUEST_FB_PUBLISH results to it.
     */
    private CallbackManager mFBCallBackManager;
    private TwitterAuthClient mTwitterClient;

    /**
     * Starts the composer as a plain activity with no extras. Everything it needs is gathered on
     * this screen.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, PostComposerActivity.class);
        context.startActivity(starter);
    }

    /**
     * Holds this activity itself. Dialogs, toasts and the login SDKs use it, and the login SDKs
     * cast it back to Activity.
     */
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_posts_compose);
        mContext = this;
        // The presenter is created here, before any click or recorder callback can reach parseTag,
        // addTag, changeVoice or deleteAudioFile.
        mPresenter = new PostComposerPresenter(this);
        initView();

        StatusBarUtil.initStatus(getWindow(), false);
        StatusBarUtil.initBarHeight(this, mStatusBar);

        // The recorder's callbacks feed the shared state. onFinish stores the samples and the
        // original file and then runs the current voice change; onRecording drives the live
        // waveform; onRecognize stores the recognized text that publish sends.
        mAudioRecorder = new AudioRecorder(new AudioRecorder.AudioRecorderListener() {
            @Override
            public void onFinish(File file, File oriFile, List<Integer> dbList) {
                // Stops a late finish callback from touching views or starting voice processing
                // after the screen is gone.
                if (isDestroyed()) {
                    return;
                }

                mDBList.addAll(dbList);
                mOrignalAudioFile = oriFile;

                // updateRecorderUI posts to the UI thread, so it can be called from this callback
                // whatever thread delivers it.
                updateRecorderUI();

                // Applies whichever voice is currently selected to the new recording. With the
                // default original voice this only passes the unprocessed path to the presenter.
                changeVoice();
            }

            @Override
            public void onRecording(Integer result) {
                mRealTimeWaveView.setWaveHeight(result);
            }

            @Override
            public void onRecognize(final String recognize) {

                mRecognizeResult = recognize;

                mTvResult.setText(recognize);
            }

            @Override
            public void onPlayStart() {
            }

            @Override
            public void onPause(File file, File oriFile, List<Integer> dbList) {

            }
        });

        initImagePicker();

        setTabListener();

        subscribeEvent();

        // A separate client is created only to cancel any authorization already in progress before
        // the share toggles are set up.
        TwitterAuthClient twitterClient = new TwitterAuthClient();
        twitterClient.cancelAuthorize();
        // The Facebook toggle starts selected only when the current token already includes
        // publish_actions; a token without it leaves the toggle off.
        if (AccessToken.getCurrentAccessToken() != null && AccessToken.getCurrentAccessToken().getPermissions().contains("publish_actions")) {

            mCheckFacebook.setSelected(true);

        } else {

            mCheckFacebook.setSelected(false);
        }

        // The Twitter toggle reflects whether the application already holds a session, which
        // authTwitter stores on success.
        TwitterSession session = VTApplication.getInstance().getTwitterSession();
        if (session != null) {

                mCheckTwitter.setSelected(true);

        } else {
               mCheckTwitter.setSelected(false);
        }

        mFBCallBackManager = CallbackManager.Factory.create();
        mTwitterClient = new TwitterAuthClient();

        // Pauses other apps' audio while composing. onDestroy resumes it, so the two calls stay
        // paired.
        AudioUtils.pauseOtherAudio(VTApplication.getAppContext());
    }

    @Override
    public String getBarTitle() {
        return null;
    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public PostComposerPresenter getPresenter() {
        return mPresenter;
    }

    PostComposerPresenter mPresenter;

    /**
     * Replaces the normal back action with a confirmation dialog. Confirming stops an active
     * recording first, so the recorder and waveform are stopped before finish.
     */
    @Override
    public void onBackPressed() {
        new CustomDialog.Builder(mContext)
                .setMessage(R.string.posts_recording)
                .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mCurrentRecordState == RECORDING) {
                            stopRecord();
                        }
                        dialog.dismiss();
                        finish();
                    }
                })
                .setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * Wires up the scope tabs in mLlytPostsPermission, whose children are cast to TextView. The
     * first child starts selected. A tap restyles the old and new tab; in the expanded state it
     * hides every other tab, and in the collapsed state it shows them all again. For example, with
     * tabs A, B and C shown, tapping B hides A and C; tapping B again shows all three with B still
     * selected.
     */
    private void setTabListener() {

        for (int i = 0; i < mLlytPostsPermission.getChildCount(); i++) {
            if (i == 0) {
                mLastSelectedView = (TextView) mLlytPostsPermission.getChildAt(0);
                mLastSelectedView.setSelected(true);
            }

            mLlytPostsPermission.getChildAt(i).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Any tab tap hides the chosen-users line. It reappears only when the user
                    // picker returns at least one nickname.
                    mTvUsersName.setVisibility(View.GONE);

                    if (mLastSelectedView != null) {
                        mLastSelectedView.setSelected(false);
                        mLastSelectedView.setTextAppearance(mContext, R.style.TextPostsPermissionNormal);
                    }

                    mLastSelectedView = (TextView) v;

                    mLastSelectedView.setSelected(true);
                    mLastSelectedView.setTextAppearance(mContext, R.style.TextPostsPermissionSelected);

                    if (mIsUnroll) {
                        for (int j = 0; j < mLlytPostsPermission.getChildCount(); j++) {
                            if (!mLlytPostsPermission.getChildAt(j).equals(mLastSelectedView)) {
                                mLlytPostsPermission.getChildAt(j).setVisibility(View.GONE);
                            } else {
                                mLlytPostsPermission.getChildAt(j).setVisibility(View.VISIBLE);
                            }
                        }
                        mIsUnroll = !mIsUnroll;

                        // The tab's tag is compared with the tag string for chosen users, and
                        // publish later sends that same tag as displayScope.
                        if(mLastSelectedView.getTag().equals(getString(R.string.posts_permission_userIds_tag))){
                            InviteUserListActivity.startInviteUserListActivityForResult(PostComposerActivity.this, REQUEST_USER);
                        }

                    } else {
                        for (int j = 0; j < mLlytPostsPermission.getChildCount(); j++) {
                            mLlytPostsPermission.getChildAt(j).setVisibility(View.VISIBLE);
                        }
                        mIsUnroll = !mIsUnroll;
                    }
                }
            });
        }
    }

    /**
     * Configures the shared picker singleton for several pictures at once, a camera entry, no
     * cropping and a limit of maxImgCount (8).
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setMultiMode(true);
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(false);
        imagePicker.setSelectLimit(maxImgCount);
    }

    /**
     * Listens for player events on the bus. When playback completes, the button returns to the
     * recorded state and the seconds counter stops.
     */
    private void subscribeEvent() {
        RxBus.getDefault().toObservable(PlayerEvent.class).subscribe(new Observer<PlayerEvent>() {
            @Override
            public void onSubscribe(Disposable d) {
                mPlayerEventDisposable = d;
            }

            @Override
            public void onNext(PlayerEvent event) {

                switch (event.action) {
                    case COMPLETED: {
                        mCurrentRecordState = RECORDED;
                        updateRecorderUI();
                        mTvRecordingTime.removeCallbacks(updateTimeRunnable);
                        break;
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // An error ends the RxJava stream, so the method subscribes again. The new
                // onSubscribe call then replaces the stored disposable.
                subscribeEvent();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Holds the last list returned by the picker or the preview and is passed back to the picker
     * as "IMAGES". It stays null until the first result arrives.
     */
    ArrayList<ImageItem> images = null;

    /**
     * Sets up a four-column picture grid over the shared list and starts the tag counter at the
     * full TAG_MAXLENGTH.
     */
    private void initView() {
        mListImages = new ArrayList<>();
        adapter = new ImagePickerAdapter(this, mListImages, maxImgCount);
        adapter.setOnItemClickListener(this);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(adapter);
        mTvTagCount.setText(TAG_MAXLENGTH + "");
    }

    @OnClick({R.id.post_vting_iv_recoder, R.id.post_vting_iv_delete, R.id.post_vting_iv_close, R.id.tv_publish,
            R.id.rlyt_choice_tag, R.id.llyt_location, R.id.post_vting_tv_voice_change_selected,
            R.id.post_vting_tv_recognition, R.id.post_social_twitter,
            R.id.post_social_facebook, R.id.llyt_tag_delete})
    void onClick(View view) {
        // Routes every bound control. The record button advances the state machine, and the other
        // buttons open child screens, toggle options or publish.
        switch (view.getId()) {
            case R.id.post_vting_iv_close:
                // The close button shows the same confirmation as back, including stopping an
                // active recording before finishing.
                new CustomDialog.Builder(mContext)
                        .setMessage(R.string.posts_recording)
                        .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (mCurrentRecordState == RECORDING) {
                                    stopRecord();
                                }
                                dialog.dismiss();
                                finish();
                            }
                        })
                        .setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create().show();
                break;
            // Waiting starts recording, recording stops it, recorded plays the clip, and playing
            // stops playback. The shared repaint after the switch picks up whatever state each
            // branch left.
            case R.id.post_vting_iv_recoder:
                switch (mCurrentRecordState) {
                    case WAITTING:
                        startRecord();
                        break;

                    case RECORDING:
                        stopRecord();
                        break;

                    case RECORDED:
                        startPlay();
                        break;

                    case PLAYING:
                        stopPlay();
                        break;

                    default:
                        break;
                }

                updateRecorderUI();
                break;

            case R.id.post_vting_iv_delete:
                deleteAudio();
                break;

            case R.id.tv_publish:
                // 提交
                publish();
                break;

            // 标签选择
            case R.id.rlyt_choice_tag:
                startActivityForResult(new Intent(this, TagChoiceActivity.class), REQUEST_TAG_SELECT);
                break;

            // 地址
            case R.id.llyt_location:
                // The map screen is opened at latitude and longitude 0.0 in post mode. Its result
                // arrives under REQUEST_MAP.
                MapActivity.startMapActivity(this, 0.0, 0.0, LCIMConversationFragment.MapModel.Post, REQUEST_MAP);
                break;

            // 语音变声
            case R.id.post_vting_tv_voice_change_selected:
                // Any current playback is stopped first so the old variant does not keep playing
                // while the next one is prepared.
                stopPlay();
                switch (mCurrentVoiceChangeType) {
                    case VOICE_UP:
                        mCurrentVoiceChangeType = VOICE_HIGH;
                        mTvVoiceChangeType.setText(getString(R.string.posts_voice_change_high));
                        break;

                    case VOICE_DOWN:
                        mCurrentVoiceChangeType = VOICE_ORIGNAL;
                        mTvVoiceChangeType.setText(getString(R.string.posts_voice_change_orignal));
                        break;

                    case VOICE_ORIGNAL:
                        mCurrentVoiceChangeType = VOICE_UP;
                        mTvVoiceChangeType.setText(getString(R.string.posts_voice_change_up));
                        break;

                    case VOICE_HIGH:
                        mCurrentVoiceChangeType = VOICE_DOWN;
                        mTvVoiceChangeType.setText(getString(R.string.posts_voice_change_down));
                        break;

                    default:
                        break;
                }

                // Prepares the newly selected variant, or reuses it if it already exists. With
                // nothing recorded yet, changeVoice returns at once and only the label changes.
                changeVoice();
                break;

            // 语音识别展示
            case R.id.post_vting_tv_recognition:
                // Toggles the recognized text and dims the toggle label to 0.5 alpha while the
                // text is hidden. publish sends hideText from this visibility.
                if (mTvResult.getVisibility() != View.VISIBLE) {
                    mTvResult.setVisibility(View.VISIBLE);
                    mPostTvShowRecognition.setAlpha(1);
                } else {
                    mTvResult.setVisibility(View.GONE);
                    mPostTvShowRecognition.setAlpha(0.5f);
                }
                break;

            // Facebook
            case R.id.post_social_facebook:
                // Selecting the toggle goes through authorization; deselecting only clears the
                // toggle and does not log out.
                if (!mCheckFacebook.isSelected()) {

                    authFB();

                } else {
                    mCheckFacebook.setSelected(false);
                }
                break;

            // Twitter
            case R.id.post_social_twitter:
                // Selecting the toggle goes through authorization; deselecting only clears the
                // toggle and does not end the stored session.
                if (!mCheckTwitter.isSelected()) {

                    authTwitter();
                } else {

                    mCheckTwitter.setSelected(false);
                }
                break;

            // Removes the most recently added tag, rebuilds the display string through the
            // presenter, and recomputes the remaining-length counter. Pressing it with no tags
            // does nothing.
            case R.id.llyt_tag_delete:
                if (mListTag != null && mListTag.size() > 0) {
                    mListTag.remove(mListTag.size() - 1);
                    String tv_tagStr = mPresenter.parseTag(mListTag);
                    mTvTag.setText(tv_tagStr);
                    mTvTagCount.setText((TAG_MAXLENGTH - tv_tagStr.length()) + "");
                }
                break;

            default:
                break;
        }
    }

    /**
     * Maps each state to the button icon and the delete icon. Only the recorded state shows
     * delete, and both recording and playing show the stop icon. The work is posted to the UI
     * thread so recorder and bus callbacks can call it.
     */
    private void updateRecorderUI() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (mCurrentRecordState) {

                    case WAITTING:
                        mIvRecorder.setImageResource(R.drawable.posts_mic);
                        mIvDelete.setVisibility(View.GONE);
                        break;

                    case RECORDING:
                        mIvRecorder.setImageResource(R.drawable.posts_stop);
                        mIvDelete.setVisibility(View.GONE);
                        break;

                    case RECORDED:
                        mIvRecorder.setImageResource(R.drawable.posts_play);
                        mIvDelete.setVisibility(View.VISIBLE);
                        break;

                    case PLAYING:
                        mIvRecorder.setImageResource(R.drawable.posts_stop);
                        mIvDelete.setVisibility(View.GONE);
                        break;

                    default:
                        break;
                }
            }
        });

    }

    /**
     * Adds one to the counter, shows it with the ″ mark, and schedules itself again after 1000 ms.
     * The chain ends when a caller runs removeCallbacks or when the activity is destroyed.
     */
    private Runnable updateTimeRunnable = new Runnable() {
        @Override
        public void run() {
            if (isDestroyed()) {
                return;
            }
            mRecordingTime++;
            mTvRecordingTime.setText(mRecordingTime + "″");
            mTvRecordingTime.postDelayed(updateTimeRunnable, 1000);
        }
    };

    /**
     * Resets the counter to 0 and schedules the first tick one second later on the UI thread.
     */
    private void updateTime() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRecordingTime = 0;
                mTvRecordingTime.setText("0″");
                mTvRecordingTime.postDelayed(updateTimeRunnable, 1000);
            }
        });
    }

    /**
     * Moves to the playing state before posting a START event for the local file at
     * mAudioFilePath. The player reports completion back through subscribeEvent.
     */
    private void startPlay() {

        mCurrentRecordState = PLAYING;
        updateRecorderUI();

        PlayerEvent event = new PlayerEvent();
        event.local = true;
        event.url = mAudioFilePath;

        event.action = PlayerEvent.PlayAction.START;
        RxBus.getDefault().post(event);
        updateTime();
    }

    /**
     * Acts only while playing, so the voice button and onDestroy can call it in any state. It
     * sends STOP on the bus and halts the counter.
     */
    private void stopPlay() {
        if (mCurrentRecordState == PLAYING) {
            mCurrentRecordState = RECORDED;
            updateRecorderUI();

            PlayerEvent event = new PlayerEvent();
            event.action = PlayerEvent.PlayAction.STOP;
            RxBus.getDefault().post(event);
            mTvRecordingTime.removeCallbacks(updateTimeRunnable);
        }
    }

    /**
     * Marks the clip as recorded before stopping the recorder. The repaint is left to the caller,
     * such as the shared updateRecorderUI call in onClick.
     */
    private void stopRecord() {
        mCurrentRecordState = RECORDED;

        stop();
        mTvRecordingTime.removeCallbacks(updateTimeRunnable);

    }

    /**
     * Returns everything to the waiting state: samples, waveform, time label, recognized text and
     * both audio paths. mNeedAutoPlay is reset so the next recording's first voice callback stays
     * silent.
     */
    private void deleteAudio() {
        mNeedAutoPlay = false;
        mCurrentRecordState = WAITTING;
        updateRecorderUI();

        mDBList.clear();
        mRealTimeWaveView.stopRecord();
        mRealTimeWaveView.resetData();
        mTvRecordingTime.setText("0″");

        mTvResult.setText("");
        mRecognizeResult = null;
        // The original file is dereferenced here, so this path expects a finished recording to
        // have set it.
        mPresenter.deleteAudioFile(mOrignalAudioFile.getAbsolutePath(), mOrignalAudioFile.getName());
        mOrignalAudioFile = null;
        mAudioFilePath = null;
    }

    /**
     * Derives a variant path by replacing ".wav" in the original path; for example, /x/rec.wav
     * becomes /x/rec_high.wav for the high voice. An existing variant is played at once. Otherwise
     * a dialog is shown and the presenter generates the file, with the result returned through
     * onVoiceChanged.
     */
    private void changeVoice() {
        // Nothing has been recorded yet, so there is no file to derive a variant from.
        if (mOrignalAudioFile == null) {
            return;
        }

        String audioPath;
        switch (mCurrentVoiceChangeType) {
            case VOICE_HIGH:
                audioPath = mOrignalAudioFile.getAbsolutePath().replace(".wav", "_high.wav");
                mAudioFilePath = audioPath;

                File audioFile = new File(audioPath);
                if (!audioFile.exists()) {
                    showDialog(false);
                    mPresenter.changeVoice(mAudioRecorder, mOrignalAudioFile.getAbsolutePath(), audioPath, VOICE_HIGH_TEMPO, VOICE_HIGH_LEVEL);
                } else {
                    startPlay();
                }
                break;

            case VOICE_UP:
                audioPath = mOrignalAudioFile.getAbsolutePath().replace(".wav", "_up.wav");
                mAudioFilePath = audioPath;

                File audioFile1 = new File(audioPath);
                if (!audioFile1.exists()) {
                    showDialog(false);
                    mPresenter.changeVoice(mAudioRecorder, mOrignalAudioFile.getAbsolutePath(), audioPath, 1.0f, CHANGE_LEVEL);
                } else {
                    startPlay();
                }
                break;

            case VOICE_DOWN:
                audioPath = mOrignalAudioFile.getAbsolutePath().replace(".wav", "_down.wav");
                mAudioFilePath = audioPath;

                File audioFile2 = new File(audioPath);
                if (!audioFile2.exists()) {
                    showDialog(false);
                    mPresenter.changeVoice(mAudioRecorder, mOrignalAudioFile.getAbsolutePath(), audioPath, 1.0f, -CHANGE_LEVEL);
                } else {
                    startPlay();
                }
                break;
            // 语音变声：原声
            case VOICE_ORIGNAL:
                mAudioFilePath = mOrignalAudioFile.getAbsolutePath();
                // No file is generated for the original voice; the path is handed to the presenter
                // directly.
                mPresenter.changeVoice(mAudioFilePath);
                break;

            default:
                break;
        }
    }

    /**
     * Receives the finished variant or original path and closes the dialog that changeVoice
     * opened. It then arms autoplay for later voice switches.
     */
    @Override
    public void onVoiceChanged(String file) {
        mAudioFilePath = file;
        if (mNeedAutoPlay) {
            startPlay();
        }
        hideDialog();
        mNeedAutoPlay = true;
    }

    @Override
    protected void onDestroy() {
        // A recording still in progress is stopped first. Playback is stopped and the bus
        // subscription disposed before super runs, so no further events reach the destroyed
        // screen.
        if (mCurrentRecordState == RECORDING) {
            stop();
        }
        stopPlay();
        if (mPlayerEventDisposable != null) {
            mPlayerEventDisposable.dispose();
        }
        AudioUtils.resumeOtherAudio(VTApplication.getAppContext());
        super.onDestroy();
    }

    /**
     * Checks the microphone permission and requests it if missing. After a grant,
     * onRequestPermissionsResult calls this method again.
     */
    private void startRecord() {
        int res = ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        if (res != PackageManager.PERMISSION_GRANTED) {
            requestPermission(Manifest.permission.RECORD_AUDIO, "", REQUEST_RECORD_AUDIO_PERMISSION);
        } else {
            record();
        }
    }

    private void record() {
    }

    /**
     * Shows an explanation dialog before the system request when Android reports that a rationale
     * is due; otherwise it requests at once. Cancelling the dialog sends no request.
     */
    private void requestPermission(final String permission, String rationale, final int requestCode) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            new AlertDialog.Builder(this)
                    .setTitle("")
                    .setMessage(rationale)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(PostComposerActivity.this, new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .create().show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STORAGE_READ_ACCESS_PERMISSION:
                int readResult = grantResults[0];
                break;
            case REQUEST_RECORD_AUDIO_PERMISSION:
                // The length check covers an interrupted request, which can report an empty result
                // array.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startRecord();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // 选择图片
            case REQUEST_IMAGE_SELECT:
                //添加图片返回
                if (data != null && resultCode == 1004) {
                    images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    if (images != null) {
                        mListImages.clear();
                        mListImages.addAll(images);
                        adapter.setImages(mListImages);
                    }
                }
                break;
            case REQUEST_IMAGE_PREVIEW:
                //预览图片返回
                if (data != null && resultCode == 1005) {
                    // Only a result with data and result code 1005 is accepted. The grid contents
                    // are replaced with whatever list the preview returns.
                    images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                    if (images != null) {
                        mListImages.clear();
                        mListImages.addAll(images);
                        adapter.setImages(mListImages);
                    }
                }
                break;

            // 标签添加
            case REQUEST_TAG_SELECT:
                if (data != null) {
                    TagModel tagModel = (TagModel) data.getSerializableExtra("RESULT_TAG");
                    // The presenter appends the tag and returns the display string. The counter
                    // then shows 25 minus its length.
                    String tv_tagStr = mPresenter.addTag(tagModel.tag, mListTag);
                    mTvTag.setText(tv_tagStr);
                    mTvTagCount.setText((TAG_MAXLENGTH - tv_tagStr.length()) + "");
                }
                break;

            case REQUEST_MAP:
                //地址获取
                if (data != null && resultCode == Activity.RESULT_OK) {
                    // The model is kept even when its address is empty, but the label falls back
                    // to the prompt and publish skips location in that case.
                    mAddressModel = data.getParcelableExtra("location");
                    if (mAddressModel != null && !TextUtils.isEmpty(mAddressModel.address)) {
                        mTvLocation.setText(mAddressModel.address);
                    } else {
                        mTvLocation.setText(getResources().getString(R.string.posts_add_location));
                    }
                }
                break;

            // 发帖权限可见范围
            case REQUEST_USER:
                if (data != null && resultCode == Activity.RESULT_OK) {
                    // Every returned user's id is stored, but only non-empty nicknames are joined,
                    // each followed by ";". For example, nicknames a, empty and b give three ids
                    // and the text "a;b;". The names line is shown only when the text is not
                    // empty.
                    List<UserModel> showToUsers = (List<UserModel>) data.getSerializableExtra("users");

                    mTvUsersName.setText("");
                    String names = "";
                    mSelectedUsers.clear();
                    for (int i = 0; i < showToUsers.size(); i++) {

                        mSelectedUsers.add(showToUsers.get(i).id);

                        if(!TextUtils.isEmpty(showToUsers.get(i).nickname)){
                            names = names + showToUsers.get(i).nickname + ";";
                        }
                    }
                    if (!TextUtils.isEmpty(names)) {
                        mTvUsersName.setVisibility(View.VISIBLE);
                        mTvUsersName.setText(names);
                    }
                }
                break;

            case REQUEST_FB_PUBLISH:
                mFBCallBackManager.onActivityResult(requestCode, resultCode, data);
                break;

            case REQUEST_TWITTER:
                mTwitterClient.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    private void stop() {
        if (mRealTimeWaveView != null) {
            mRealTimeWaveView.stopRecord();
        }
        // Stops the live waveform before the recorder. The recorder later delivers the file
        // through onFinish.
        mAudioRecorder.stop();

        mStopRecordingTime = System.currentTimeMillis();
        mRecordingTime = mStopRecordingTime - mStartRecordingTime;
    }

    /**
     * 发布按钮：开始上传资源
     */
    private void publish() {

        // Publishing is refused while recording, and it also needs either an audio path or at
        // least one picture.
        if (mCurrentRecordState == RECORDING) {
            T.showInfo(mContext, R.string.posts_publish_failed_recording);
            return;
        }

        if (TextUtils.isEmpty(mAudioFilePath) && (mListImages == null || mListImages.size() == 0)) {
            T.showError(getString(R.string.posts_no_audio_warnning));
            return;
        }

        // 停止正在播放的 声音
        PlayerEvent event = new PlayerEvent();
        // Playback is stopped through the bus only. The state is not changed because the screen
        // finishes right after queuing.
        event.action = PlayerEvent.PlayAction.STOP;
        RxBus.getDefault().post(event);

        PostsModel postsModel = new PostsModel();

        VoiceModel voiceModel = new VoiceModel();
        voiceModel.waveSamples = mDBList;

        // Without a known file duration, each level sample counts as 100 ms; for example, 50
        // samples give 5000 ms.
        voiceModel.milliseconds = mFileDuration > 0 ? mFileDuration : mDBList.size() * 100;
        voiceModel.text = mRecognizeResult;
        // The recognized text is marked hidden whenever the result view is not visible.
        voiceModel.hideText = !(mTvResult.getVisibility() == View.VISIBLE);
        postsModel.voice = voiceModel;

        // 标签
        if (mListTag != null && mListTag.size() > 0) {
            // Tags are attached only when at least one exists, leaving the model's default
            // otherwise.
            postsModel.setTags(mListTag);
        }
        // 地址信息
        if (mAddressModel != null && !TextUtils.isEmpty(mAddressModel.address)) {
            // The location is attached only with a non-empty address, together with its
            // coordinates.
            postsModel.addressName = mAddressModel.address;
            postsModel.latitude = mAddressModel.latLng.lat;
            postsModel.longitude = mAddressModel.latLng.lng;
        }
        // 公开范围
        postsModel.displayScope = "" + mLastSelectedView.getTag();

        // The chosen user ids are attached only when the scope is the chosen-users tag, and any
        // other scope leaves them unset.
        if(postsModel.displayScope.equals(getString(R.string.posts_permission_userIds_tag))){
            postsModel.displayToUserIds = mSelectedUsers;
        }


        // PostQueue receives the audio path (null for a picture-only post), the picture list and
        // the model. The activity finishes immediately afterwards, so the upload does not depend
        // on this screen.
        PostQueue.getInstance().post(this.mAudioFilePath, this.mListImages, postsModel);

        finish();

    }

    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            // Resets the picker limit because the picker is a shared singleton, then passes the
            // last returned list under "IMAGES".
            case IMAGE_ITEM_ADD:
                //打开选择,本次允许选择的数量
                ImagePicker.getInstance().setSelectLimit(maxImgCount);
                Intent intent = new Intent(this, ImageGridActivity.class);
                intent.putExtra("IMAGES", images);
                startActivityForResult(intent, REQUEST_IMAGE_SELECT);
                break;
            default:
                //打开预览
                Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
                // The preview gets the adapter's current list, the tapped position and the
                // "extra_from_items" flag, and it returns under REQUEST_IMAGE_PREVIEW.
                intentPreview.putExtra("extra_image_items", (ArrayList<ImageItem>) adapter.getImages());
                intentPreview.putExtra("selected_image_position", position);
                intentPreview.putExtra("extra_from_items", true);
                startActivityForResult(intentPreview, REQUEST_IMAGE_PREVIEW);
                break;
        }
    }

    /**
     * An existing session selects the toggle at once. Otherwise it authorizes, stores a successful
     * session application-wide for later screens, and clears the toggle on failure.
     */
    private void  authTwitter(){
        TwitterSession session = VTApplication.getInstance().getTwitterSession();
        if (session != null) {
            mCheckTwitter.setSelected(true);

        } else {

            mTwitterClient.authorize((Activity) mContext, new com.twitter.sdk.android.core.Callback<TwitterSession>() {
                @Override
                public void success(Result<TwitterSession> result) {

                    VTApplication.getInstance().setTwitterSession(result.data);

                    mCheckTwitter.setSelected(true);
                }

                @Override
                public void failure(TwitterException e) {

                    mCheckTwitter.setSelected(false);
                }
            });
        }
    }

    /**
     * A token that already includes publish_actions selects the toggle at once. Otherwise it
     * starts a login with read permissions and registers a callback on mFBCallBackManager. That
     * callback's success registers a second callback on the same manager, and the toggle becomes
     * selected when that second callback receives a success.
     */
    private void authFB() {

        if (AccessToken.getCurrentAccessToken() != null && AccessToken.getCurrentAccessToken().getPermissions().contains("publish_actions")) {
            mCheckFacebook.setSelected(true);
        } else {
            LoginManager.getInstance()
                    .logInWithReadPermissions((Activity) mContext, Arrays.asList("public_profile", "email", "user_friends"));
            LoginManager.getInstance().registerCallback(mFBCallBackManager, new FacebookCallback<LoginResult>() {

                @Override
                public void onSuccess(final LoginResult loginResult) {

                    LoginManager.getInstance().registerCallback(mFBCallBackManager, new FacebookCallback<LoginResult>() {
                        @Override
                        public void onSuccess(LoginResult loginResult) {

                            mCheckFacebook.setSelected(true);

                        }

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onError(FacebookException error) {
                            mCheckFacebook.setSelected(false);
                        }
                    });

                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onError(FacebookException error) {
                }
            });
        }

    }
}
