/*
 * Collects the parts of a post before it is published: an optional local audio clip with its
 * waveform samples and duration, optional text, up to eight images, tags, a location and a
 * visibility scope. start() packs the caller's recording and images into the launching Intent.
 * onCreate reads them back in initData() before initView() builds the image grid and the
 * visibility dialog. The picker, preview, tag, map and user-list screens report back through
 * onActivityResult, which updates the shared fields and their labels. The post button builds a
 * PostsModel from those fields, hands it with the audio path and images to PostQueue, and closes
 * the screen.
 */
package com.talvevio.vting.ui.posts.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leancloud.chatkit.LCCAddressModel;
import cn.leancloud.chatkit.activity.LCIMConversationFragment;

import com.base.library.controller.observer.RxBus;
import com.base.library.event.PlayerEvent;
import com.base.library.ui.view.T;
import com.facebook.CallbackManager;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.talvevio.vting.R;
import com.talvevio.vting.base.BaseActivity;
import com.talvevio.vting.base.IPresenter;
import com.talvevio.vting.base.IView;
import com.talvevio.vting.model.auth.UserModel;
import com.talvevio.vting.model.event.ClosePostEvent;
import com.talvevio.vting.model.posts.PostsModel;
import com.talvevio.vting.model.posts.TagModel;
import com.talvevio.vting.model.posts.VoiceModel;
import com.talvevio.vting.ui.common.MapActivity;
import com.talvevio.vting.ui.im.InviteUserListActivity;
import com.talvevio.vting.ui.posts.GlideImageLoader;
import com.talvevio.vting.ui.posts.helper.PostQueue;
import com.talvevio.vting.ui.posts.view.adapter.PostImagePickerAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import rm.com.audiowave.AudioView;

/**
 * 发布状态界面
 */

public class PostPublishActivity extends BaseActivity implements IView {

    /**
     * Extra keys shared by start() and initData(); both sides must use the same key for each
     * value.
     */
    private static final String INTENT_IMAGES = "intent_images";
    private static final String INTENT_SAMPLES = "intent_samples";
    private static final String INTENT_DURATION = "intent_duration";
    private static final String INTENT_PATH = "intent_path";
    private static final String INTENT_TEXT = "intent_text";
    private static final String INTENT_SHOW_HINT = "intent_show_hint";

    @BindView(R.id.wave) AudioView mWaveView;
    @BindView(R.id.text) EditText mTvText;
    @BindView(R.id.recycler) RecyclerView mRecyclerView;
    @BindView(R.id.tags_containter) LinearLayout mTagsContainter;
    @BindView(R.id.tv_location) TextView mTvLocation;
    @BindView(R.id.tv_public) TextView mPublic;
    @BindView(R.id.wave_wrapper) View mWaveWrapper;

    /**
     * Built once in initView and shown each time the ll_public row is clicked.
     */
    private AlertDialog.Builder mVisibility;
    private PostImagePickerAdapter adapter;
    /**
     * Created in initData; it receives, together with the Twitter client, every activity result
     * whose request code matches none of this screen's own codes.
     */
    private CallbackManager mFBCallBackManager;
    private TwitterAuthClient mTwitterAuthClient = new TwitterAuthClient();

    // 标签最大长度　25 chars
    public static final int TAG_MAXLENGTH = 25;

    /**
     * Scope tag sent with the post. It is set to the public tag in initView and changes only
     * through the visibility dialog or a non-empty user selection.
     */
    private String mDisplayScope;
    private long mDuration;
    /**
     * Local audio file path; when it is empty the waveform is hidden and posting needs at least
     * one image.
     */
    private String mPath;
    private String mText;
    private boolean mShowHint;
    /**
     * Tag texts without their leading '#', shared with addTag and the remove listeners it installs
     * on each tag view.
     */
    private ArrayList<String> mTags = new ArrayList<>();
    private ArrayList<Integer> mSamples = new ArrayList<>();
    /**
     * After initData this stays the same list instance: results clear and refill it, so the
     * adapter and PostQueue both see the current images.
     */
    private ArrayList<ImageItem> mImages = new ArrayList<>();
    private LCCAddressModel mAddressModel;
    /**
     * User ids from the last user-list result; they are sent only when the scope is the
     * chosen-users tag.
     */
    private ArrayList<Integer> mSelectedUsers = new ArrayList<>();

    // 图片选择结果
    public static final int REQUEST_IMAGE_SELECT = 100;
    // 图片预览
    public static final int REQUEST_IMAGE_PREVIEW = 101;
    // 请求标签选择
    public static final int REQUEST_TAG_SELECT = 200;
    // 请求地图
    public static final int REQUEST_MAP = 300;
    // 请求定向用户
    public static final int REQUEST_USER = 400;
    // 添加图片项的位置
    public static final int IMAGE_ITEM_ADD = -1;

