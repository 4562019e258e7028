/*
 * Stand-in for LeanCloud ChatKit's cn.leancloud.chatkit.LCChatKit: opens the current user's IM
 * client on the in-process messaging backend of the LeanCloud SDK stand-in (com.avos.avoscloud.im.v2)
 * and holds the app's profile provider.
 */
package cn.leancloud.chatkit;

import android.content.Context;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;

public final class LCChatKit {

    private static final LCChatKit INSTANCE = new LCChatKit();

    private LCChatProfileProvider profileProvider;
    private String currentUserId;

    private LCChatKit() {
    }

    public static LCChatKit getInstance() {
        return INSTANCE;
    }

    /**
     * The backend is in the process: there is no app id or key to use.
     */
    public void init(Context context, String appId, String appKey) {
    }

    public void setProfileProvider(LCChatProfileProvider provider) {
        profileProvider = provider;
    }

    public LCChatProfileProvider getProfileProvider() {
        return profileProvider;
    }

    /**
     * Opens userId's client; once it is open, userId is the current user.
     */
    public void open(final String userId, final AVIMClientCallback callback) {
        AVIMClient.getInstance(userId).open(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient client, AVIMException e) {
                if (e == null) {
                    currentUserId = userId;
                }
                callback.done(client, e);
            }
        });
    }

    /**
     * Null until a client is open.
     */
    public String getCurrentUserId() {
        return currentUserId;
    }

    public AVIMClient getClient() {
        return currentUserId == null ? null : AVIMClient.getInstance(currentUserId);
    }
}
