/*
 * Shows three entry buttons for making a post (text-to-speech, recording and an image picker),
 * slides each one in from 40dp above while fading it to full alpha, and sends each tap to the
 * matching screen. The image route opens the picker with a limit of eight images. When a result
 * with code 1004 comes back carrying a list, that list goes to PostRecordingActivity. The activity
 * registers on the default EventBus in onCreate and unregisters in onDestroy, so a ClosePostEvent
 * posted while it is alive finishes it.
 */
package com.talvevio.vting.ui.posts.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.library.ui.view.htextview.util.DisplayUtils;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.talvevio.vting.R;
import com.talvevio.vting.base.BaseActivity;
import com.talvevio.vting.base.IPresenter;
import com.talvevio.vting.model.event.ClosePostEvent;
import com.talvevio.vting.ui.posts.GlideImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class PostEntranceActivity extends BaseActivity {
    /**
     * Request code handed to startActivityForResult for the picker and matched again in
     * onActivityResult.
     */
    public static final int REQUEST_IMAGE_SELECT = 100;

    @BindView(R.id.tts)
    View mTTS;
    @BindView(R.id.record)
    View mRecord;
    @BindView(R.id.videos)
    View mVideos;

    public static void start(Context from) {
        Intent starter = new Intent();
        starter.setClass(from, PostEntranceActivity.class);
        ActivityCompat.startActivity(from, starter, null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here pairs with the unregister in onDestroy, so the bus stops delivering to
        // this activity once it is destroyed.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_post_entrance);
        mStatusBar.setBackgroundColor(Color.parseColor("#ffffff"));
        setSwipeBackEnable(false);

        initImagePicker();

        // Each button starts 40dp above its resting place. The animations below bring it back to 0
        // over 500 ms, with start delays of 0, 250 and 500 ms, so the order is TTS, then record,
        // then videos.
        int offset = -DisplayUtils.dp2Px(40);
        mTTS.setTranslationY(offset);
        mVideos.setTranslationY(offset);
        mRecord.setTranslationY(offset);
        mTTS.animate().alpha(1.0f).translationY(0.f).setInterpolator(new DecelerateInterpolator()).setDuration(500).start();
        mRecord.animate().setStartDelay(250).alpha(1.0f).setDuration(500).translationY(0.f).setInterpolator(new DecelerateInterpolator()).start();
        mVideos.animate().alpha(1.0f).setStartDelay(500).setDuration(500).translationY(0).setInterpolator(new DecelerateInterpolator()).start();
    }

    /**
     * EventBus delivers ClosePostEvent here by method name, so any code that posts that event
     * closes this screen.
     */
    public void onEvent(ClosePostEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick({R.id.tts, R.id.record, R.id.videos})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.videos:
                ImagePicker imagePicker = ImagePicker.getInstance();
                // ImagePicker is a shared singleton, so the limit is applied again right before
                // each launch rather than relying on what initImagePicker left.
                imagePicker.setSelectLimit(8);
                Intent intent = new Intent(PostEntranceActivity.this, ImageGridActivity.class);
                // An empty list is passed in as the initial selection.
                intent.putExtra("IMAGES", new ArrayList());
                startActivityForResult(intent, REQUEST_IMAGE_SELECT);
                break;
            case R.id.tts:
                TextToSpeechActivity.start(view.getContext());
                break;
            case R.id.record:
                // Null starts the recording screen with no images, unlike the picker path in
                // onActivityResult, which passes the chosen list.
                PostRecordingActivity.start(view.getContext(), null);
                break;
        }
    }

    //图片选择
    private void initImagePicker() {
        // Configures the process-wide ImagePicker singleton on every onCreate: multi-select, a
        // camera tile, no cropping, at most eight images, loaded through GlideImageLoader.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setMultiMode(true);
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //不裁剪
        imagePicker.setSelectLimit(8);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker results are handled: the request code must match, data must be present and
        // the result code must be 1004. Anything else is ignored.
        if (requestCode == REQUEST_IMAGE_SELECT && data != null && resultCode == 1004) {
            // The selected items come back as a Serializable ArrayList under extra_result_items; a
            // missing extra yields null and is skipped.
            ArrayList images = (ArrayList) data.getSerializableExtra("extra_result_items");
            if (images != null) {
                PostRecordingActivity.start(this, images);
            }
        }
    }

    /**
     * Returns null for both the bar title and the presenter, so this screen supplies neither to
     * BaseActivity.
     */
    @Override
    public String getBarTitle() {
        return null;
    }

    @Override
    public IPresenter getPresenter() {
        return null;
    }
}