    /**
     * The lists travel as extras and are read back by initData; showHint decides whether the text
     * field is shown and prefilled with text.
     */
    public static void start(Context context,
                              ArrayList<ImageItem> images,
                              ArrayList<Integer> samples,
                              long duration,
                              String path,
                              String text,
                              boolean showHint) {
        Intent intent = new Intent();
        intent.setClass(context, PostPublishActivity.class);
        intent.putExtra(INTENT_IMAGES, images);
        intent.putExtra(INTENT_SAMPLES, samples);
        intent.putExtra(INTENT_DURATION, duration);
        intent.putExtra(INTENT_PATH, path);
        intent.putExtra(INTENT_TEXT, text);
        intent.putExtra(INTENT_SHOW_HINT, showHint);
        ActivityCompat.startActivity(context, intent, null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_publish);
        mStatusBar.setBackgroundColor(Color.parseColor("#ffffff"));
        // initData must run before initView, because initView reads mShowHint, mText, mDuration,
        // mSamples and mImages.
        initImagePicker();
        initData();
        initView();
    }

    /*
     * 方法描述：图片选择器
     */
    private void initImagePicker() {
        // The settings go on the shared ImagePicker instance, so they stay in effect for the grid
        // picker launched from the image list.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setMultiMode(true);
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(false);
        imagePicker.setSelectLimit(8);
    }

