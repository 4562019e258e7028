/*
 * Receives push broadcasts, stores each payload as a notification message and shows a system
 * notification whose tap opens a screen chosen by the payload's type. onReceive reads the JSON
 * data, caches it through the base class, takes the notification text from the "alert" field and
 * builds the target with getNotifyIntent. getNotifyIntent parses the same JSON again to route
 * group, post, comment, follower and verification events to their screens.
 */
package com.talvevio.vting.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.leancloud.chatkit.activity.LCIMConversationActivity;
import cn.leancloud.chatkit.event.LCIMGroupJoinedEvent;
import cn.leancloud.chatkit.utils.LCIMConstants;

import com.alibaba.fastjson.JSONException;
import com.avos.avoscloud.LogUtil;
import com.google.gson.Gson;
import com.talvevio.vting.MainActivity;
import com.talvevio.vting.R;
import com.talvevio.vting.model.Constant;
import com.talvevio.vting.model.NotifyMessageModel;
import com.talvevio.vting.model.posts.PostsModel;
import com.talvevio.vting.model.vtingposts.VtingPostsModel;
import com.talvevio.vting.ui.posts.view.CommentActivity;
import com.talvevio.vting.ui.users.me.view.CertificateActivity;
import com.talvevio.vting.ui.users.me.view.FollowActivity;
import com.talvevio.vting.ui.talvevio.view.TalvevioDetailActivity;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class VTGroupJoinMessageReceiver extends BasePushReceiver {
    private static final String TAG = "GroupJoinMessage";

    /**
     * A broadcast without extras, or with an empty data string, is ignored: nothing is stored or
     * shown.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.log.d(TAG, "Get Broadcast");
        Bundle extras = intent.getExtras();
        if (null != extras) {
            try {
                try {
                    String json = extras.getString("com.avos.avoscloud.Data");
                    if (!TextUtils.isEmpty(json)) {
                        JSONObject jsonObject = new JSONObject(json);
                        // Caching runs before "alert" is read, so a payload without that key is
                        // still stored as a message but shows no notification; the exception is
                        // printed by the inner catch.
                        NotifyMessageModel model = cacheToDb(context, jsonObject.toString());
                        String action = jsonObject.getString("alert");
                        // The title is the same string resource for every type, and passing a null
                        // sound keeps the system default.
                        showNotification(context, context.getResources().getString(R.string.lean_chat_group_apply_notify),
                                action, null, getNotifyIntent(context, json), model.id);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (JSONException e) {
                Log.d(TAG, "JSONException: " + e.getMessage());
            }
        }
    }

    @Override
    public Intent getNotifyIntent(Context context, String jsonData) {

        Gson gson = new Gson();
        NotifyMessageModel model = gson.fromJson(jsonData, NotifyMessageModel.class);
        Intent intent = new Intent();
        switch (model.type) {
            // Group join requests and rejections open MainActivity with index 1.
            case "NOTIFY_GROUP_REQUEST_JOIN":
            case "NOTIFY_GROUP_REQUEST_REJECTED":
                intent.setClass(context, MainActivity.class);
                intent.putExtra("index", 1);
                break;
            // Approval opens the group conversation by its groupId and posts LCIMGroupJoinedEvent
            // at once, when the notification is built rather than when it is tapped.
            case "NOTIFY_GROUP_REQUEST_APPROVED":
                intent = new Intent(context, LCIMConversationActivity.class);
                intent.putExtra(LCIMConstants.CONVERSATION_ID, model.groupId);
                EventBus.getDefault().post(new LCIMGroupJoinedEvent());
                break;
            case "NOTIFY_VTING_POST_SELECTED":
            case "NOTIFY_VTING_POST_PASSED":
            case "NOTIFY_VTING_POST_REJECTED":
            case "NOTIFY_VTING_POST_LIKED":
                VtingPostsModel item = new VtingPostsModel();
                item.id = model.postId;
                // TalvevioDetailActivity gets only the id plus isFromPush, not a full model.
                intent.putExtra("id", model.postId);
                intent.putExtra("isFromPush",true);
                intent.setClass(context, TalvevioDetailActivity.class);
                break;
            // A new follower opens FollowActivity with KEY_IS_FOLLOWING set to true.
            case "NOTIFY_USER_NEW_FOLLOWER":

                intent.setClass(context, FollowActivity.class);
                intent.putExtra("KEY_IS_FOLLOWING", true);
                break;
            // These comment events open CommentActivity with a PostsModel converted from a
            // VtingPostsModel that holds only the id, typed vtingPost.
            case "NOTIFY_VTING_POST_COMMENTED":
            case "NOTIFY_VTING_COMMENT_LIKED":

                VtingPostsModel item9 = new VtingPostsModel();
                item9.id = model.postId;
                intent.setClass(context, CommentActivity.class);
                intent.putExtra(CommentActivity.KEY_MODEL, item9.toPostsModel());
                intent.putExtra(CommentActivity.KEY_TYPE, Constant.FavoriteType.vtingPost);
                break;
            // Organization and individual verification results both open CertificateActivity with
            // no extras.
            case "NOTIFY_VERI_ORG_REJECTED":
            case "NOTIFY_VERI_ORG_VERIFIED":
                intent.setClass(context, CertificateActivity.class);
                break;
            case "NOTIFY_VERI_INDIVIDUAL_VERIFIED":
            case "NOTIFY_VERI_INDIVIDUAL_REJECTED":
                intent.setClass(context, CertificateActivity.class);
                break;
            // These post events open MainActivity with index 3.
            case "NOTIFY_POST_SELECTED":
            case "NOTIFY_POST_DELETED":
            case "NOTIFY_VTING_POST_DELETED":
            case "NOTIFY_POST_LIKED":
                intent.setClass(context, MainActivity.class);
                intent.putExtra("index", 3);
                break;
            // Comments on regular posts open CommentActivity with a bare PostsModel that holds
            // only the id, typed post.
            case "NOTIFY_POST_COMMENTED":
            case "NOTIFY_COMMENT_LIKED":
                PostsModel item4 = new PostsModel();
                item4.id = model.postId;
                intent.setClass(context, CommentActivity.class);
                intent.putExtra(CommentActivity.KEY_MODEL, item4);
                intent.putExtra(CommentActivity.KEY_TYPE, Constant.FavoriteType.post);
                break;
        }
        return intent;
    }
}
