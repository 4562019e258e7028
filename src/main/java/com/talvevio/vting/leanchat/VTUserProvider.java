package com.talvevio.vting.leanchat;

import com.talvevio.vting.api.APIService;
import com.talvevio.vting.model.auth.UserModel;

import cn.leancloud.chatkit.LCChatKitUser;
import cn.leancloud.chatkit.LCChatProfileProvider;
import cn.leancloud.chatkit.LCChatProfilesCallBack;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gives ChatKit the profiles of IM client ids: a client id is a user id, and the profiles come from
 * the backend's user list.
 */
public class VTUserProvider implements LCChatProfileProvider {
    private static final VTUserProvider INSTANCE = new VTUserProvider();

    private VTUserProvider() {
    }

    public static VTUserProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public void fetchProfiles(List<String> userIdList, final LCChatProfilesCallBack profilesCallBack) {
        List<Map<String, String>> params = new ArrayList<>();
        for (String userId : userIdList) {
            Map<String, String> map = new HashMap<>();
            map.put("userId", userId);
            params.add(map);
        }
        APIService.createUserService().list(params)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<List<UserModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<UserModel> users) {
                        List<LCChatKitUser> profiles = new ArrayList<>();
                        for (UserModel user : users) {
                            profiles.add(user.toChatKitUser());
                        }
                        profilesCallBack.done(profiles, null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        profilesCallBack.done(null, e instanceof Exception ? (Exception) e : new Exception(e));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
