/*
 * Mutes or unmutes the current user in an IM conversation and records that choice in the
 * conversation's "mu" attribute. Each public action first obtains the IM client, then queries the
 * conversation by objectId with a limit of one. It calls the server mute or unmute and, only if
 * that succeeds, updateConversation adds or removes the current user id in "mu" and saves the
 * conversation. isMute reads the same attribute back. Every step runs in an asynchronous callback,
 * and each failure goes to T.showError.
 */
package com.talvevio.vting.utils;

import cn.leancloud.chatkit.LCChatKit;

import com.alibaba.fastjson.JSONArray;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMConversationQuery;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;
import com.base.library.ui.view.T;
import com.talvevio.vting.R;
import com.talvevio.vting.VTApplication;
import com.talvevio.vting.leanchat.OnAVIMClientCallback;

import java.util.List;

public class MuteUtils {
    public static void mute(String conversationId) {
        VTApplication.getInstance().getIMClient(new OnAVIMClientCallback() {
            @Override
            public void onCallback(AVIMClient client) {
                AVIMConversationQuery query = client.getQuery();
                // Matches the conversation's objectId, so the passed id must be the conversation
                // id itself.
                query.whereEqualTo("objectId", conversationId).setLimit(1);
                query.findInBackground(new AVIMConversationQueryCallback() {
                    @Override
                    public void done(List<AVIMConversation> list, AVIMException e) {
                        // A query error, a null list and an empty list all produce the same
                        // query-error message.
                        if (null != e || list == null || list.isEmpty()) {
                            T.showError(R.string.lean_chat_text_group_query_error);
                        } else {
                            // The id must match a conversation: an empty result is handled above.
                            final AVIMConversation conversation = list.get(0);
                            conversation.mute(new AVIMConversationCallback() {
                                @Override
                                public void done(AVIMException e) {
                                    if (null == e) {
                                        // The attribute update runs only after the server mute
                                        // call succeeded.
                                        updateConversation(conversation, true);
                                    } else {
                                        T.showError(e.getMessage());
                                    }
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    public static boolean isMute(AVIMConversation conversation) {
        // True when the text form of the stored "mu" value contains the current user id; an absent
        // attribute gives false.
        return null != conversation.get("mu") && conversation.get("mu").toString().contains(LCChatKit.getInstance().getCurrentUserId());
    }

    /**
     * Mirrors mute, but calls unmute and later removes the user from "mu".
     */
    public static void unMute(String conversationId) {
        VTApplication.getInstance().getIMClient(new OnAVIMClientCallback() {
            @Override
            public void onCallback(AVIMClient client) {
                AVIMConversationQuery query = client.getQuery();
                query.whereEqualTo("objectId", conversationId).setLimit(1);
                query.findInBackground(new AVIMConversationQueryCallback() {
                    @Override
                    public void done(List<AVIMConversation> list, AVIMException e) {
                        if (null != e || list == null || list.isEmpty()) {
                            T.showError(R.string.lean_chat_text_group_query_error);
                        } else {
                            final AVIMConversation conversation = list.get(0);
                            conversation.unmute(new AVIMConversationCallback() {
                                @Override
                                public void done(AVIMException e) {
                                    if (null == e) {
                                        updateConversation(conversation, false);
                                    } else {
                                        T.showError(e.getMessage());
                                    }
                                }
                            });
                        }
                    }
                });
            }
        });
    }



    /**
     * A null array is replaced by a new one; otherwise the given array is changed in place and
     * returned. There is no duplicate check, so muting twice adds the id twice.
     */
    private static JSONArray addMember(JSONArray attrs, String memberId) {
        JSONArray newAttrs;
        if (attrs == null) {
            newAttrs = new JSONArray();
        } else {
            newAttrs = attrs;
        }

        newAttrs.add(memberId);
        return newAttrs;
    }

    /**
     * Removes at most one occurrence, the first element whose text equals memberId, and returns
     * the same array.
     */
    private static JSONArray removeMember(JSONArray attrs, String memberId) {
        for (Object str : attrs) {
            if (str.toString().equals(memberId)) {
                attrs.remove(memberId);
                break;
            }
        }

        return attrs;
    }

    /**
     * The local "mu" value is set before saving. Success and a failed save both get a toast.
     */
    private static void updateConversation(final AVIMConversation conversation, final boolean mute) {
        // The attribute is changed locally first, so the save below sends the updated member list.
        conversation.set("mu", mute ? addMember((JSONArray) conversation.get("mu"), LCChatKit.getInstance().getCurrentUserId()) : removeMember((JSONArray) conversation.get("mu"), LCChatKit.getInstance().getCurrentUserId()));
        conversation.updateInfoInBackground(new AVIMConversationCallback() {
            @Override
            public void done(AVIMException e) {
                if (e == null) {
                    // The mute flag passed in selects which success message goes to T.showSuccess.
                    if (!mute)
                        T.showSuccess(VTApplication.getInstance().getResources().getString(R.string.im_conversation_un_mute_success));
                    else
                        T.showSuccess(VTApplication.getInstance().getResources().getString(R.string.im_conversation_mute_success));
                } else {
                    T.showError(e.getMessage());
                }
            }
        });
    }
}
