/*
 * Runs the screen where a recorded voice clip is previewed with an optional background track and a
 * voice effect, then mixed into one output file. Playback and mixing go through native methods
 * (start, pause, resume, stop, changeMode). start calls are queued on a single-thread executor.
 * The wave view's mode (0 idle, 1 playing, 2 paused) is the shared state every try* method checks
 * before acting. mStopAndSave chains a stop into a save when a save is asked for during playback.
 * The onMusic* and onSaveSuccess methods post their work through runOnUiThread, and a successful
 * save hands the mixed file and its samples to PostPublishActivity.
 */
package com.talvevio.vting.ui.posts.view;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.imagepicker.bean.ImageItem;
import com.talvevio.vting.R;
import com.talvevio.vting.base.BaseActivity;
import com.talvevio.vting.base.IPresenter;
import com.talvevio.vting.model.event.ClosePostEvent;
import com.talvevio.vting.ui.posts.audio.AudioRecorder;
import com.talvevio.vting.ui.posts.contract.PostEditMusicContract;
import com.talvevio.vting.ui.posts.helper.WaveUtils;
import com.talvevio.vting.ui.posts.view.adapter.VoiceEffectAdapter;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.fmod.FMOD;

import rm.com.audiowave.EditRecordAudioWaveView;
import rm.com.audiowave.EditRecordInnerWaveView;

public class PostEditMusicActivity extends BaseActivity implements PostEditMusicContract.View {
  /**
   * Fixed path, so each save overwrites the previous final.mp3 in the recorder's directory.
   */
  private static final String OUTPUT_PATH = AudioRecorder.PATH + "final.mp3";
  private static final String INTENT_FILE = "intent_file";
  private static final String INTENT_SAMPLE = "intent_samples";
  private static final String INTENT_DURATION = "intent_duration";
  private static final String INTENT_IMAGES = "intent_images";
  private static final String INTENT_TEXT = "intent_text";
  private static final String INTENT_SHOW_HINT = "intent_show_hint";
  /**
   * Request code for the AlbumActivity picker, matched again in onActivityResult.
   */
  private static final int REQ = 0x6E;
  @BindView(R.id.edit)
  EditRecordAudioWaveView mEditRecordAudioWaveView;
  @BindView(R.id.play)
  ImageView mPlay;
  @BindView(R.id.finish)
  View mFinish;
  @BindView(R.id.stop)
  View mStop;
  @BindView(R.id.recycler)
  RecyclerView mRecyclerView;
  /**
   * Voice slide offset reported by the wave view and passed to native start as the offset
   * argument.
   */
  private long mTimeOffset;
  /**
   * Set when a save is requested while not idle. onMusicStopped consumes it once and retries the
   * save.
   */
  private boolean mStopAndSave;
  /**
   * Empty string until a background track is picked in onActivityResult.
   */
  private String mBgmPath = "";
  /**
   * One thread, so queued start calls run one at a time in submission order.
   */
  private ExecutorService mExecutor;
  private VoiceEffectAdapter mAdapter;
  private ArrayList<ImageItem> mImageItems = new ArrayList<>();
  private String mText;
  private String mOriginSoundFile;
  private boolean mShowHint;

  static {
    // Loaded once when the class initializes, before any native method below can be called.
    System.loadLibrary("native-lib");
  }

