/*
 * Stand-in for LeanCloud ChatKit's cn.leancloud.chatkit.cache.LCIMConversationItemCache. ChatKit
 * keeps its conversation list in a database per client; here the list is read from the in-process
 * messaging backend each time, so there is no database to open.
 */
package cn.leancloud.chatkit.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;

public class LCIMConversationItemCache {

    private static final LCIMConversationItemCache INSTANCE = new LCIMConversationItemCache();

    public static LCIMConversationItemCache getInstance() {
        return INSTANCE;
    }

    /**
     * Calls back, on the main thread, with clientId's client.
     */
    public void initDB(Context context, final String clientId, final AVIMClientCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.done(AVIMClient.getInstance(clientId), null);
            }
        });
    }
}
