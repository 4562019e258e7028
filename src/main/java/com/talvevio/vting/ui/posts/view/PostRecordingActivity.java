/*
 * Drives a voice-recording screen. It starts, pauses and stops an AudioRecorder, mirrors its
 * samples onto a waveform view and shows live speech-recognition text. It then hands the recorded
 * file, samples, images, duration and text to PostEditMusicActivity. mStatus moves between PAUSE
 * (the initial value), START and FINISH through record taps and recorder callbacks. The callbacks
 * fill mSound and mSamples, and toNext reads both, so moving on waits for onPause or onFinish
 * while a recording runs or a pause is still in flight. The speech model for the chosen language
 * is fetched before each start.
 */
package com.talvevio.vting.ui.posts.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.library.ui.view.T;
import com.base.library.ui.view.htextview.util.DisplayUtils;
import com.lzy.imagepicker.bean.ImageItem;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.talvevio.vting.R;
import com.talvevio.vting.base.BaseActivity;
import com.talvevio.vting.base.IPresenter;
import com.talvevio.vting.model.event.ClosePostEvent;
import com.talvevio.vting.ui.posts.audio.AudioRecorder;
import com.talvevio.vting.ui.posts.helper.NLSHelper;
import com.talvevio.vting.ui.posts.helper.ResizeHeightAnimation;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rm.com.audiowave.RecordAudioWaveView;

public class PostRecordingActivity extends BaseActivity {
    /**
     * Extra key under which start() passes the image list and onCreate reads it back.
     */
    private static final String INTENT_IMG = "intent_img";

    /**
     * Values of mStatus; PAUSE is 0, so a new screen begins as if paused, which is the state from
     * which a record tap starts recording.
     */
    private static final int PAUSE = 0;
    private static final int START = 1;
    private static final int FINISH = 2;

