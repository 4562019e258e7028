/*
 * Screen that turns typed text into speech. The confirm button is enabled only while the text is
 * non-empty and opens a voice picker. Picking a voice shows a progress dialog, fetches an NLS
 * model for Chinese and starts synthesis with the text and the chosen voice id. SynthesizeHelper
 * reports through onSuccess or onError, and both post their view work to the UI thread. On
 * success, the file's wave samples and duration go to PostEditMusicActivity. A ClosePostEvent on
 * the EventBus finishes the screen, so the registration in onCreate must be paired with the
 * unregistration in onDestroy.
 */
package com.talvevio.vting.ui.posts.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.library.ui.view.T;
import com.talvevio.vting.R;
import com.talvevio.vting.base.BaseActivity;
import com.talvevio.vting.base.IPresenter;
import com.talvevio.vting.model.event.ClosePostEvent;
import com.talvevio.vting.ui.posts.audio.AudioRecorder;
import com.talvevio.vting.ui.posts.audio.SynthesizeHelper;
import com.talvevio.vting.ui.posts.helper.NLSHelper;
import com.talvevio.vting.ui.posts.helper.WaveUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class TextToSpeechActivity extends BaseActivity implements SynthesizeHelper.Callback {
    @BindView(R.id.text)
    EditText mText;
    @BindView(R.id.btn_confirm)
    View mBtn;

    private AlertDialog.Builder mBroadcasterDialog;

    private SynthesizeHelper mSynthesizeHelper = new SynthesizeHelper();

    private NLSHelper mNLSHelper = new NLSHelper();

    static {
        // Runs once at class initialization, before any instance exists; if the library cannot be
        // loaded, the class itself fails to load.
        System.loadLibrary("native-lib");
    }

    @OnClick({R.id.reset, R.id.btn_confirm})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.reset:
                this.mText.setText("");
                break;
            case R.id.btn_confirm:
                mBroadcasterDialog.show();
                break;
        }
    }

    public static void start(Context ctx) {
        Intent intent = new Intent(ctx, TextToSpeechActivity.class);
        ctx.startActivity(intent);
    }

    @Nullable
    @Override
    public IPresenter getPresenter() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_tts);

        mStatusBar.setBackgroundColor(Color.parseColor("#ffffff"));

        mText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads mText rather than s, which hold the same content; an empty field disables
                // confirm, so synthesis cannot start with no text.
                if (mText.getText().length() > 0) {
                    mBtn.setEnabled(true);
                } else {
                    mBtn.setEnabled(false);
                }
            }
        });

        mBroadcasterDialog = new AlertDialog.Builder(this, 3);
        // The two arrays are parallel: the dialog lists names, and the picked index selects the
        // voice id at the same position, so both must keep the same order and length.
        final String[] names = new String[]{"小云", "小刚", "小威", "阿美", "小雪", "思琪", "思佳", "若兮", "小梦"};
        final String[] voiceNames = new String[]{"xiaoyun", "xiaogang", "xiaowei", "amei", "xiaoxue", "siqi", "sijia", "ruoxi", "xiaomeng"};
        mBroadcasterDialog.setTitle("请选择你的代言人");
        mBroadcasterDialog.setItems(names, (dialog, which) -> {
            // Shows the progress dialog that onSuccess or onError hides again.
            showDialog(false);
            // The text is read when the model arrives, not when the voice is picked, so edits made
            // in between are what gets synthesized.
            mNLSHelper.getNLSModel(AudioRecorder.Language.Chinese,
                    nlsModel -> mSynthesizeHelper.start(mText.getText().toString(), voiceNames[which], nlsModel, TextToSpeechActivity.this));
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Releases the synthesizer before the superclass teardown runs.
        mSynthesizeHelper.release();
        super.onDestroy();
    }

    @Override
    public String getBarTitle() {
        return getString(R.string.post_title_tts);
    }

    @Override
    public void onSuccess(String path) {
        // Samples are read before switching to the UI thread and are boxed into the list type that
        // PostEditMusicActivity.start takes.
        int[] wavSampleInt = WaveUtils.getWaveSample(path);
        ArrayList<Integer> wavSample = new ArrayList<>();
        for (int i : wavSampleInt) {
            wavSample.add(i);
        }

        runOnUiThread(() -> {
            hideDialog();
            // The fallback duration assumes 100 ms per sample; for example, 50 samples give 5000
            // ms. It is kept whenever the retriever cannot read the file or its duration.
            long duration = wavSample.size() * 100;
            MediaMetadataRetriever mmr = null;
            try {
                Uri u = Uri.parse(path);
                mmr = new MediaMetadataRetriever();
                mmr.setDataSource(TextToSpeechActivity.this, u);
                // The duration metadata is a millisecond count held in a string; a null or
                // non-numeric value throws inside the try, and the catch leaves the fallback in
                // place.
                duration = Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever
                        .METADATA_KEY_DURATION));
            } catch (Exception e) {

            } finally {
                // Errors from release are ignored so they cannot stop the hand-off below.
                if (mmr != null) {
                    try {
                        mmr.release();
                    } catch (Exception ignored) {
                    }
                }
            }
            // Opens the editor with the synthesized file, its samples, the resolved duration and
            // the text that was spoken.
            PostEditMusicActivity.start(TextToSpeechActivity.this, path, wavSample, null, duration, mText.getText().toString(), true);
        });
    }

    @Override
    public void onError() {
        runOnUiThread(() -> {
            hideDialog();
            // Shows a generic failure message; the text stays in the field, so the user can pick a
            // voice again.
            T.showError(R.string.posts_failed);
        });
    }

    /**
     * EventBus calls this through its onEvent name for each ClosePostEvent posted while this
     * activity is registered.
     */
    public void onEvent(ClosePostEvent e) {
        finish();
    }
}