  public static void start(Context context, String file, ArrayList<Integer> amplitudes,
      ArrayList<ImageItem> imageItems, long duration, String text, boolean showHint) {
    Intent intent = new Intent();
    intent.setClass(context, PostEditMusicActivity.class);
    intent.putExtra(INTENT_FILE, file);
    intent.putExtra(INTENT_SAMPLE, amplitudes);
    intent.putExtra(INTENT_DURATION, duration);
    intent.putExtra(INTENT_TEXT, text);
    intent.putExtra(INTENT_IMAGES, imageItems);
    intent.putExtra(INTENT_SHOW_HINT, showHint);
    ActivityCompat.startActivity(context, intent, null);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    EventBus.getDefault().register(this);
    setContentView(R.layout.activity_post_edit_music);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    setSwipeBackEnable(false);
    mOriginSoundFile = getIntent().getStringExtra(INTENT_FILE);
    ArrayList<Integer> amplitudes = getIntent().getIntegerArrayListExtra(INTENT_SAMPLE);
    // amplitudes.size() is evaluated even when the duration extra exists, so the sample list must
    // be present. Default example: 30 amplitudes give 30*100+100 = 3100 ms.
    long duration = getIntent().getLongExtra(INTENT_DURATION, amplitudes.size() * 100 + 100);
    mText = getIntent().getStringExtra(INTENT_TEXT);
    mShowHint = getIntent().getBooleanExtra(INTENT_SHOW_HINT, false);
    Serializable serializableExtra = getIntent().getSerializableExtra(INTENT_IMAGES);
    if (serializableExtra != null) {
      // Unchecked cast that relies on start having put an ArrayList<ImageItem> under this key.
      mImageItems.addAll((ArrayList<ImageItem>) serializableExtra);
    }
    EditRecordInnerWaveView waveView = new EditRecordInnerWaveView(this, amplitudes, duration);
    mEditRecordAudioWaveView.setEditRecordInnerWaveView(waveView);
    mEditRecordAudioWaveView.setOnBGMClickListener(v -> AlbumActivity.start(this, REQ));
    mEditRecordAudioWaveView.setOnVoiceSlideListener(time -> mTimeOffset = time);
    // Set up before any native playback and paired with FMOD.close in onDestroy.
    FMOD.init(this);
    mExecutor = Executors.newSingleThreadExecutor();
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,
        false));
    // Picking an effect passes its adapter position straight to native changeMode.
    mAdapter = new VoiceEffectAdapter(this::changeMode);
    mRecyclerView.setAdapter(mAdapter);
  }

  @Override
  protected void onDestroy() {
    EventBus.getDefault().unregister(this);
    // shutdown refuses new tasks but lets an already queued start still run.
    mExecutor.shutdown();
    super.onDestroy();
    FMOD.close();
  }

  public void onEvent(ClosePostEvent event) {
    finish();
  }

  @Override
  public String getBarTitle() {
    return getString(R.string.posts_title_edit_music);
  }

  @Override
  public IPresenter getPresenter() {
    return null;
  }

  @Override
  public void onError(String error) {

  }

  // Wave view modes: 0 idle, 1 playing, 2 paused
  @OnClick({R.id.reset, R.id.finish, R.id.play, R.id.stop})
  void onClick(View view) {
    switch (view.getId()) {
      case R.id.play:
        // Play stays disabled until onMusicStarted, onMusicPaused, onMusicResumed or onMusicError
        // re-enables it, which blocks a double toggle while native code is switching.
        mPlay.setEnabled(false);
        if (mEditRecordAudioWaveView.getMode() == 1) {
          tryPause();
        } else if (mEditRecordAudioWaveView.getMode() == 2) {
          tryResume();
        } else {
          tryStart();
        }
        break;
      case R.id.stop:
        tryStop();
        break;
      case R.id.finish:
        // Finishing during playback only sets the flag and stops. onMusicStopped then starts the
        // save.
        if (mEditRecordAudioWaveView.getMode() == 1) {
          mStopAndSave = true;
          tryStop();
        } else {
          trySaveToPath();
        }
        break;
      case R.id.reset:
        mAdapter.reset();
        // While playing, the reset effect is applied live by sending mode 0 to native code.
        if (mEditRecordAudioWaveView.getMode() == 1) {
          changeMode(0);
        }
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == REQ && resultCode == RESULT_OK) {
      String name = data.getStringExtra("asset_intent_name");
      mBgmPath = data.getStringExtra("asset_intent_path");
      ArrayList<Integer> list = data.getIntegerArrayListExtra("asset_intent_sample");
      long ms = data.getLongExtra("asset_intent_ms", 1);
      mEditRecordAudioWaveView.setBGMWaveViewData(list, name, ms);
      // Stopping makes the next play start over with the newly chosen track. The duration extra
      // defaults to 1 when absent.
      tryStop();
    }
  }

  @Override
  public void finish() {
    // Playback is stopped before closing. This path also runs when a ClosePostEvent arrives.
    tryStop();
    super.finish();
  }

  private native void changeMode(int position);

  private void trySaveToPath() {
    // While playing or paused, the save is deferred: stop first, then onMusicStopped calls back
    // here with the flag set. Only in idle mode does it show the dialog and queue native start
    // with OUTPUT_PATH.
    if (mEditRecordAudioWaveView.getMode() != 0) {
      mStopAndSave = true;
      tryStop();
    } else {
      showDialog(false);
      mExecutor.execute(() -> start(mOriginSoundFile, mBgmPath, OUTPUT_PATH, mTimeOffset,
          mAdapter.mode));
    }
  }

  private void tryStart() {
    if (mEditRecordAudioWaveView.getMode() == 1) {
      return;
    }
    mPlay.setImageResource(R.drawable.ic_record_btn_pause);
    // Same native call as a save, but with an empty output path. mTimeOffset and mAdapter.mode are
    // read when the task runs, not when it is queued.
    mExecutor.execute(() -> start(mOriginSoundFile, mBgmPath, "", mTimeOffset, mAdapter.mode));
  }

  private void tryStop() {
    // Idle is a no-op. Otherwise the play icon and wave view are reset before native stop is
    // asked.
    if (mEditRecordAudioWaveView.getMode() == 0) {
      return;
    }
    mStop.setVisibility(View.GONE);
    mPlay.setImageResource(R.drawable.ic_record_edit_play);
    mEditRecordAudioWaveView.stop();
    stop();
  }

  private void tryPause() {
    // Only acts while playing. Because onPause calls this, leaving the screen pauses playback.
    if (mEditRecordAudioWaveView.getMode() != 1) {
      return;
    }
    mPlay.setImageResource(R.drawable.ic_record_edit_play);
    mStop.setVisibility(View.VISIBLE);
    pause();
  }

  private void tryResume() {
    if (mEditRecordAudioWaveView.getMode() != 2) {
      return;
    }
    mStop.setVisibility(View.GONE);
    mPlay.setImageResource(R.drawable.ic_record_btn_pause);
    resume();
  }

  @Override
  protected void onPause() {
    tryPause();
    super.onPause();
  }

  private native void start(String soundFile, String bgmPath, String outputPath, long offset,
      int mode);

  public void onSaveSuccess() {
    // Samples are read on the calling thread before the UI post. Each sample counts as 100 ms for
    // the fallback duration.
    int[] waveSample = WaveUtils.getWaveSample(OUTPUT_PATH);
    ArrayList<Integer> samples = new ArrayList<>();
    for (int waveSample1 : waveSample) {
      samples.add(waveSample1);
    }
    runOnUiThread(() -> {
      hideDialog();
      // Fallback duration, e.g. 42 samples give 4200 ms. It is replaced by the file's metadata
      // duration when readable, and any exception keeps the fallback.
      long duration = samples.size() * 100;
      try {
        Uri uri = Uri.parse(OUTPUT_PATH);
        MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
        try {
          metadataRetriever.setDataSource(this, uri);
          duration = Long.parseLong(metadataRetriever.extractMetadata(
              MediaMetadataRetriever.METADATA_KEY_DURATION));
        } finally {
          // Released in finally, so the retriever is freed even when parsing throws.
          metadataRetriever.release();
        }
      } catch (Exception ignored) {
      }
      PostPublishActivity.start(this, mImageItems, samples, duration, OUTPUT_PATH, mText,
          mShowHint);
    });
  }

  public void onMusicError() {
    runOnUiThread(() -> {
      // Hides the dialog in case a save was in progress, and restores play to an enabled, stopped
      // state.
      hideDialog();
      mPlay.setEnabled(true);
      mEditRecordAudioWaveView.stop();
      mPlay.setImageResource(R.drawable.ic_record_edit_play);
    });
  }

  public void onMusicPaused() {
    runOnUiThread(() -> {
      mPlay.setEnabled(true);
      mEditRecordAudioWaveView.pause();
    });
  }

  public void onMusicResumed() {
    runOnUiThread(() -> {
      mPlay.setEnabled(true);
      mEditRecordAudioWaveView.play();
    });
  }

  public void onMusicStarted() {
    runOnUiThread(() -> {
      mPlay.setEnabled(true);
      mEditRecordAudioWaveView.play();
    });
  }

  public void onMusicStopped() {
    // The save is posted before the icon and wave view reset below, so it runs first on the UI
    // thread. The flag is cleared first so the save is attempted only once.
    if (mStopAndSave) {
      mStopAndSave = false;
      runOnUiThread(this::trySaveToPath);
    }
    runOnUiThread(() -> {
      mPlay.setImageResource(R.drawable.ic_record_edit_play);
      mEditRecordAudioWaveView.stop();
    });
  }

  private native void resume();

  private native void stop();

  private native void pause();
}
