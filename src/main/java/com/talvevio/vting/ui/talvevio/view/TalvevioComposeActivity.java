/*
 * Screen for composing a post from a recorded voice clip, up to eight images, a title and a
 * category chosen from tabs. The mic button steps a state machine through WAITING, RECORDING,
 * RECORDED and PLAYING. AudioRecorder callbacks feed the live wave, the recognized text and the
 * finished WAV file. Playback runs by posting PlayerEvents on RxBus and listening for COMPLETED.
 * Voice changing, MP3 conversion, image compression and publishing go to the injected presenter,
 * which answers through the View callbacks: publish starts the MP3 conversion, onMP3Converted
 * starts image compression, and onFinishedUpload builds and sends the post model.
 */
package com.talvevio.vting.ui.talvevio.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.library.controller.observer.RxBus;
import com.base.library.event.PlayerEvent;
import com.base.library.ui.view.CustomDialog;
import com.base.library.ui.view.T;
import com.base.library.utils.AudioUtils;
import com.base.library.utils.DeviceUtils;
import com.base.library.utils.StatusBarUtil;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.talvevio.vting.R;
import com.talvevio.vting.VTApplication;
import com.talvevio.vting.base.BaseActivity;
import com.talvevio.vting.model.posts.FileInfoModel;
import com.talvevio.vting.model.posts.ImageModel;
import com.talvevio.vting.model.posts.VoiceModel;
import com.talvevio.vting.model.vtingposts.CategoryModel;
import com.talvevio.vting.model.vtingposts.VtingPostsModel;
import com.talvevio.vting.ui.posts.GlideImageLoader;
import com.talvevio.vting.ui.posts.audio.AudioRecorder;
import com.talvevio.vting.ui.posts.helper.NLSHelper;
import com.talvevio.vting.ui.posts.view.ImagePickerAdapter;
import com.talvevio.vting.ui.talvevio.adapter.FakePagerAdapter;
import com.talvevio.vting.ui.talvevio.component.DaggerTalvevioPostComponent;
import com.talvevio.vting.ui.talvevio.contract.TalvevioPostContract;
import com.talvevio.vting.ui.talvevio.module.TalvevioPostModule;
import com.talvevio.vting.ui.talvevio.presenter.TalvevioPostPresenter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import rm.com.audiowave.RealTimeAudioWaveView;

/**
 * Serves both as the presenter's View and as the click listener of the image grid adapter; the
 * view fields below are bound by ButterKnife from the layout set in onCreate.
 */
public class TalvevioComposeActivity extends BaseActivity<TalvevioPostPresenter> implements TalvevioPostContract.View, ImagePickerAdapter.OnRecyclerViewItemClickListener {

