/*
 * Shows settings for a one-to-one chat: the other member's avatar and a mute switch. On create it
 * reads the conversation id from the launching intent, gets the IM client and queries for that
 * single conversation in the background. A successful result loads the members' profiles, sets the
 * switch from the conversation's mute state and only then attaches the mute listener. Tapping the
 * avatar opens that user's page, and the invite button opens the invite list for this
 * conversation.
 */
package com.talvevio.vting.ui.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leancloud.chatkit.LCChatKit;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMConversationQuery;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;
import com.base.library.ui.activity.BaseFragmentActivity;
import com.base.library.ui.view.T;
import com.base.library.utils.CommonMethods;
import com.facebook.drawee.view.SimpleDraweeView;
import com.kyleduo.switchbutton.SwitchButton;
import com.talvevio.vting.R;
import com.talvevio.vting.VTApplication;
import com.talvevio.vting.api.APIService;
import com.talvevio.vting.leanchat.OnAVIMClientCallback;
import com.talvevio.vting.model.auth.UserModel;
import com.talvevio.vting.ui.users.UserActivity;
import com.talvevio.vting.utils.MuteUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 单聊设置页面
 */
public class SingleChatDetails extends BaseFragmentActivity {

    /**
     * Set from the intent's "conversationId" extra in init, and used by the mute listener and the
     * invite button.
     */
    public String mConversationId;

    @BindView(R.id.single_details_check_mute)
    SwitchButton mCheckMute;

    @BindView(R.id.single_details_image_avatar)
    SimpleDraweeView mImageAvatar;

    /**
     * First user returned by the profile lookup; it stays null until that lookup succeeds with at
     * least one user.
     */
    private UserModel mUser;

    /**
     * Puts the id under the "conversationId" key that init reads back.
     */
    public static void startSingleChatDetails(Activity context, String conversationId) {
        Intent intent = new Intent();
        intent.putExtra("conversationId", conversationId);
        intent.setClass(context, SingleChatDetails.class);
        ActivityCompat.startActivity(context, intent, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_chat_details);
        init();
    }

    @Override
    public String getBarTitle() {
        return getResources().getString(R.string.im_single_details_title);
    }

    private void init() {
        // Requires the activity to be started with the "conversationId" extra, as
        // startSingleChatDetails does.
        mConversationId = getIntent().getExtras().getString("conversationId");
        VTApplication.getInstance().getIMClient(new OnAVIMClientCallback() {

            @Override
            public void onCallback(AVIMClient avimClient) {
                AVIMConversationQuery query = avimClient.getQuery();
                // Matches on the conversation's objectId and caps the result at one row, so
                // list.get(0) below is the only match.
                query.whereEqualTo("objectId", mConversationId).setLimit(1);
                query.findInBackground(new AVIMConversationQueryCallback() {

                    @Override
                    public void done(List<AVIMConversation> list, AVIMException e) {
                        // An error, a null result or an empty result shows an error toast and
                        // leaves the switch without a listener and the avatar empty.
                        if (e != null || list == null || list.isEmpty()) {
                            T.showError(R.string.lean_chat_text_group_query_error);
                        } else {
                            AVIMConversation conversation = list.get(0);
                            loadMembers(conversation.getMembers());
                            // The checked state is set before registerMute attaches the listener,
                            // so this initial sync does not call mute or unMute.
                            mCheckMute.setChecked(MuteUtils.isMute(conversation));
                            registerMute();
                        }
                    }
                });
            }
        });

    }

    private void registerMute() {
        mCheckMute.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checked means muted, and each toggle calls MuteUtils with the stored
                // conversation id.
                if (b) {
                    MuteUtils.mute(mConversationId);
                } else {
                    MuteUtils.unMute(mConversationId);
                }
            }
        });
    }

    /**
     * Builds the request body as one {"userId": id} map per member, skipping empty ids and the
     * current user; for members [a, me, ""] it sends only [{userId: a}].
     */
    private void loadMembers(List<String> members) {
        List<Map<String, String>> list = new ArrayList<>();
        for (int i = 0; i < members.size(); i++) {
            if (!TextUtils.isEmpty(members.get(i)) && !members.get(i).equals(LCChatKit.getInstance().getCurrentUserId())) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("userId", members.get(i));
                list.add(map);
            }
        }
        // The request runs on the IO scheduler and its result is delivered on the main thread,
        // where the avatar view can be updated.
        APIService.createUserService().list(list)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<UserModel>>() {
                    @Override
                    public void onNext(List<UserModel> list) {
                        // Only the first returned user is used, and an empty result leaves mUser
                        // null and the avatar unset.
                        if (list.size() > 0) {
                            mUser = list.get(0);
                            CommonMethods.loadProgressive(mImageAvatar, mUser.avatarPreview);
                        }
                    }

                    // Errors and completion are both ignored, so a failed lookup leaves the avatar
                    // blank.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });

    }

    @OnClick({R.id.single_details_button_invite, R.id.single_details_image_avatar})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.single_details_button_invite:
                InviteUserListActivity.startInviteUserListActivity(this, mConversationId);
                break;
            case R.id.single_details_image_avatar:
                // Passes mUser as it stands, which is null until the profile lookup has returned a
                // user.
                UserActivity.start(this, mUser);
                break;
        }
    }
}