    /*
     * 方法描述：初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        // Read as a plain Serializable and cast; when the extra is missing the empty list from the
        // field initializer is kept.
        Object images = intent.getSerializableExtra(INTENT_IMAGES);
        if (images != null)
            mImages = (ArrayList<ImageItem>) images;
        ArrayList<Integer> samples = intent.getIntegerArrayListExtra(INTENT_SAMPLES);
        if (samples != null)
            mSamples = samples;
        // Duration defaults to 0 when the caller passed none, which is also what the waveform and
        // VoiceModel receive.
        mDuration = intent.getLongExtra(INTENT_DURATION, 0);
        mPath = intent.getStringExtra(INTENT_PATH);
        mText = intent.getStringExtra(INTENT_TEXT);
        mShowHint = intent.getBooleanExtra(INTENT_SHOW_HINT, false);
        // Without an audio path there is nothing to play, so the whole waveform block is hidden.
        if (TextUtils.isEmpty(mPath)) {
            mWaveWrapper.setVisibility(View.GONE);
        } else {
            mWaveWrapper.setVisibility(View.VISIBLE);
        }
        mFBCallBackManager = CallbackManager.Factory.create();
    }

    /*
  * 方法描述：初始化控件
  */
    private void initView() {
        // When the hint is off the text field is hidden; on posting, the same flag sets
        // voiceModel.hideText.
        if (!mShowHint) {
            mTvText.setVisibility(View.GONE);
        } else {
            mTvText.setText(mText);
            mTvText.setSelection(mText.length());
        }
        // The waveform is drawn from the sample list and duration; with no samples it gets the
        // empty list.
        mWaveView.setData(mDuration, mSamples);
        // The adapter is given the same mImages list and a maximum of 8. A click on the add cell
        // arrives with position IMAGE_ITEM_ADD (-1); any other position is the index of an image.
        adapter = new PostImagePickerAdapter(this, mImages, 8);
        adapter.setOnItemClickListener((view, position) -> {
            if (position == IMAGE_ITEM_ADD) {
                // The limit is set again before each launch because it lives on the shared picker
                // instance.
                ImagePicker.getInstance().setSelectLimit(8);
                Intent intent = new Intent(this, ImageGridActivity.class);
                // The current images go with the request under the key IMAGES; the picker's answer
                // comes back as REQUEST_IMAGE_SELECT.
                intent.putExtra("IMAGES", mImages);
                startActivityForResult(intent, REQUEST_IMAGE_SELECT);
            } else {
                Intent intent = new Intent(this, ImagePreviewDelActivity.class);
                // The preview opens on the clicked image within the adapter's list; its edited
                // list comes back as REQUEST_IMAGE_PREVIEW.
                intent.putExtra("extra_image_items", (ArrayList<ImageItem>) adapter.getImages());
                intent.putExtra("selected_image_position", position);
                intent.putExtra("extra_from_items", true);
                startActivityForResult(intent, REQUEST_IMAGE_PREVIEW);
            }
        });
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setAdapter(adapter);
        mVisibility = new AlertDialog.Builder(this);
        // The order of these labels must match switch cases 0 to 3 below, since which is the index
        // of the chosen label.
        final String[] items = {
                getString(R.string.posts_permission_public),
                getString(R.string.posts_permission_friend),
                getString(R.string.posts_permission_private),
                getString(R.string.posts_permission_userIds)
        };
        mVisibility.setItems(items, (dialog, which) -> {
            switch (which) {
                case 0:
                    mDisplayScope = getString(R.string.posts_permission_public_tag);
                    break;
                case 1:
                    mDisplayScope = getString(R.string.posts_permission_friend_tag);
                    break;
                case 2:
                    mDisplayScope = getString(R.string.posts_permission_private_tag);
                    break;
                case 3:
                    InviteUserListActivity.startInviteUserListActivityForResult(this, REQUEST_USER);
                    // For chosen users the scope and label are left unchanged here. They switch
                    // only when REQUEST_USER returns at least one user.
                    return;
                default:
                    break;
            }
            // 设置对话框显示的内容;
            mPublic.setText(items[which]);
        });
        // Public is the starting scope, so mDisplayScope is non-null by the time a post is built.
        mDisplayScope = getString(R.string.posts_permission_public_tag);
        mPublic.setText(getString(R.string.posts_permission_public));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_TAG_SELECT:
                // The chosen tag text goes through addTag, which may reject it when the combined
                // tag length passes TAG_MAXLENGTH.
                if (data != null) {
                    TagModel tag = (TagModel) data.getSerializableExtra("RESULT_TAG");
                    addTag(this, tag.tag, mTags);
                }
                break;
            case REQUEST_IMAGE_SELECT:
                //添加图片返回
                if (data != null && resultCode == 1004) {
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    if (images != null) {
                        mImages.clear();
                        mImages.addAll(images);
                        adapter.setImages(mImages);
                    }
                }
                break;
            case REQUEST_IMAGE_PREVIEW:
                //预览图片返回
                if (data != null && resultCode == 1005) {
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                    if (images != null) {
                        mImages.clear();
                        mImages.addAll(images);
                        adapter.setImages(mImages);
                    }
                }
                break;
            case REQUEST_USER:
                //选择私人用户
                if (data != null && resultCode == Activity.RESULT_OK) {
                    List<UserModel> users = (List<UserModel>) data.getSerializableExtra("users");
                    // Clearing first makes a new selection replace the old one. An empty list
                    // clears the ids but leaves the current scope and label as they were.
                    mSelectedUsers.clear();
                    for (int i = 0; i < users.size(); i++) {
                        mSelectedUsers.add(users.get(i).id);
                    }
                    if (users.size() > 0) {
                        mDisplayScope = getString(R.string.posts_permission_userIds_tag);
                        // 设置对话框显示的内容;
                        mPublic.setText(getString(R.string.posts_permission_userIds));
                    }
                }
                break;
            case REQUEST_MAP:
                if (data != null && resultCode == Activity.RESULT_OK) {
                    // The model is stored even when it has no address; the label is then cleared,
                    // and posting ignores an address-less model.
                    mAddressModel = data.getParcelableExtra("location");
                    if (mAddressModel != null && !TextUtils.isEmpty(mAddressModel.address)) {
                        mTvLocation.setText(mAddressModel.address);
                    } else {
                        mTvLocation.setText("");
                    }
                }
                break;
            default:
                // Codes not handled above are passed to both the Facebook and the Twitter client.
                mFBCallBackManager.onActivityResult(requestCode, resultCode, data);
                mTwitterAuthClient.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override public IPresenter getPresenter() { return null; }

    @Override public String getBarTitle() { return getString(R.string.posts_title_edit_post); }

    @Override public void onError(String str) { }

    /*
     * 方法描述：点击事件
     */
    @OnClick({
            R.id.ll_tags,
            R.id.ll_location,
            R.id.ll_public,
            R.id.post,
            R.id.wave
    })
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.wave:
                // 播放音频
                if (this.mWaveView.mIsPlaying) stop();
                else start();
                break;
            case R.id.ll_tags:
                // 标签选择
                Intent intentTag = new Intent(PostPublishActivity.this, TagChoiceActivity.class);
                startActivityForResult(intentTag, REQUEST_TAG_SELECT);
                break;
            case R.id.ll_location:
                // 地图选择
                MapActivity.startMapActivity(
                        this,
                        0.0,
                        0.0,
                        LCIMConversationFragment.MapModel.Post,
                        REQUEST_MAP
                );
                break;
            case R.id.ll_public:
                // 状态选择
                mVisibility.show();
                break;
            case R.id.post:
                // A post needs audio or at least one image; text, tags or location alone are
                // rejected with an error.
                if (TextUtils.isEmpty(mPath) && mImages.size() == 0) {
                    T.showError(R.string.posts_no_audio_warnning);
                } else {
                    // 停止播放
                    PlayerEvent stopEvent = new PlayerEvent();
                    stopEvent.action = PlayerEvent.PlayAction.STOP;
                    // The clip may still be playing from a wave click, so a STOP event goes out on
                    // the bus before the screen closes.
                    RxBus.getDefault().post(stopEvent);
                    PostsModel postsModel = new PostsModel();
                    VoiceModel voiceModel = new VoiceModel();
                    // The voice model is filled even without audio, so text and waveform data
                    // always travel with the post.
                    voiceModel.waveSamples = mSamples;
                    voiceModel.milliseconds = mDuration;
                    voiceModel.text = mTvText.getText().toString();
                    voiceModel.hideText = !mShowHint;
                    postsModel.voice = voiceModel;
                    if (mTags != null && mTags.size() > 0) {
                        postsModel.setTags(mTags);
                    }
                    if (mAddressModel != null &&
                            !TextUtils.isEmpty(mAddressModel.address)) {  // 不选地址的可能
                        postsModel.addressName = mAddressModel.address;
                        // Coordinates are copied only together with a non-empty address, so a post
                        // never carries a location without its name.
                        postsModel.latitude = mAddressModel.latLng.lat;
                        postsModel.longitude = mAddressModel.latLng.lng;
                    }
                    postsModel.displayScope = mDisplayScope;
                    // mDisplayScope is set in initView and is non-null here. Picked user ids are
                    // sent only with the chosen-users scope; under any other scope they are left
                    // off even if users were picked earlier.
                    if (postsModel.displayScope
                            .equals(getString(R.string.posts_permission_userIds_tag))) {  //　不选则不设置
                        postsModel.displayToUserIds = mSelectedUsers;
                    }
                    // 发布POST到队列
                    PostQueue.getInstance()
                            .post(mPath, mImages, postsModel);
                    // Other listeners learn through ClosePostEvent that the post was handed off,
                    // before this screen finishes.
                    EventBus.getDefault().post(new ClosePostEvent());
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        // Leaving the screen halts both the waveform animation and the bus player, so audio does
        // not play on after the screen goes to the background.
        stop();
        super.onPause();
    }

    /**
     * Resets the waveform and posts a STOP PlayerEvent on RxBus for whatever player listens there.
     */
    private void stop() {
        this.mWaveView.stop();
        PlayerEvent event = new PlayerEvent();
        event.action = PlayerEvent.PlayAction.STOP;
        RxBus.getDefault().post(event);
    }

    /**
     * Puts the waveform in its ready state and asks the bus player to play mPath as a local file.
     * The waveform starts animating only when the player calls onStart, and it stops on completion
     * or error.
     */
    private void start() {
        this.mWaveView.ready();
        PlayerEvent event = new PlayerEvent();
        event.url = mPath;
        event.local = true;
        event.milliseconds = mDuration;
        event.action = PlayerEvent.PlayAction.START;
        event.manual = true;
        event.mCallback = new PlayerEvent.Callback() {

            @Override
            public void onResume() { }

            @Override
            public void onPause() { }

            @Override
            public void onStart() {
                PostPublishActivity.this.mWaveView.start();
            }

            @Override
            public void onComplete() {
                PostPublishActivity.this.mWaveView.stop();
            }

            @Override
            public void onError(Exception error) {
                PostPublishActivity.this.mWaveView.stop();
            }
        };
        RxBus.getDefault().post(event);
    }

    /**
     * 添加 tag 标签
     */
    public void addTag(Context context, String tag, List<String> tags) {
        tags.add(tag.replaceFirst("#", ""));
        StringBuilder sb = new StringBuilder();
        mTagsContainter.removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            sb.append("#");
            sb.append(tags.get(i));
            sb.append(" ");
            // The length is cumulative over all tags so far, each counted as '#', the text and a
            // space.
            if (sb.length() > TAG_MAXLENGTH) {  //长度限制
                // The last element is the tag just added, so earlier tags stay in place.
                tags.remove(tags.size() - 1);
                T.showError(context.getString(R.string.posts_tag_out_of_range));
                return;
            } else {  // 添加
                View view = LayoutInflater.from(this)
                        .inflate(R.layout.item_post_tags, mTagsContainter, false);
                TextView tvTags = (TextView) view.findViewById(R.id.tv_tags);
                tvTags.setText(tags.get(i));
                mTagsContainter.addView(view);
                // Tapping a tag drops the first list entry with the same text and removes its
                // view; the length budget is not checked again.
                view.setOnClickListener(v -> {
                    tags.remove(tvTags.getText().toString());
                    mTagsContainter.removeView(v);
                });
            }
        }
    }

}