    @BindView(R.id.record_wave)
    RecordAudioWaveView mRecordAudioWaveView;
    @BindView(R.id.record)
    ImageView mRecord;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.text)
    TextView mText;
    @BindView(R.id.text_wrapper)
    View mTextWrapper;
    @BindView(R.id.translate_btn)
    ImageView mTranslateBtn;
    @BindView(R.id.finish)
    View mFinish;
    @BindView(R.id.language_text)
    TextView mLanguageText;
    @BindView(R.id.language_btn)
    View mLanguageBtn;
    @BindView(R.id.skip)
    View mSkip;

    private AudioRecorder mAudioRecorder;
    private NLSHelper mNlsHelper;
    private int mStatus = 0;
    /**
     * Latest full recognition text; each onRecognize replaces it rather than appending, and toNext
     * passes it on.
     */
    private String mRecognizeStr = "";

    /**
     * Language used to fetch the speech model on the next start; a pick in the dialog takes effect
     * only from then.
     */
    private AudioRecorder.Language mCurrentLanguage = AudioRecorder.Language.Chinese;
    private AlertDialog.Builder mLanguageDialog;

    /**
     * Set when Finish is tapped during recording, so the onFinish callback calls toNext once the
     * recorder has delivered the file and samples.
     */
    private boolean jumpToNext = false;

    /**
     * Set while a pause has been requested but onPause hasn't delivered the file and samples yet.
     * Both flags are read and written on the main thread only.
     */
    private boolean mPausing = false;
    /**
     * Set when Finish is tapped while mPausing is true; the onPause callback clears it and moves
     * on as FINISH.
     */
    private boolean mNextAfterPause = false;

    /**
     * Waveform samples from the last pause or finish; toNext estimates the duration from their
     * count when the file can't be read.
     */
    private ArrayList<Integer> mSamples = new ArrayList<>();
    private File mSound;

    private ArrayList<ImageItem> mImageItems = new ArrayList<>();

    /**
     * Passes the images as a serializable extra; a null list leaves the skip button hidden in
     * onCreate.
     */
    public static void start(Context context, ArrayList<ImageItem> images) {
        Intent intent = new Intent();
        intent.putExtra(INTENT_IMG, images);
        intent.setClass(context, PostRecordingActivity.class);
        ActivityCompat.startActivity(context, intent, null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays registered for ClosePostEvent until onDestroy unregisters it.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_post_recording);
        // Keeps the display awake for the length of a recording.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setSwipeBackEnable(false);
        // Only a screen opened with images can skip recording and go straight to publishing.
        Object obj = getIntent().getSerializableExtra(INTENT_IMG);
        if (obj != null) {
            mImageItems.addAll((ArrayList<ImageItem>) obj);
            mSkip.setVisibility(View.VISIBLE);
        }
        mText.setMovementMethod(new ScrollingMovementMethod());
        mNlsHelper = new NLSHelper();
        // Recorder callbacks post their view changes so those run on the main thread, while the
        // state fields are written directly inside the callback.
        mAudioRecorder = new AudioRecorder(new AudioRecorder.AudioRecorderListener() {
            @Override
            public void onFinish(File srcSound, File playSound, List<Integer> samples) {
                // Re-enables the language choice that onPlayStart disabled.
                mLanguageBtn.post(() -> {
                    mLanguageBtn.setEnabled(true);
                    mLanguageText.setTextColor(Color.WHITE);
                });
                mSound = playSound;
                mStatus = FINISH;
                mRecordAudioWaveView.stop();
                mSamples.clear();
                mSamples.addAll(samples);

                // Only a Finish tap during recording sets jumpToNext, so this is where that tap
                // ends up.
                if (jumpToNext) {
                    toNext();
                }
            }

            @Override
            public void onRecording(Integer sample) {
                mRecordAudioWaveView.addSample(sample);
            }

            @Override
            public void onRecognize(String str) {
                mRecognizeStr = str;
                mText.post(() -> {
                    mText.setText(mRecognizeStr);
                    // getLineTop(lineCount) is the bottom of the last line, so offset is how far
                    // the text overflows the view. For example, 300 px of text in a 200 px view
                    // scrolls by 100 to keep the newest words visible, and short text scrolls back
                    // to 0.
                    int offset = mText.getLayout().getLineTop(mText.getLineCount()) - mText.getHeight();
                    if (offset > 0) {
                        mText.scrollTo(0, offset);
                    } else {
                        mText.scrollTo(0, 0);
                    }

                });
            }

            @Override
            public void onPlayStart() {
                // The language can't change mid-recording, since the model for it was fetched
                // before this start.
                mLanguageBtn.post(() -> {
                    mLanguageBtn.setEnabled(false);
                    mLanguageText.setTextColor(ContextCompat.getColor(PostRecordingActivity.this, R.color.hint_text_light));
                });
                mStatus = START;
                mRecordAudioWaveView.start();
                mRecordAudioWaveView.post(
                        () -> mRecord.setImageResource(R.drawable.ic_record_btn_pause)
                );
            }

            @Override
            public void onPause(File srcSound, File playSound, List<Integer> samples) {
                mSound = playSound;
                mLanguageBtn.post(() -> {
                    mLanguageBtn.setEnabled(true);
                    mLanguageText.setTextColor(Color.WHITE);
                });
                mStatus = PAUSE;
                mSamples.clear();
                mSamples.addAll(samples);
                mRecordAudioWaveView.pause();
                mRecordAudioWaveView.post(
                        () -> mRecord.setImageResource(R.drawable.ic_record_btn_ready)
                );
                runOnUiThread(() -> {
                    mPausing = false;
                    if (mNextAfterPause) {
                        mNextAfterPause = false;
                        mStatus = FINISH;
                        toNext();
                    }
                });
            }
        });
        // The wave view reports elapsed time as text, which is shown on the main thread.
        mRecordAudioWaveView.setCallback(time -> mTime.post(() -> mTime.setText(time)));
        mLanguageDialog = new AlertDialog.Builder(this, android.app.AlertDialog.THEME_HOLO_LIGHT);
        // Display names are mapped back to a Language through getLanguageByString when one is
        // picked.
        final String[] languageList = new String[]{
                AudioRecorder.getLanguageString(AudioRecorder.Language.Chinese),
                AudioRecorder.getLanguageString(AudioRecorder.Language.English),
                AudioRecorder.getLanguageString(AudioRecorder.Language.ChineseCantonese),
                AudioRecorder.getLanguageString(AudioRecorder.Language.ChineseDialect)
        };
        mLanguageDialog.setItems(languageList, (dialog, which) -> {
            mCurrentLanguage = AudioRecorder.getLanguageByString(languageList[which]);
            mLanguageText.setText(languageList[which]);
        });
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions' request emits true only when every listed permission is granted, so
        // refusing either one closes the screen.
        rxPermissions
                .request(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (!granted) {
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public String getBarTitle() {
        return getString(R.string.post_title_record);
    }

    @Override
    public IPresenter getPresenter() {
        return null;
    }

    @Override
    protected void onPause() {
        // Leaving the screen pauses a running recording; pause does nothing in any other state.
        pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A Finish tap disables mFinish before moving on, so coming back re-enables it.
        mFinish.setEnabled(true);
    }

    /**
     * Closes this screen whenever a ClosePostEvent is posted on the default bus.
     */
    public void onEvent(ClosePostEvent event) {
        finish();
    }

    @OnClick({R.id.finish, R.id.translate_btn, R.id.record, R.id.language_btn, R.id.skip})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.finish:
                // A take whose wave duration is under 3000 is refused with a hint, leaving state
                // unchanged.
                if (mRecordAudioWaveView.getDuration() < 3000) {
                    T.showError(R.string.posts_recording_duration_hint);
                    return;
                }

                mRecordAudioWaveView.stop();
                mFinish.setEnabled(false);
                if (mStatus == FINISH) {
                    toNext();
                } else if (mStatus == PAUSE) {
                    if (mPausing) {
                        // The pause hasn't been reported yet. onPause moves on once mSound and
                        // mSamples hold its result.
                        mNextAfterPause = true;
                        break;
                    }
                    // The pause has already been reported, so mSound and mSamples are current.
                    mStatus = FINISH;
                    toNext();
                } else {
                    //USE onFinish Event
                    jumpToNext = true;
                    stop();

                }
                break;
            case R.id.skip:
                // Opens publishing with just the images; the other arguments are null, zero, empty
                // or false.
                PostPublishActivity.start(this, mImageItems, null, 0, "", "", false);
                break;
            case R.id.language_btn:
                mLanguageDialog.show();
                break;
            case R.id.record:
                // After a finish, a tap discards the take by clearing the wave and the timer and
                // returning to PAUSE, ready for a fresh start.
                if (mStatus == FINISH) {
                    mFinish.setVisibility(View.GONE);
                    mStatus = PAUSE;
                    mRecordAudioWaveView.reset();
                    mRecord.setImageResource(R.drawable.ic_record_btn_ready);
                    mTime.setText("00.00");
                    break;
                }
                if (mStatus == PAUSE) {
                    // Record stays disabled while the speech model loads, so a second tap can't
                    // start the recorder again; Finish appears only once recording starts.
                    mRecord.setEnabled(false);
                    mNlsHelper.getNLSModel(mCurrentLanguage, (nlsModel -> {
                        mFinish.setVisibility(View.VISIBLE);
                        mRecord.setEnabled(true);
                        mAudioRecorder.start(nlsModel);
                    }));
                    break;
                }
                // Only START is left here, so the tap pauses.
                pause();
                break;
            case R.id.translate_btn:
                // The button stays disabled until the animation ends, so toggles can't overlap.
                mTranslateBtn.setEnabled(false);
                // Collapses the text panel to 22 dp and hides it at the end; the else branch shows
                // it first, then grows it to 92 dp.
                if (mTextWrapper.getVisibility() == View.VISIBLE) {
                    mTranslateBtn.setImageResource(R.drawable.ic_voice_to_text);
                    ResizeHeightAnimation animation = new ResizeHeightAnimation(mTextWrapper,
                            DisplayUtils.dp2Px(22));
                    animation.setDuration(300);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            mTranslateBtn.setEnabled(true);
                            mTextWrapper.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    mTextWrapper.startAnimation(animation);
                } else {
                    mTextWrapper.setVisibility(View.VISIBLE);
                    mTranslateBtn.setImageResource(R.drawable.ic_voice_to_text_a);
                    ResizeHeightAnimation animation = new ResizeHeightAnimation(mTextWrapper,
                            DisplayUtils.dp2Px(92));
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
                    mTextWrapper.startAnimation(animation);
                }
                break;
            default:
                break;
        }
    }

    private void toNext() {
        runOnUiThread(() -> {
            mAudioRecorder.resetStatus();
            mRecord.setImageResource(R.drawable.ic_record_btn_play);
            // Fallback estimate of 100 per sample plus 100; for example, 50 samples give 5100. It
            // is replaced by the file's own duration metadata whenever that can be read.
            long duration = mSamples.size() * 100 + 100;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                // Any failure here, including absent metadata, keeps the estimate.
                Uri uri = Uri.parse(mSound.getAbsolutePath());
                retriever.setDataSource(this, uri);
                duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            } catch (Exception e) {
                // keep the duration estimated from the samples
            } finally {
                try {
                    // Released in finally, so the retriever is freed whether or not reading
                    // succeeded.
                    retriever.release();
                } catch (Exception e) {
                    // nothing more to release
                }
            }
            // The panel's visibility tells the next screen whether the recognized text was being
            // shown.
            PostEditMusicActivity.start(this,
                    mSound.getAbsolutePath(), mSamples, mImageItems, duration, mRecognizeStr,
                    mTextWrapper.getVisibility() == View.VISIBLE);
        });
    }

    private void stop() {
        // Only a running recording is stopped; its result arrives later through onFinish.
        if (mStatus == START) {
            mAudioRecorder.stop();
            mRecordAudioWaveView.stop();
        }
    }

    private void pause() {
        // mStatus turns PAUSE at once, but mSound and mSamples update only in onPause, so mPausing
        // marks that result as pending.
        if (mStatus == START) {
            mStatus = PAUSE;
            mPausing = true;
            mAudioRecorder.pause();
        }
    }
}
