/*
 * Runs the comment screen for one post: it loads a paged comment list through CommentPresenter
 * into the recycler, and the user can reply to a comment, attach one picked image, or record a
 * voice clip with live recognized text. Every submit or delete shows a blocking progress dialog
 * and hands the work to the presenter, whose callbacks (onComment, onDelete, onError,
 * onListLoaded, onLike, onLoadReplies) update the adapter. The reply target, image path and
 * recording fields are shared across these paths, and resetState clears them after a successful
 * comment or any error. init must run before anything else, because onPause and onDestroy use the
 * recorder and presenter it creates.
 */
package com.talvevio.vting.ui.posts.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.library.controller.AppManager;
import com.base.library.controller.observer.RxBus;
import com.base.library.event.PlayerEvent;
import com.base.library.ui.view.T;
import com.base.library.ui.view.htextview.util.DisplayUtils;
import com.base.library.utils.StatusBarUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.talvevio.vting.R;
import com.talvevio.vting.app.GlideApp;
import com.talvevio.vting.model.Constant.FavoriteType;
import com.talvevio.vting.model.auth.UserModel;
import com.talvevio.vting.model.event.FollowingEvent;
import com.talvevio.vting.model.event.OnPostCommentedEvent;
import com.talvevio.vting.model.posts.CommentModel;
import com.talvevio.vting.model.posts.PostsModel;
import com.talvevio.vting.model.posts.VoiceModel;
import com.talvevio.vting.ui.posts.GlideImageLoader;
import com.talvevio.vting.ui.posts.audio.AudioRecorder;
import com.talvevio.vting.ui.posts.contract.CommentContract;
import com.talvevio.vting.ui.posts.helper.NLSHelper;
import com.talvevio.vting.ui.posts.helper.ResizeHeightAnimation;
import com.talvevio.vting.ui.posts.presenter.CommentPresenter;
import com.talvevio.vting.ui.posts.view.adapter.CommentAdapter;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class CommentActivity extends SwipeBackActivity implements CommentContract.View, TextWatcher {

    /**
     * Extra keys written by start; init reads both back with getSerializableExtra and casts them,
     * so the values must come back as Serializable.
     */
    public final static String KEY_MODEL = "key_model";
    public final static String KEY_TYPE = "key_type";
    /**
     * Recording states: PAUSE moves to START when the recorder reports onPlayStart, START moves to
     * FINISH in onFinish, and tapping record in FINISH goes back to PAUSE.
     */
    private static final int START = 1;
    private static final int PAUSE = 0;
    private static final int FINISH = 2;

    @BindView(R.id.reg_wrapper)
    View mRegWrapper;

    @BindView(R.id.translate_btn)
    ImageView mTranslateBtn;

    @BindView(R.id.hint)
    TextView mHint;

    @BindView(R.id.text)
    TextView mText;

    @BindView(R.id.record)
    ImageView mRecord;

    @BindView(R.id.recycler)
    LRecyclerView mRecyclerView;

    @BindView(R.id.imageBtn)
    ImageView mImageBtn;

    @BindView(R.id.text_wrapper)
    View mTextWrapper;

    @BindView(R.id.voice_wrapper)
    View mVoiceWrapper;

    @BindView(R.id.input)
    EditText mInput;

    @BindView(R.id.sendBtn)
    ImageView mSendBtn;

    @BindView(R.id.send_voice)
    View mSendVoiceBtn;

    /**
     * Passed to startActivityForResult for the image picker; onActivityResult filters on the
     * picker's result code and the data, not on this value.
     */
    private static final int REQUEST_CODE_IMAGE = 1;

    private FavoriteType mType;
    private Dialog mDialog;
    private CommentAdapter mAdapter;
    /**
     * Reply target: the nickname is shown as the input hint, and the id is sent to the presenter;
     * an empty nickname makes onComment treat the comment as top-level.
     */
    private String mReplyToUsername;
    private Integer mReplyTo = null;
    private String mImagePath;
    private CommentPresenter mCommentPresenter;
    private PostsModel mPostsModel;
    private File mSound;
    /**
     * Adapter position of the comment being replied to, or -1 when there is none; onComment uses
     * it to insert a reply under its parent.
     */
    private int mReplyParentIndex = -1;
    /**
     * Latest recognized text from the recorder; it is shown in mText and sent as the voice
     * comment's text.
     */
    private String mRecognizeStr = "";
    private AudioRecorder mAudioRecorder;
    private NLSHelper mNlsHelper;
    private int mStatus = PAUSE;
    /**
     * Waveform samples copied from the recorder in onFinish; sendVoice hands this same list object
     * to the VoiceModel.
     */
    private ArrayList<Integer> mSamples = new ArrayList<>();
    /**
     * Recording length in milliseconds, built up by countDownRunnable; mLastTime is the timestamp
     * of the previous tick.
     */
    private long mDuration = 0L;
    private long mLastTime = 0L;
    /**
     * Set when send is pressed while recording, so that onFinish sends the clip once the recorder
     * has stopped.
     */
    private boolean stopAndSend = false;

    /**
     * Timer tick: adds the wall time elapsed since the last tick to mDuration, so delays in
     * scheduling do not skew the total.
     */
    private Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            long curTime = System.currentTimeMillis();
            mDuration += curTime - mLastTime;
            mLastTime = curTime;

            // Example: mDuration 3456 gives times 3, seconds (456/100) 4 and hundreds (56/10) 5,
            // so the hint reads "3.45"; seconds holds the tenths digit and hundreds the hundredths
            // digit.
            long hundreds = (mDuration % 100) / 10;
            long seconds= (mDuration % 1000) / 100;
            long times = mDuration / 1000;
            mHint.setText(times+"."+ seconds + "" + hundreds);

            // Reschedules itself every 10 ms only while recording, so once the status leaves START
            // the last tick's value stays as the final duration.
            if (mStatus == START) {
                mRecord.postDelayed(this, 10);
            }
        }
    };


    /**
     * Launch helper that puts the post and its favorite type into the intent extras that init
     * reads.
     */
    public static void start(Context context, @NonNull PostsModel model, FavoriteType type) {
        Intent intent = new Intent();
        intent.setClass(context,CommentActivity.class);
        intent.putExtra(KEY_MODEL,model);
        intent.putExtra(KEY_TYPE,type);
        ActivityCompat.startActivity(context, intent, null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers so that onEvent(FollowingEvent) is delivered; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_comment);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ButterKnife.bind(this);
        AppManager.newInstance().addActivity(this);
        StatusBarUtil.initStatus(getWindow());
        // Runs after ButterKnife.bind, because init uses the bound views.
        init();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        mCommentPresenter.dispose();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Leaving the foreground stops any comment playback, resets the playing row and stops an
        // active recording.
        stopPlay();
        stopLastPlayView();
        mAudioRecorder.stop();
        super.onPause();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init() {
        mPostsModel = (PostsModel) getIntent().getSerializableExtra(KEY_MODEL);
        mType = (FavoriteType) getIntent().getSerializableExtra(KEY_TYPE);

        // The presenter gets both this view and the recycler, and reports results back through the
        // CommentContract.View callbacks below.
        mCommentPresenter = new CommentPresenter(this, mRecyclerView);

        mNlsHelper = new NLSHelper();

        // The recorder drives the voice panel; the callbacks that touch views go through post so
        // those updates run on the view's thread.
        mAudioRecorder = new AudioRecorder(new AudioRecorder.AudioRecorderListener() {
            @Override
            public void onRecognize(String content) {
                mRecognizeStr = content;
                mText.post(() -> {
                    mText.setText(mRecognizeStr);
                    // The layout is null before the first layout pass, so there is nothing to
                    // measure or scroll yet.
                    if (mText.getLayout() == null) {
                        return;
                    }
                    // Scrolls so that the last line stays visible: with 300 px of text in a 200 px
                    // view, scrollAmount is 100; when the text fits, it is zero or less and the
                    // view goes back to the top.
                    int scrollAmount = mText.getLayout().getLineTop(mText.getLineCount()) - mText.getHeight();
                    // if there is no need to scroll, scrollAmount will be <=0
                    if (scrollAmount > 0) {
                        mText.scrollTo(0, scrollAmount);
                    } else {
                        mText.scrollTo(0, 0);
                    }
                });

            }

            @Override
            public void onPlayStart() {
                // Resets the timer and starts ticking; the voice send button becomes usable as
                // soon as recording begins.
                mStatus = START;
                mRecord.setImageResource(R.drawable.ic_record_btn_pause);
                mDuration = 0L;
                mLastTime = System.currentTimeMillis();
                mRecord.postDelayed(countDownRunnable, 10);
                mSendVoiceBtn.post(() -> {
                    mSendVoiceBtn.setAlpha(1f);
                    mSendVoiceBtn.setEnabled(true);
                });
            }

            @Override
            public void onRecording(Integer amplitudePercentage) {

            }

            @Override
            public void onPause(File file, File sound, List<Integer> samples) {

            }

            @Override
            public void onFinish(File text, File sound, List<Integer> samples) {
                // Keeps the sound file and a copy of the samples for sendVoice, which reads them
                // along with mDuration.
                mStatus = FINISH;
                mSound = sound;
                mSamples.clear();
                mSamples.addAll(samples);
                mSendVoiceBtn.post(() -> {
                    // Pressing stop disabled the record button; it is re-enabled here, once the
                    // recording has really ended.
                    mRecord.setEnabled(true);
                    mRecord.setImageResource(R.drawable.ic_record_btn_play);
                    // Clears the flag before sending so that a later finish does not send again.
                    if (stopAndSend) {
                        stopAndSend = false;
                        sendVoice();
                    }
                });

            }
        });
        // Blocking progress dialog with an animated GIF; it is shown around sends and deletes,
        // dismissed in onComment and onError, and hidden in onDelete.
        View vv = LayoutInflater.from(this).inflate(R.layout.dialog_progress, null);
        ImageView progress = vv.findViewById(R.id.progress);
        Glide.with(this)
                .asGif()
                .load(R.drawable.progress_loading)
                .into(new ImageViewTarget<GifDrawable>(progress) {
                    @Override
                    protected void setResource(@Nullable GifDrawable resource) {
                        if (resource == null) {
                            return;
                        }
                        // Makes the loading GIF repeat for as long as the dialog is showing.
                        resource.setLoopCount(GifDrawable.LOOP_FOREVER);
                        progress.setImageDrawable(resource);
                    }
                });
        mDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT)
                .setView(vv)
                .create();
        // Non-cancelable, so the user cannot act again until the presenter answers.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);

        initImagePicker();

        // Text send starts disabled until there is text or an image (see afterTextChanged); voice
        // send starts dimmed until a recording starts.
        mSendBtn.setEnabled(false);

        mSendVoiceBtn.setEnabled(false);
        mSendVoiceBtn.setAlpha(0.5f);


        mInput.addTextChangedListener(this);
        // Backspace on an empty input while replying drops the reply target and hint; returning
        // false lets the key event continue to the EditText.
        mInput.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL
                    && !TextUtils.isEmpty(mReplyToUsername)) {
                if (mInput.getText().length() == 0) {
                    mReplyToUsername = null;
                    mReplyTo = null;
                    mReplyParentIndex = -1;
                    mInput.setHint("");
                }
            }
            return false;
        });

        // Row actions from the adapter go to the presenter with the current type and post id;
        // results come back through the view callbacks.
        mAdapter = new CommentAdapter(new CommentAdapter.CommentActionCallback() {
            @Override
            public void onLikeChanged(CommentModel model) {
                mCommentPresenter.like(mType, mPostsModel.id, model);
            }

            @Override
            public void onDelete(CommentModel model) {
                // The width is set after show, and errors are ignored; the delete itself is sent
                // either way.
                mDialog.show();
                try {
                    WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
                    lp.width = DisplayUtils.dp2Px(240);
                    mDialog.getWindow().setAttributes(lp);
                } catch (Exception e) {
                    //nothing
                }
                mCommentPresenter.delete(mType, mPostsModel.id, model);
            }

            @Override
            public void onReplyClick(CommentModel model) {
                mReplyToUsername = model.user.nickname;
                // For a type 1 comment, the reply target is the id of its loadMoreModel rather
                // than its own id.
                mReplyTo = model.type == 1 ? model.loadMoreModel.id : model.id;
                mInput.setHint("@" + mReplyToUsername);
                mReplyParentIndex = model.position;

                try {
                    InputMethodManager im = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
                    im.showSoftInput(mInput, InputMethodManager.SHOW_IMPLICIT);
                } catch (Exception e) {
                    //nothing
                }
            }

            @Override
            public void onFollowClick(UserModel user, boolean mIsFollow) {
                mCommentPresenter.follow(user, mIsFollow);
            }

            @Override
            public void onViewMoreClick(CommentModel model) {
                mCommentPresenter.loadReplies(mPostsModel.id, model);
            }
        });
        // The adapter is wrapped in LRecyclerViewAdapter for refresh and load-more; the scroll
        // listener below subtracts one from layout positions to map them to indices in mAdapter.
        mRecyclerView.setAdapter(new LRecyclerViewAdapter(mAdapter));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mRecyclerView.setOnRefreshListener(() -> mCommentPresenter.refresh(mType, mPostsModel.id));
        mRecyclerView.setOnLoadMoreListener(() -> mCommentPresenter.loadMore(mType, mPostsModel.id));

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Stops playback when the selected row scrolls out of view: with first and last
                // visible positions 5 and 9 the range is 4..8, so a selected index of 10 stops
                // playback.
                int selectedIndex = mAdapter.lastSelectedPos;
                if (selectedIndex == -1) {
                    return;
                }
                int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager())
                        .findFirstVisibleItemPosition() - 1;
                int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager())
                        .findLastVisibleItemPosition() - 1;
                if (selectedIndex < firstVisibleItemPosition || selectedIndex > lastVisibleItemPosition) {
                    stopPlay();
                    stopLastPlayView();
                }

            }
        });
        // Starts the first load, which goes through the refresh listener to
        // mCommentPresenter.refresh.
        mRecyclerView.refresh();
    }

    @OnClick({R.id.action_bar_image_left, R.id.imageBtn, R.id.translate_btn,
            R.id.switch_text, R.id.switch_voice, R.id.sendBtn, R.id.record, R.id.send_voice})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_image_left:
                finish();
                break;
            // Hides the keyboard first and swaps the panels 100 ms later, so the voice panel does
            // not jump while the keyboard closes.
            case R.id.switch_voice:
                try {
                    InputMethodManager im = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
                    im.hideSoftInputFromWindow(mInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                    //nothing
                }
                mVoiceWrapper.postDelayed(() -> {
                    mVoiceWrapper.setVisibility(View.VISIBLE);
                    mTextWrapper.setVisibility(View.GONE);
                }, 100);
                break;
            case R.id.switch_text:
                mVoiceWrapper.setVisibility(View.GONE);
                mTextWrapper.setVisibility(View.VISIBLE);
                break;
            // Toggles the recognized-text panel between 0 and 92 dp over 300 ms; the button stays
            // disabled until the animation ends, so runs cannot overlap.
            case R.id.translate_btn:
                mTranslateBtn.setEnabled(false);
                if (mRegWrapper.getVisibility() == View.VISIBLE) {
                    mTranslateBtn.setImageResource(R.drawable.ic_voice_to_text);
                    ResizeHeightAnimation animation = new ResizeHeightAnimation(mRegWrapper, 0);
                    animation.setDuration(300);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            mTranslateBtn.setEnabled(true);
                            // After collapsing, the panel is left INVISIBLE; sendVoice reads this
                            // visibility to set hideText.
                            mRegWrapper.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    mRegWrapper.startAnimation(animation);
                } else {
                    mRegWrapper.setVisibility(View.VISIBLE);
                    mTranslateBtn.setImageResource(R.drawable.ic_voice_to_text_a);
                    ResizeHeightAnimation animation = new ResizeHeightAnimation(mRegWrapper, DisplayUtils.dp2Px(92));
                    animation.setDuration(300);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            mTranslateBtn.setEnabled(true);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    mRegWrapper.startAnimation(animation);
                }
                break;
            case R.id.record:
                // One button, three actions by status: in FINISH it discards the recording
                // display, in PAUSE it starts a recording, and in START it stops one.
                if (mStatus == FINISH) {
                    mStatus = PAUSE;
                    mRecord.setImageResource(R.drawable.ic_record_btn_ready);
                    mHint.setText(R.string.comment_tap_to_record);
                    mSendVoiceBtn.setEnabled(false);
                    mSendVoiceBtn.setAlpha(0.5f);
                    mRecognizeStr = "";
                    mText.setText("");
                } else if (mStatus == PAUSE) {
                    mRecord.setEnabled(false);
                    // The speech-recognition model is fetched before recording starts; the button
                    // is disabled in the meantime so taps cannot start two fetches.
                    mNlsHelper.getNLSModel(AudioRecorder.Language.Chinese, model -> {
                        mRecord.setEnabled(true);
                        mAudioRecorder.start(model);
                    });
                } else if (mStatus == START) {
                    // Disabled until onFinish re-enables it, so a second stop cannot be issued
                    // while the recorder is finishing.
                    mRecord.setEnabled(false);
                    mAudioRecorder.stop();
                }

                break;
            case R.id.sendBtn:
                try {
                    InputMethodManager im = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
                    im.hideSoftInputFromWindow(mInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                    //nothing
                }
                mDialog.show();
                try {
                    WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
                    lp.width = DisplayUtils.dp2Px(240);
                    mDialog.getWindow().setAttributes(lp);
                } catch (Exception e) {
                    //nothing
                }
                // Text comment with the optional image path and no voice; mReplyToUsername and
                // mReplyTo decide whether it is a reply.
                mCommentPresenter.comment(mType, mPostsModel.id, mReplyToUsername, mReplyTo,
                        mInput.getText().toString(),
                        mImagePath, null);
                break;
            case R.id.send_voice:
                // Sending during a recording is deferred: stopAndSend makes onFinish call
                // sendVoice once the file and samples are ready.
                if (mStatus == START) {
                    stopAndSend = true;
                    mAudioRecorder.stop();
                } else {
                    sendVoice();
                }
                break;
            case R.id.imageBtn:
                Intent picIntent = new Intent(CommentActivity.this, ImageGridActivity.class);
                startActivityForResult(picIntent, REQUEST_CODE_IMAGE);
                break;
        }
    }

    /**
     * Sends the finished recording with any typed text and image; it needs mSound, which is set
     * only in onFinish.
     */
    private void sendVoice() {
        try {
            InputMethodManager im = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
            im.hideSoftInputFromWindow(mInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            //nothing
        }
        mDialog.show();
        try {
            WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
            lp.width = DisplayUtils.dp2Px(240);
            mDialog.getWindow().setAttributes(lp);
        } catch (Exception e) {
            //nothing
        }
        VoiceModel voice = new VoiceModel();
        voice.url = mSound.getAbsolutePath();
        voice.waveSamples = mSamples;
        voice.milliseconds = mDuration;
        // The text is sent even when the panel is hidden; hideText records whether it was shown.
        voice.hideText = mRegWrapper.getVisibility() != View.VISIBLE;
        voice.text = mRecognizeStr;
        mCommentPresenter.comment(mType, mPostsModel.id, mReplyToUsername, mReplyTo,
                mInput.getText().toString(),
                mImagePath, voice);
    }

    /**
     * Configures the shared picker instance: Glide loading, a camera entry, no cropping and at
     * most one image.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(false);
        imagePicker.setSelectLimit(1);
    }


    /**
     * EventBus delivery of follow changes, so the adapter can update its follow state.
     */
    public void onEvent(FollowingEvent event) {
        mAdapter.onFollowChange(event);
    }

    /**
     * On any presenter error the draft is discarded, including text, image, reply target and
     * recording.
     */
    @Override
    public void onError(String message) {
        mDialog.dismiss();
        T.showError(message);
        resetState();
    }

    /**
     * Returns the composer to text mode with no reply target, no image and no recording; the
     * record button and hint go back to the ready state.
     */
    private void resetState() {
        mVoiceWrapper.setVisibility(View.GONE);
        mTextWrapper.setVisibility(View.VISIBLE);
        mReplyToUsername = null;
        mReplyTo = null;
        mReplyParentIndex = -1;
        mImagePath = null;
        mImageBtn.setImageResource(R.drawable.ic_comment_select_img);
        mInput.setHint("");
        mInput.setText("");
        mSamples.clear();
        mSound = null;
        mSendVoiceBtn.setAlpha(0.5f);
        mSendVoiceBtn.setEnabled(false);
        mRecognizeStr = "";
        mText.setText("");
        mDuration = 0L;
        mLastTime = 0L;
        mStatus = PAUSE;
        mRecord.setImageResource(R.drawable.ic_record_btn_ready);
        mHint.setText(R.string.comment_tap_to_record);
    }

    @Override
    public void onListLoaded(boolean isRefresh, List<CommentModel> comments) {
        // isRefresh tells the adapter whether to replace its data or append the new page.
        mAdapter.onNewData(isRefresh, comments);
    }


    @Override
    public void onDelete(CommentModel model) {
        // Hides the dialog, then removes the row and broadcasts the change; the final true
        // argument is used only for deletes.
        mDialog.hide();
        mAdapter.onDelete(model);
        EventBus.getDefault().post(new OnPostCommentedEvent(mPostsModel, model, true));
    }

    @Override
    public void onLike(CommentModel model) {
        mAdapter.onLikeChange(model);
    }

    @Override
    public void onLoadReplies(List<CommentModel> replies, int index) {
        mAdapter.loadReplies(replies, index);
    }


    @Override
    public void onComment(CommentModel model) {
        mDialog.dismiss();
        // For posts, a top-level comment is not inserted locally but fetched through loadMore; a
        // reply is marked type 1 and inserted under the parent index. For other types, the comment
        // goes at the top of the list.
        if (mType == FavoriteType.post) {
            if (TextUtils.isEmpty(mReplyToUsername)) {
                mCommentPresenter.loadMore(mType, mPostsModel.id);
            } else {
                model.type = 1;
                mAdapter.addCommentReply(model, mReplyParentIndex);
            }
        } else {
            mAdapter.getData().add(0, model);
            mAdapter.notifyItemInserted(0);
        }
        // Must come after the branches above, because they read mReplyToUsername and
        // mReplyParentIndex, which resetState clears.
        resetState();
        EventBus.getDefault().post(new OnPostCommentedEvent(mPostsModel, model));
    }

    private void stopLastPlayView() {
        if (mAdapter != null) {
            mAdapter.stopPlayingView();
        }
    }

    /**
     * Broadcasts a STOP player event over RxBus to whatever is listening for playback.
     */
    private void stopPlay() {
        PlayerEvent event = new PlayerEvent();
        event.action = PlayerEvent.PlayAction.STOP;
        RxBus.getDefault().post(event);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the first picked image is used; its path is kept for the next send and shown as a
        // rounded thumbnail on the image button.
        if (data != null && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            List<ImageItem> imageItems = (List<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            if (imageItems != null && imageItems.size() > 0) {
                String path = imageItems.get(0).path;
                mImagePath = path;
                GlideApp.with(this)
                        .load(path)
                        .transform(new MultiTransformation<>(new CenterCrop(),
                                new RoundedCorners(DisplayUtils.dp2Px(2))))
                        .into(mImageBtn);
            }
            // Enabled whenever the picker returns with this result code, even if the item list was
            // empty.
            mSendBtn.setEnabled(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Text enables send; with no text, send stays enabled only if an image is attached.
        if (mInput.getText().length() > 0) {
            mSendBtn.setEnabled(true);
        } else if (TextUtils.isEmpty(mImagePath)) {
            mSendBtn.setEnabled(false);
        }
    }


}
