/*
 * Stand-in for LeanCloud ChatKit's cn.leancloud.chatkit.cache.LCIMProfileCache: chat users'
 * profiles by client id, kept in memory. Profiles it lacks come from the app's LCChatProfileProvider.
 */
package cn.leancloud.chatkit.cache;

import android.os.Handler;
import android.os.Looper;

import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.LCChatKitUser;
import cn.leancloud.chatkit.LCChatProfileProvider;
import cn.leancloud.chatkit.LCChatProfilesCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Profiles are held only in this in-memory map, filled by cacheUser and by what the provider
 * returns, so none outlive the process, unlike ChatKit, which also writes them to a local
 * database.
 */
public class LCIMProfileCache {

    private static final LCIMProfileCache INSTANCE = new LCIMProfileCache();

    private final Map<String, LCChatKitUser> users = new HashMap<>();

    public static LCIMProfileCache getInstance() {
        return INSTANCE;
    }

    public synchronized void cacheUser(LCChatKitUser user) {
        users.put(user.getUserId(), user);
    }

    /**
     * The profiles of the given ids that are cached or that the provider finds, on the main thread.
     */
    public void getCachedUsers(List<String> ids, final LCChatProfilesCallBack callback) {
        final List<LCChatKitUser> found = new ArrayList<>();
        List<String> missing = new ArrayList<>();
        synchronized (this) {
            for (String id : ids) {
                if (users.containsKey(id)) {
                    found.add(users.get(id));
                } else {
                    missing.add(id);
                }
            }
        }
        LCChatProfileProvider provider = LCChatKit.getInstance().getProfileProvider();
        if (missing.isEmpty() || provider == null) {
            post(found, null, callback);
            return;
        }
        provider.fetchProfiles(missing, new LCChatProfilesCallBack() {
            @Override
            public void done(List<LCChatKitUser> userList, Exception exception) {
                if (userList != null) {
                    for (LCChatKitUser user : userList) {
                        cacheUser(user);
                        found.add(user);
                    }
                }
                post(found, exception, callback);
            }
        });
    }

    private static void post(final List<LCChatKitUser> users, final Exception e, final LCChatProfilesCallBack callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.done(users, e);
            }
        });
    }
}