    @BindView(R.id.talvevio_post_edt_title)
    EditText mTalvevioPostEdtTitle;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.post_vting_iv_recoder)
    ImageView mIvRecorder;
    @BindView(R.id.realTimeWaveView)
    RealTimeAudioWaveView mRealTimeWaveView;
    @BindView(R.id.posts_vting_time)
    TextView mTvRecordingTime;
    @BindView(R.id.linear_container)
    LinearLayout mLinearContainer;
    @BindView(R.id.post_vting_iv_delete)
    ImageView mIvDelete;
    @BindView(R.id.post_vting_tv_recognition)
    TextView mPostTvShowRecognition;
    @BindView(R.id.post_vting_edt_result)
    EditText mEdtResult;
    @BindView(R.id.post_vting_tv_voice_change_selected)
    TextView mTvVoiceChangeType;
    @BindView(R.id.talvevio_post_indicator)
    MagicIndicator mIndicator;
    @BindView(R.id.talvevio_post_fake_pager)
    ViewPager mViewPager;
    @BindView(R.id.activity_post_talvevio)
    LinearLayout mVtingPostContainer;

    /**
     * Filled by the Dagger component in onCreate only after the view setup, so nothing that runs
     * before that injection may touch the presenter.
     */
    @Inject
    TalvevioPostPresenter mPresenter;

    /**
     * A grid click whose position equals this value opens the image picker; any other position
     * opens the preview of that image.
     */
    public static final int IMAGE_ITEM_ADD = -1;

    /**
     * Activity-result code for the picker; its result replaces the selected image list.
     */
    public static final int REQUEST_IMAGE_SELECT = 100;
    /**
     * Shares the value 101 with the storage permission code, but one arrives in onActivityResult
     * and the other in onRequestPermissionsResult, so they cannot be confused.
     */
    public static final int REQUEST_IMAGE_PREVIEW = 101;
    /**
     * Last list returned by the picker or the preview; it is handed back to the picker as its
     * starting selection and stays null until the first result.
     */
    ArrayList<ImageItem> images = null;
    private ImagePickerAdapter mAdapter;
    /**
     * The list the adapter shows and that publish checks and compresses; results are copied into
     * it with clear and addAll, so the adapter keeps the same list object.
     */
    private ArrayList<ImageItem> mListImages;


    /**
     * Supplies the model that record passes to AudioRecorder.start.
     */
    NLSHelper mNLSHelper;

    /**
     * Launches the screen with the category list in the "category" extra; onCreate takes the first
     * entry as the default, so the list must not be empty.
     */
    public static void startPostTalvevioActivity(Activity context, ArrayList<CategoryModel> categories){
        Intent intent = new Intent();
        intent.setClass(context,TalvevioComposeActivity.class);
        intent.putParcelableArrayListExtra("category",categories);
        ActivityCompat.startActivity(context,intent,null);
    }

    /**
     * Request code for storage access; nothing is done with its result.
     */
    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    /**
     * Request code used by startRecord; a grant here restarts recording.
     */
    protected static final int REQUEST_RECORD_AUDIO_PERMISSION = 103;
    private Context mContext;

    /**
     * Recorder states: the mic button starts, stops, plays or stops playback depending on which of
     * these is current.
     */
    private final int WAITING = 0;
    private final int RECORDING = 1;
    private final int RECORDED = 2;
    private final int PLAYING = 3;

    /**
     * 当前状态等待
     */
    private int mCurrentRecordState = WAITING;
    /**
     * Voice modes cycle on the toggle button as ORIGNAL to UP to DOWN and back to ORIGNAL.
     */
    private final int VOICE_UP = 1;
    private final int VOICE_DOWN = 2;
    private final int VOICE_ORIGNAL = 3;
    private int mCurrentVoiceChangeType = VOICE_ORIGNAL;
    /**
     * Passed as +8 for UP and -8 for DOWN in the presenter's voice change call.
     */
    private final int CHANGE_LEVEL = 8;

    private AudioRecorder mAudioRecorder;
    /**
     * Path of the clip currently selected for playback and publish: either the original WAV or its
     * shifted copy.
     */
    private String mAudioFilePath;
    /**
     * WAV file delivered by the recorder's onFinish; changeVoice derives the shifted file names
     * from it.
     */
    private File mOriginalAudioFile;
    private String mRecognizeResult;
    /**
     * False right after a take or a delete, so the first voice change result after a take does not
     * auto-play; onVoiceChanged then sets it true so later results do.
     */
    private boolean mNeedAutoPlay = false;
    /**
     * Level samples of the latest take, sent as the post's wave samples; record clears it before
     * each start.
     */
    private ArrayList<Integer> mDBList = new ArrayList<>();

    /**
     * 记录当前的录音时长
     */
    private long mRecordingTime = 0;
    /**
     * Set by record and stop; their difference goes into mRecordingTime.
     */
    private long mStartRecordingTime = 0;
    private long mStopRecordingTime = 0;
    /**
     * Clip length in milliseconds measured in publish; zero or below makes onFinishedUpload
     * estimate the length from the sample count.
     */
    private int mFileDuration = 0;
    private ArrayList<CategoryModel> mCategories;

    /**
     * Category sent with the post; kept in step with the pager by onPageSelected.
     */
    private CategoryModel mCurrentSelectCategory;
    private List<String> mListTag = new ArrayList<>();

    private int maxImgCount = 8;
    /**
     * Compressed images returned by the presenter and attached in onFinishedUpload.
     */
    private List<ImageModel> mListImageModel = new ArrayList<>();

    /**
     * URL of the converted MP3 received in onMP3Converted; when empty the post is built without a
     * voice part.
     */
    private String mAudioFileUploadUrl;

    /**
     * Held so onDestroy can end the bus subscription; replaced each time subscribeEvent subscribes
     * again.
     */
    private Disposable mPlayerEventDisposable;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        mContext = this;
        setContentView(R.layout.activity_talvevio_compose);
        // mStatusBar comes from BaseActivity; it is painted white to match this screen.
        mStatusBar.setBackgroundColor(Color.parseColor("#ffffff"));
        mNLSHelper = new NLSHelper();
        // Must be read before initIndicator, whose pager adapter and tab titles read mCategories.
        mCategories = this.getIntent().getParcelableArrayListExtra("category");
        // The pager starts on page 0 and onPageSelected fires only on a change, so the default
        // must match the first tab.
        mCurrentSelectCategory = mCategories.get(0);
        initView();
        initImagePicker();
        initIndicator();
        DaggerTalvevioPostComponent.builder().talvevioPostModule(new TalvevioPostModule(this)).build().inject(this);


        // The recorder reports its results through this listener; onPlayStart and onPause are left
        // empty.
        mAudioRecorder = new AudioRecorder(new AudioRecorder.AudioRecorderListener() {
            @Override
            public void onPlayStart() {

            }

            @Override
            public void onFinish(File audioFile,File wavFile, List<Integer> dbList) {
                // Returns early once the activity is destroyed, so a late finish callback neither
                // touches views nor starts a voice change.
                if (isDestroyed()) {
                    return;
                }
                // Appends the take's levels; record cleared the list before starting, so it holds
                // only this take.
                mDBList.addAll(dbList);
                mOriginalAudioFile = wavFile;
                updateRecorderUI();
                // Runs the fresh WAV through the selected voice mode, so a take recorded while UP
                // is selected is shifted straight away.
                changeVoice();
            }

            @Override
            public void onRecording(Integer db) {
                // Each reported level raises the live wave for that moment.
                mRealTimeWaveView.setWaveHeight(db);
            }

            @Override
            public void onRecognize(String str) {
                // Each call replaces the previous text, both in the field and in the editable
                // result box.
                mRecognizeResult = str;
                mEdtResult.setText(str);
            }

            @Override
            public void onPause(File audioFile,File wavFile, List<Integer> dbList) {

            }
        });

        subscribeEvent();

        // Paired with resumeOtherAudio in onDestroy.
        AudioUtils.pauseOtherAudio(VTApplication.getAppContext());

        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits true only when every requested permission is granted; a refusal of
        // either one closes the screen.
        rxPermissions.request(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
            if (!granted){
                finish();
            }
        });
    }

    @Override
    public String getBarTitle() {
        return getResources().getString(R.string.talvevio_post_title);
    }

    @Override
    public TalvevioPostPresenter getPresenter() {
        return mPresenter;
    }

    private void initView() {
        mListImages = new ArrayList<>();
        mAdapter = new ImagePickerAdapter(this, mListImages, maxImgCount);

        // Sized for two rows of the four-column grid, which fits the eight-image limit: on a 1080
        // px wide screen, 1080 / 4 * 2 = 540, minus 3dp (9 px at density 3) gives 531.
        int itemWidth = (int) (getResources().getDisplayMetrics().widthPixels / 4f * 2) - DeviceUtils.dp2px(3);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemWidth);
        mRecyclerView.setLayoutParams(linearParams);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        // Keeps the content at least as tall as the screen minus the action bar and status bar.
        mLinearContainer.setMinimumHeight(getResources().getDisplayMetrics().heightPixels
                - ((int) getResources().getDimension(R.dimen.action_bar_height))
                - StatusBarUtil.getStatusBarHeight(this));

    }


    /**
     * Of the events on the bus only COMPLETED is handled here, moving the state back to RECORDED
     * and stopping the timer.
     */
    private void subscribeEvent() {
        RxBus.getDefault().toObservable(PlayerEvent.class)
                .subscribe(new Observer<PlayerEvent>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mPlayerEventDisposable = d;
                    }

                    @Override
                    public void onNext(PlayerEvent event) {
                        switch (event.action) {
                            case COMPLETED:
                                mCurrentRecordState = RECORDED;
                                updateRecorderUI();
                                mTvRecordingTime.removeCallbacks(updateTimeRunnable);
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An Rx stream ends after onError, so subscribing again keeps listening;
                        // onSubscribe then stores the new disposable.
                        e.printStackTrace();
                        subscribeEvent();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * ImagePicker is a shared instance, so these settings apply to every later picker launch:
     * multi-select with camera, no crop, at most maxImgCount images.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setMultiMode(true);
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(false);
        imagePicker.setSelectLimit(maxImgCount);

    }

    private void initIndicator() {
        // The pager only mirrors the category list so the tab indicator has pages to bind to; page
        // selection is what sets the category.
        mViewPager.setAdapter(new FakePagerAdapter(mCategories));
        mViewPager.getAdapter().notifyDataSetChanged();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurrentSelectCategory = mCategories.get(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        CommonNavigator commonNavigator = new CommonNavigator(this);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Guards against a null list, in which case no tabs are drawn.
                return mCategories == null ? 0 : mCategories.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mCategories.get(index).getName());
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                simplePagerTitleView.setNormalColor(Color.BLACK);
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.primary_color));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Moving the pager fires onPageSelected, which updates
                        // mCurrentSelectCategory; the tab does not set it directly.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.color_primary));
                indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                return indicator;
            }
        });
        mIndicator.setNavigator(commonNavigator);
        // Keeps the indicator's scrolling and selection in step with the pager.
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }

    @OnClick({R.id.post_vting_iv_close, R.id.tv_publish, R.id.post_vting_iv_recoder,
            R.id.post_vting_iv_delete, R.id.post_vting_tv_recognition, R.id.post_vting_tv_voice_change_selected})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_publish:
                publish();
                break;
            case R.id.post_vting_iv_close:
                // Same exit rule as onBackPressed: with no clip, no images and an empty title the
                // screen closes without asking.
                String title = mTalvevioPostEdtTitle.getText().toString();

                if (TextUtils.isEmpty(mAudioFilePath) && ((mListImages == null) || mListImages.size() == 0)
                        && TextUtils.isEmpty(title)) {
                    // A recording in progress is stopped before leaving so the recorder releases
                    // its file.
                    if (mCurrentRecordState == RECORDING) {
                        stopRecord();
                    }
                    finish();
                    return;
                }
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
                        .create()
                        .show();
                break;
            case R.id.post_vting_iv_recoder:
                // WAITING calls startRecord, which sets RECORDING only inside record's callback
                // once the recorder has started; the other branches switch the state themselves.
                switch (mCurrentRecordState) {
                    case WAITING:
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
                }
                // Refreshes the mic icon and delete button for whatever state the branch left.
                updateRecorderUI();
                break;
            case R.id.post_vting_iv_delete:
                deleteAudio();
                break;
            case R.id.post_vting_tv_recognition:
                // Toggles the recognized-text box; the label is dimmed to 0.5 alpha while the box
                // is hidden.
                if (mEdtResult.getVisibility() == View.VISIBLE) {
                    mEdtResult.setVisibility(View.GONE);
                    mPostTvShowRecognition.setAlpha(0.5f);
                } else {
                    mEdtResult.setVisibility(View.VISIBLE);
                    mPostTvShowRecognition.setAlpha(1f);
                }
                break;
            case R.id.post_vting_tv_voice_change_selected:
                // Stops the current clip first so the old version does not keep playing while the
                // new one is prepared.
                stopPlay();
                switch (mCurrentVoiceChangeType) {
                    case VOICE_UP:
                        mCurrentVoiceChangeType = VOICE_DOWN;
                        mTvVoiceChangeType.setText(getString(R.string.posts_voice_change_down));
                        break;
                    case VOICE_DOWN:
                        mCurrentVoiceChangeType = VOICE_ORIGNAL;
                        mTvVoiceChangeType.setText(getString(R.string.posts_voice_change_orignal));
                        break;
                    case VOICE_ORIGNAL:
                        mCurrentVoiceChangeType = VOICE_UP;
                        mTvVoiceChangeType.setText(getString(R.string.posts_voice_change_up));
                        break;
                }
                // Applies the new mode to the existing take; with no take yet only the label
                // changes.
                changeVoice();
                break;
        }

    }

    private void updateRecorderUI() {
        // Posted to the UI thread so it can be called from recorder and bus callbacks as well as
        // clicks.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (mCurrentRecordState) {
                    case WAITING:
                        mIvRecorder.setImageResource(R.drawable.posts_mic);
                        mIvDelete.setVisibility(View.GONE);
                        break;
                    case RECORDING:
                        mIvRecorder.setImageResource(R.drawable.posts_stop);
                        mIvDelete.setVisibility(View.GONE);
                        break;
                    case RECORDED:
                        mIvRecorder.setImageResource(R.drawable.posts_play);
                        // The delete button shows only while a finished take is idle, never during
                        // recording or playback.
                        mIvDelete.setVisibility(View.VISIBLE);
                        break;
                    case PLAYING:
                        mIvRecorder.setImageResource(R.drawable.posts_stop);
                        mIvDelete.setVisibility(View.GONE);
                        break;
                }
            }
        });

    }

    /**
     * Restarts the seconds counter at 0'' and schedules the first tick one second later; used for
     * both recording and playback.
     */
    private void updateTime() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRecordingTime = 0;
                mTvRecordingTime.setText("0''");
                mTvRecordingTime.postDelayed(updateTimeRunnable, 1000);

            }
        });
    }

    /**
     * Each tick adds one second and schedules the next, so after three ticks the label reads 3'';
     * it stops when stopPlay, stopRecord or the COMPLETED event removes it.
     */
    private Runnable updateTimeRunnable = new Runnable() {
        @Override
        public void run() {
            if (isDestroyed()) {
                return;
            }

            mRecordingTime++;
            mTvRecordingTime.setText(mRecordingTime + "''");
            mTvRecordingTime.postDelayed(updateTimeRunnable, 1000);
        }
    };

    /**
     * Posts a START event for the local file at mAudioFilePath; playback ends through stopPlay or
     * the COMPLETED event handled in subscribeEvent.
     */
    private void startPlay() {
        mCurrentRecordState = PLAYING;
        updateRecorderUI();
        PlayerEvent playerEvent = new PlayerEvent();
        playerEvent.local = true;
        playerEvent.url = mAudioFilePath;
        playerEvent.action = PlayerEvent.PlayAction.START;
        RxBus.getDefault().post(playerEvent);
        updateTime();
    }

    private void stopPlay() {
        // Does nothing unless playing, so onDestroy and the voice toggle can call it without
        // checking the state.
        if (mCurrentRecordState == PLAYING) {
            mCurrentRecordState = RECORDED;
            updateRecorderUI();
            PlayerEvent event = new PlayerEvent();
            event.action = PlayerEvent.PlayAction.STOP;
            RxBus.getDefault().post(event);
            mTvRecordingTime.removeCallbacks(updateTimeRunnable);
        }
    }

    private void stopRecord() {
        // The state is set before stop runs; the caller refreshes the icons.
        mCurrentRecordState = RECORDED;
        stop();
        mTvRecordingTime.removeCallbacks(updateTimeRunnable);
    }

    /**
     * Resets the screen to WAITING: clears levels, wave, timer label and recognized text, then
     * asks the presenter to delete the original file.
     */
    private void deleteAudio() {
        mNeedAutoPlay = false;
        mCurrentRecordState = WAITING;
        updateRecorderUI();
        mDBList.clear();
        mRealTimeWaveView.stopRecord();
        mRealTimeWaveView.resetData();
        mTvRecordingTime.setText("0''");
        mEdtResult.setText("");

        // Name and path are read before the field is cleared on the next line.
        mPresenter.deleteAudioFile(mOriginalAudioFile.getAbsolutePath(),mOriginalAudioFile.getName());
        mOriginalAudioFile = null;
        mAudioFilePath = null;
    }


    private void changeVoice() {
        // No take yet, so there is nothing to convert.
        if(mOriginalAudioFile == null) {
            return;
        }
        String audioPath = "";
        switch (mCurrentVoiceChangeType) {
            case VOICE_UP:
                // The shifted copy sits beside the original with a suffix, e.g. /x/rec.wav becomes
                // /x/rec_up.wav.
                audioPath = mOriginalAudioFile.getAbsolutePath().replace(".wav","_up.wav");
                mAudioFilePath = audioPath;
                // An existing copy from an earlier toggle is reused and played at once; otherwise
                // a dialog is shown while the presenter writes it.
                if (!new File(audioPath).exists()) {
                    showDialog(false);
                    mPresenter.changeVoice(mAudioRecorder, mOriginalAudioFile.getAbsolutePath(),audioPath, 1f, CHANGE_LEVEL);
                } else {
                    startPlay();
                }
                break;
            case VOICE_DOWN:
                // Same as UP, but the copy is named with _down and the level is negated.
                audioPath = mOriginalAudioFile.getAbsolutePath().replace(".wav","_down.wav");
                mAudioFilePath = audioPath;
                if (!new File(audioPath).exists()) {
                    showDialog(false);
                    mPresenter.changeVoice(mAudioRecorder, mOriginalAudioFile.getAbsolutePath(),audioPath, 1f, -CHANGE_LEVEL);
                } else {
                    startPlay();
                }
                break;
            case VOICE_ORIGNAL:
                // The original needs no conversion; its path goes to the presenter's one-argument
                // changeVoice.
                mAudioFilePath = mOriginalAudioFile.getAbsolutePath();
                mPresenter.changeVoice(mAudioFilePath);
                break;
        }
    }

    @Override
    public void onVoiceChanged(String audioFilePath) {
        mAudioFilePath = audioFilePath;
        if (mNeedAutoPlay) {
            startPlay();
        }
        hideDialog();

        mNeedAutoPlay = true;
    }



    private void startRecord() {
        // On API 16 and above a missing microphone grant triggers a request, and
        // onRequestPermissionsResult calls startRecord again once it is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requestPermission(Manifest.permission.RECORD_AUDIO, "", REQUEST_RECORD_AUDIO_PERMISSION);
        } else {
            record();
        }
    }

    private void requestPermission(final String permission, String rationale, final int requestCode) {
        // Shows a rationale dialog first when the system asks for one; Cancel closes it without
        // requesting. startRecord passes empty text, so the dialog shows only the buttons.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            new AlertDialog.Builder(this)
                    .setTitle("")
                    .setMessage(rationale)
                    .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            ActivityCompat.requestPermissions(TalvevioComposeActivity.this,
                                    new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(R.string.btn_cancel, null)
                    .create().show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STORAGE_READ_ACCESS_PERMISSION: {
                int grantResult = grantResults[0];
                break;
            }
            case REQUEST_RECORD_AUDIO_PERMISSION: {
                // A grant returns to startRecord, which now passes the check and records; a
                // refusal leaves the state unchanged.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startRecord();
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_IMAGE_SELECT:
                // The picker reports its final selection with RESULT_CODE_ITEMS under
                // EXTRA_RESULT_ITEMS; the list is replaced, not merged.
                if (data != null && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
                    images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    if (images != null) {
                        mListImages.clear();
                        mListImages.addAll(images);
                        mAdapter.setImages(mListImages);
                    }
                }
                break;
            case REQUEST_IMAGE_PREVIEW:
                // The preview returns its possibly reduced list with RESULT_CODE_BACK under
                // EXTRA_IMAGE_ITEMS, so images removed there leave the grid too.
                if (data != null && resultCode == ImagePicker.RESULT_CODE_BACK) {
                    images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                    if (images != null) {
                        mListImages.clear();
                        mListImages.addAll(images);
                        mAdapter.setImages(mListImages);
                    }
                }
                break;
            default:
                break;
        }

    }

    private void record() {

        // Recording starts inside the helper's callback, once a Chinese-language model is
        // available.
        mNLSHelper.getNLSModel(AudioRecorder.Language.Chinese,nlsModel -> {
            int startResult = mAudioRecorder.start(nlsModel);

            // Only a start result of 1000 counts as success; any other value shows the recording
            // error and leaves the state WAITING.
            if (startResult == 1000) {
                // Resets the take's data before the new recording: levels, auto-play, recognized
                // text and start time.
                mDBList.clear();
                mNeedAutoPlay = false;
                mCurrentRecordState = RECORDING;

                mRecognizeResult = "";
                mStartRecordingTime = System.currentTimeMillis();
                mRealTimeWaveView.startRecord();
                updateTime();
            } else {
                T.showError(getResources().getString(R.string.recording_exception));
            }
        });


    }


    private void stop() {
        // Stops the wave only if the view is bound; the recorder is stopped in any case.
        if (mRealTimeWaveView != null) {
            mRealTimeWaveView.stopRecord();
        }
        mAudioRecorder.stop();
        mStopRecordingTime = System.currentTimeMillis();

        // Holds elapsed milliseconds here, e.g. start 10000 and stop 13500 give 3500, while the
        // tick runnable counts seconds.
        mRecordingTime = mStopRecordingTime - mStartRecordingTime;

    }


    private void publish() {
        // Checks run in order: a clip exists, at least one image, a title of 5 to 30 characters (4
        // is rejected, 30 accepted), and no recording in progress.
        if (TextUtils.isEmpty(mAudioFilePath)) {
            T.showError(getString(R.string.talvevio_post_no_audio_warnning));
            return;
        }
        if (((mListImages == null) || (mListImages.size() == 0))) {
            T.showError(getString(R.string.talvevio_post_no_image_warnning));
            return;
        }
        String title = mTalvevioPostEdtTitle.getText().toString();
        if (title.length() < 5 || title.length() > 30) {
            T.showError(getString(R.string.talvevio_post_no_title_warnning));
            return;
        }
        if (mCurrentRecordState == RECORDING) {
            T.showInfo(mContext, R.string.posts_publish_failed_recording);
            return;
        }
        //停止正在播放的音频
        PlayerEvent event = new PlayerEvent();
        event.action = PlayerEvent.PlayAction.STOP;
        RxBus.getDefault().post(event);

        showDialog();
        // A throwaway MediaPlayer reads the clip length in milliseconds and is released at once.
        MediaPlayer mediaPlayer1 = new MediaPlayer();
        try {
            mediaPlayer1.setDataSource(mAudioFilePath);
            mediaPlayer1.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mFileDuration = mediaPlayer1.getDuration();
        mediaPlayer1.release();

        // The MP3 sits beside the selected clip, e.g. rec_up.wav becomes rec_up_convert.mp3.
        String outFilePath = mAudioFilePath.replace(".wav","_convert.mp3");

        // Starts the publish chain; the dialog stays up until onPublished or onError hides it.
        mPresenter.toMP3(mAudioRecorder, mAudioFilePath,outFilePath);
    }

    @Override
    public void onMP3Converted(String url) {
        mAudioFileUploadUrl = url;
        compressImg();

    }

    private void compressImg() {
        for (int i = 0; i < mListImages.size(); i++) {
            ImageItem item = mListImages.get(i);
            FileInfoModel fileInfo = new FileInfoModel();
            fileInfo.fileName = item.name;
            fileInfo.filePath = item.path;
        }
        // The whole current image list goes to the presenter; its output is stored by
        // onCompressed.
        mPresenter.compressImg(mListImages);
    }

    @Override
    public void onCompressed(List<ImageModel> listImagePaths) {
        mListImageModel = listImagePaths;
    }

    @Override
    public void onFinishedUpload() {
        VtingPostsModel vtingPostsModel = new VtingPostsModel();
        if (!TextUtils.isEmpty(mAudioFileUploadUrl)) {
            VoiceModel voiceModel = new VoiceModel();
            voiceModel.waveSamples = mDBList;
            // Falls back to 100 ms per level sample when the measured length is zero or below,
            // e.g. 42 samples give 4200.
            voiceModel.milliseconds = mFileDuration > 0 ? mFileDuration : mDBList.size() * 100;
            // Concatenating with an empty string turns the Editable into a String.
            voiceModel.text = mEdtResult.getText() + "";
            voiceModel.url = mAudioFileUploadUrl;
            vtingPostsModel.voice = voiceModel;
        }
        // Images are attached only when compression returned at least one.
        if (mListImageModel != null && mListImageModel.size() > 0) {
            vtingPostsModel.images = mListImageModel;
        }
        vtingPostsModel.categoryId = mCurrentSelectCategory.getId();
        vtingPostsModel.title = mTalvevioPostEdtTitle.getText().toString();
        mPresenter.publish(vtingPostsModel);
    }

    @Override
    public void onError(String error) {
        hideDialog();
        T.showError(error);
    }

    @Override
    public void onPublished() {
        hideDialog();
        Snackbar.make(mVtingPostContainer, getString(R.string.posts_success), Snackbar.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onItemClick(View view, int position) {
        if (position != IMAGE_ITEM_ADD) {
            Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
            intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) mAdapter.getImages());
            intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
            intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
            startActivityForResult(intentPreview, REQUEST_IMAGE_PREVIEW);
        } else {
            // The picker reopens with the current selection, so the limit is the total: with 3
            // images already chosen, up to 5 more can be picked.
            ImagePicker.getInstance().setSelectLimit(maxImgCount);
            Intent intent = new Intent(this, ImageGridActivity.class);
            // Passes the last returned selection, or null before any, as the picker's starting
            // point.
            intent.putExtra(ImageGridActivity.EXTRAS_IMAGES, images);
            startActivityForResult(intent, REQUEST_IMAGE_SELECT);
        }
    }

    @Override
    public void onBackPressed() {
        String title = mTalvevioPostEdtTitle.getText().toString();

        if (TextUtils.isEmpty(mAudioFilePath) && ((mListImages == null) || mListImages.size() == 0)
                && TextUtils.isEmpty(title)) {
            if (mCurrentRecordState == RECORDING) {
                stopRecord();
            }
            finish();
            return;
        }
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
                .create()
                .show();
    }

    @Override
    protected void onDestroy() {
        if (mCurrentRecordState == RECORDING) {
            stop();
        }
        stopPlay();
        AudioUtils.resumeOtherAudio(VTApplication.getAppContext());
        if (mPlayerEventDisposable != null) {
            mPlayerEventDisposable.dispose();
        }
        super.onDestroy();
    }
    
}
