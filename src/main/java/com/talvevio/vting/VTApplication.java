/*
 * Sets up the app once, in its main process only. It starts the media player service, then sets up
 * social sharing, Twitter, Facebook, LeanCloud messaging and push, AMap location, Aliyun analytics
 * and FFmpeg, then refreshes the user and the perm links. It also holds state for the whole
 * process: the current user (restored lazily from the JSON cache), the IM client, the last
 * location fix, the audio proxy cache, the city list and the perm links. setUser drives the main
 * flow: it persists the user, registers this device for push, feeds the chat profile cache, posts
 * an update event and reopens the IM client.
 */
package com.talvevio.vting;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.cache.LCIMConversationItemCache;
import cn.leancloud.chatkit.cache.LCIMProfileCache;

import com.alibaba.sdk.android.man.MANService;
import com.alibaba.sdk.android.man.MANServiceProvider;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.PushService;
import com.avos.avoscloud.SaveCallback;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMMessageHandler;
import com.avos.avoscloud.im.v2.AVIMMessageManager;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.base.library.BaseApplication;
import com.base.library.ui.view.L;
import com.base.library.ui.view.T;
import com.base.library.utils.CommonMethods;
import com.danikula.videocache.HttpProxyCacheServer;
import com.facebook.FacebookSdk;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.google.gson.Gson;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterSession;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.common.QueuedWork;
import com.talvevio.vting.api.APIService;
import com.talvevio.vting.db.CityDao;
import com.talvevio.vting.leanchat.OnAVIMClientCallback;
import com.talvevio.vting.leanchat.VTConversationEventHandler;
import com.talvevio.vting.leanchat.VTUserProvider;
import com.talvevio.vting.model.auth.UserModel;
import com.talvevio.vting.model.event.OnProfileUpdateEvent;
import com.talvevio.vting.model.platform.CityModel;
import com.talvevio.vting.model.platform.PermLinkModel;
import com.talvevio.vting.service.MediaPlayerService;
import com.talvevio.vting.utils.ObjectJSONCacher;
import com.talvevio.vting.utils.RoleUtils;

import de.greenrobot.event.EventBus;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.inject.Singleton;

/**
 * Application 入口
 */
@Singleton
public class VTApplication extends BaseApplication {

    /**
     * Tag used by the Log calls in getUser_2 and setUser.
     */
    private static final String TAG = "VTApplication";

    /**
     * Set only in onCreate when running in the main process, so getInstance returns null in any
     * other process of the app.
     */
    private static VTApplication mInstance;

    /**
     * Last successful fix, written only by the default listener in locate when the error code is
     * 0.
     */
    private AMapLocation       mLocation;
    /**
     * Replaced with a new client on every call to locate.
     */
    private AMapLocationClient mLocationClient;

    /**
     * Filled asynchronously by loadPermLinks; stays null until a response arrives, and keeps its
     * old value if the request fails.
     */
    private PermLinkModel mPermLink;

    /**
     * Built on first use by getProxy, then reused.
     */
    private HttpProxyCacheServer proxy;
    /**
     * Written only after a successful open in getIMClient, and reused only when a callback is
     * passed and forceOpen is false.
     */
    private AVIMClient mIMClient;
    /**
     * Changed only through setLeanCloudId; no code in this class writes it otherwise.
     */
    private String     mLeanCloudId = "";
    /**
     * Filled lazily by getCities from the JSON cache.
     */
    private List<CityModel> mCities;

    /**
     * 用户
     */
    private UserModel mUser;

    /**
     * Android runs Application.onCreate in every process of the app, so the process name is
     * compared with the manifest's main process name to keep SDK setup out of the others.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // 只在主进程中初始化
        String processName = getCurrentProcessName();
        // When the name lookup fails, nothing is set up and mInstance stays null.
        if (processName != null) {
            if (processName.equals(getApplicationInfo().processName)) {
                // Must be set before init, because init and newProxy pass mInstance as the
                // Context.
                mInstance = this;
                init();
            }
        }
    }

    /**
     * Finds this process by matching its pid against the running app processes. It returns null
     * when no entry matches or when the lookup throws, and the exception is only printed.
     */
    @Nullable
    private String getCurrentProcessName() {
        try {
            int pid = android.os.Process.myPid();
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo processInfo : activityManager.getRunningAppProcesses()) {
                if (processInfo.pid == pid) {
                    return processInfo.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static VTApplication getInstance() {
        return mInstance;
    }

    /**
     * Setup order matters here: the text message handler is registered before
     * AVOSCloud.initialize, and the chat profile provider is set after LCChatKit.init.
     * getIMClient, getUserInfo and registerToPush all return early unless isLogin passes.
     */
    public void init() {
        // 启动播放服务
        Intent service = new Intent();
        service.setClass(mInstance, MediaPlayerService.class);
        startService(service);

        //setup umeng sdk
        Config.DEBUG = false;
        // Share requests run without the SDK's thread pool.
        QueuedWork.isUseThreadPool = false;
        UMShareAPI.get(this);
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET",
                "http://sns.whalecloud.com/sina2/callback");
        PlatformConfig.setTwitter("YOUR_TWITTER_CONSUMER_KEY",
                "YOUR_TWITTER_CONSUMER_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

        // The Twitter SDK is set up here with its own auth config and debug logging, separately
        // from the sharing platform config above.
        TwitterConfig twitterConfig = new TwitterConfig.Builder(this)
                .logger(new DefaultLogger(Log.DEBUG))
                .twitterAuthConfig(new TwitterAuthConfig("YOUR_TWITTER_CONSUMER_KEY",
                        "YOUR_TWITTER_CONSUMER_SECRET"))
                .debug(true)
                .build();
        Twitter.initialize(twitterConfig);

        //Facebook
        FacebookSdk.sdkInitialize(mInstance);

        //leancloud.cn
        AVIMMessageManager.registerMessageHandler(AVIMTextMessage.class, new VTMessageHandler());

        // AVOSCloud and LCChatKit are both set up with the same app id and key pair.
        AVOSCloud.initialize(mInstance,
                "YOUR_LEANCLOUD_APP_ID",
                "YOUR_LEANCLOUD_APP_KEY");

        LCChatKit.getInstance().init(mInstance,
                "YOUR_LEANCLOUD_APP_ID",
                "YOUR_LEANCLOUD_APP_KEY");

        L.isDebug = false;
        AVOSCloud.useAVCloudCN();
        AVOSCloud.setDebugLogEnabled(false);

        // Lets the chat UI resolve user profiles through VTUserProvider.
        LCChatKit.getInstance().setProfileProvider(VTUserProvider.getInstance());

        // Push notifications open MainActivity by default.
        PushService.setDefaultPushCallback(this, MainActivity.class);

        // A null callback always makes getIMClient open a new client, once the login checks pass.
        getIMClient(null);

        //locate
        locate(null);

        //Aliyun Analytics
        MANService manService = MANServiceProvider.getService();
        // The channel is set from app meta-data both before and after analytics init; the second
        // call reads the ALIYUN_MAN key.
        manService.getMANAnalytics().setChannel(CommonMethods.getAppMetaData(mInstance, ""));
        manService.getMANAnalytics().init(this, getApplicationContext());
        manService.getMANAnalytics().setChannel(CommonMethods.getAppMetaData(mInstance, "ALIYUN_MAN"));

        //初始化数据
        getUserInfo();
        // Perm links are requested whether or not a user is logged in.
        loadPermLinks();

        // ffmpeg 初始化
        try {
            // loadBinary reports a failed load through onFailure, while devices that cannot run
            // FFmpeg at all throw FFmpegNotSupportedException synchronously into the catch below.
            FFmpeg.getInstance(getAppContext()).loadBinary(new LoadBinaryResponseHandler() {
                @Override
                public void onFailure() {
                    T.showError("FFmpeg not support");
                }
            });
        } catch (FFmpegNotSupportedException e) {
            // Handle if FFmpeg is not supported by device
            T.showError("FFmpeg not exception");
        }
    }

    public void setLeanCloudId(String id) {
        this.mLeanCloudId = id;
    }

    public String getLeanCloudId() {
        return mLeanCloudId;
    }

    /**
     * Falls back to the client's last known location until a fix succeeds. mLocationClient is set
     * by the locate call in init, so it is non-null only after init has run.
     */
    public AMapLocation getLocation() {
        if (mLocation == null) {
            // 为空就返回最后一次位置
            return mLocationClient.getLastKnownLocation();
        } else {
            return mLocation;
        }
    }

    /**
     * Builds the proxy on the first call and returns the same instance afterwards. It goes through
     * getInstance, so it needs onCreate to have run in the main process.
     */
    public static HttpProxyCacheServer getProxy() {
        VTApplication app = VTApplication.getInstance();
        return app.proxy == null ? (app.proxy = app.newProxy()) : app.proxy;
    }

    private HttpProxyCacheServer newProxy() {
        // Audio is cached under an "audio" folder in the app's external cache directory.
        File         cacheDirectory     = new File(getAppContext().getExternalCacheDir(), "/audio/");
        HttpProxyCacheServer httpProxyCacheServer = new HttpProxyCacheServer.Builder(mInstance)
                .cacheDirectory(cacheDirectory)
                .build();
        return httpProxyCacheServer;
    }

    /**
     * 获取当前登录用户的狀態
     *
     * @return UserModel 包含 UserModel 和 Token
     */
    public UserModel getUser_2() {
        // Resolves the user in order: the in-memory field, then the JSON cache, then a new empty
        // UserModel. The result is never null, though its id may be.
        if (mUser == null) {
            Log.w(TAG, "getUser: create empty user model JSONCacher");
            mUser = ObjectJSONCacher.get(UserModel.class);
        }

        if (mUser == null) {
            Log.w(TAG, "getUser: create empty user model");
            mUser = new UserModel();
        }

        // String.valueOf on a null id gives the text "null", which is not empty, so the id is
        // logged even when there is none.
        String id = String.valueOf(mUser.id);
        if (!TextUtils.isEmpty(id)) {
            L.d("VTApplication-UserId", id);
        }

        return mUser;
    }

    /**
     * Alias for getUser_2, with the same cache fallback.
     */
    public UserModel getCurrentUser() {
        return getUser_2();
    }

    /**
     * Reads the field directly without loading from the cache; it returns false when no user is
     * loaded, when the user has no id, or when the argument is null.
     */
    public boolean isMe(Integer id) {
        if (mUser == null) {
            return false;
        }
        if (mUser.id == null) {
            return false;
        }
        return mUser.id.equals(id);
    }

    /**
     * 设置当前用户
     *
     * @param user User 与 Token
     */
    public void setUser(UserModel user) {

        // The user must be non-null, because toChatKitUser is called on it below.
        Log.d(TAG, "setUser() called with: user = [" + user + "]");

        // Persisted first so that getUser_2 can restore the user after a restart, and assigned to
        // mUser before registerToPush, because isLogin reads mUser.
        ObjectJSONCacher.cache(user);
        mUser = user;
        registerToPush();

        //主要用于传入leancloud
        LCIMProfileCache.getInstance().cacheUser(mUser.toChatKitUser());

        // Subscribers learn of the profile change before the IM client is reopened.
        EventBus.getDefault().post(new OnProfileUpdateEvent(mUser));

        //更新Message UserId
        getIMClient(null);
    }

    /**
     * If the cache returns null, mCities stays null and the cache is read again on the next call.
     */
    public List<CityModel> getCities() {
        if (mCities == null) {
            mCities = ObjectJSONCacher.cacheList(CityModel.class);
        }
        return mCities;
    }

    /**
     * 获取当前用户的 IMClient
     *
     * @param callback  回调, 可为空
     * @param forceOpen 为 true 时重新打开 IMClient
     */
    public void getIMClient(OnAVIMClientCallback callback, boolean forceOpen) {
        //未登录，不取IM
        if (RoleUtils.isGuest() || !isLogin()) {
            return;
        }

        // getUser_2 never returns null, so in practice only a missing id stops the open here.
        if (getUser_2() == null || getUser_2().id == null) {
            return;
        }
        // A cached client is handed back only when a callback is waiting; every call with a null
        // callback, such as those from init and setUser, opens again.
        if (mIMClient != null && callback != null && !forceOpen) {
            callback.onCallback(mIMClient);
        } else {
            // The IM client id is the user id as text, for example id 42 opens client "42". On an
            // error the callback is never called.
            LCChatKit.getInstance().open("" + getUser_2().id, new AVIMClientCallback() {
                @Override
                public void done(AVIMClient client, AVIMException e) {
                    if (e == null) {
                        mIMClient = client;
                        L.e("TAG", mIMClient.getClientId());
                        if (callback != null) {
                            callback.onCallback(client);
                        }

                        // The conversation cache database is keyed by client id. The conversation
                        // event handler is installed in its callback whatever error initDB
                        // reports.
                        LCIMConversationItemCache.getInstance().initDB(mInstance, client.getClientId(), new AVIMClientCallback() {
                            @Override
                            public void done(AVIMClient client, AVIMException e) {
                                //客户端添加EventHandler,拦截AVIMConversation的成员操作通知(会话成员增加、会话成员减少)
                                AVIMMessageManager.setConversationEventHandler(new VTConversationEventHandler());
                            }
                        });
                    }
                }
            });

        }
    }

    /**
     * 获取当前用户的 IMClient
     *
     * @param callback
     */
    public void getIMClient(@Nullable OnAVIMClientCallback callback) {
        // Same as the two-argument form with forceOpen false.
        getIMClient(callback, false);
    }

    /**
     * 判斷用戶是否登錄
     */
    public boolean isLogin() {
        // The empty-string check always passes once id is non-null, because "" + id is never
        // empty, so this reduces to a non-null id and not a guest.
        return mUser != null && mUser.id != null && !TextUtils.isEmpty("" + mUser.id) && !RoleUtils.isGuest();
    }

    public PermLinkModel getPermLinks() {
        return mPermLink;
    }


    /***
     * 注册到推送服务
     */
    private void registerToPush() {
        // Both guards are checked again here, because setUser calls this for any user.
        if (RoleUtils.isGuest()) {
            return;
        }

        if (!isLogin()) {
            return;
        }

        // 保存当前 Device 的 installation ID, 以便推送
        AVInstallation installation = AVInstallation.getCurrentInstallation();
        // Once the installation is saved, its objectId is sent to the backend as leancloudId so
        // that pushes can reach this device.
        installation.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    String objectId = AVInstallation.getCurrentInstallation().getObjectId();

                    UserModel model = new UserModel();
                    // The update is skipped when the user has no JWT token, because the API call
                    // needs it.
                    if (getUser_2() == null || getUser_2().jwtToken == null) {
                        return;
                    }
                    model.id = getUser_2().id;
                    model.leancloudId = objectId;
                    // Subscribed on the io scheduler with no observeOn; the response is ignored
                    // and errors are only printed.
                    APIService.createUserService()
                            .updateMe(model)
                            .subscribeOn(Schedulers.io())
                            .subscribe(new Observer<UserModel>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onNext(UserModel me) {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                }

                                @Override
                                public void onComplete() {
                                }
                            });

                } else {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Registered in init for text messages only. It logs the text and ignores delivery receipts.
     */
    public static class VTMessageHandler extends AVIMMessageHandler {

        @Override
        public void onMessage(AVIMMessage message, AVIMConversation conversation, AVIMClient client) {
            if (message instanceof AVIMTextMessage) {
                L.e("Vting", ((AVIMTextMessage) message).getText());
            }
        }

        @Override
        public void onMessageReceipt(AVIMMessage message, AVIMConversation conversation, AVIMClient client) {

        }
    }

    /**
     * The Twitter session goes through the same JSON cacher as the user; getTwitterSession reads
     * it from the cache on every call.
     */
    public void setTwitterSession(TwitterSession twitterSession) {
        ObjectJSONCacher.cache(twitterSession);
    }

    public TwitterSession getTwitterSession() {
        return ObjectJSONCacher.get(TwitterSession.class);
    }

    /**
     * Each call builds a new client and replaces mLocationClient. With no listener, the default
     * one stores good fixes and calls locate again on any failure. A caller's own listener leaves
     * mLocation untouched, so getLocation keeps returning the older value.
     */
    public void locate(AMapLocationListener listener) {
        // The lambda parameter shadows the field, which is why the assignment below uses
        // this.mLocation.
        AMapLocationListener defaultListener = mLocation -> {
            if (mLocation != null) {
                if (mLocation.getErrorCode() == 0) {
                    this.mLocation = mLocation;
                    return;
                }
            }

            // 定位失败则重新定位
            locate(null);
        };

        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //初始化AMapLocationClientOption对象
        AMapLocationClientOption option = new AMapLocationClientOption();
        // Location requests use a 5000 ms interval.
        option.setInterval(5000);
        option.setOnceLocationLatest(true);
        mLocationClient.setLocationOption(option);

        // The passed listener is attached, or the default one when none is passed.
        if (listener == null) {
            mLocationClient.setLocationListener(defaultListener);
        } else {
            mLocationClient.setLocationListener(listener);
        }

        //开始定位
        mLocationClient.startLocation();
    }

    /**
     * Clears the stored leancloudId on the backend so this device stops receiving pushes. The
     * local user is cleared from the cache and memory on the main thread whether the call emits a
     * result or fails.
     */
    public void logout() {
        if (!isLogin()) {
            return;
        }

        if (RoleUtils.isGuest()) {
            return;
        }

        UserModel model = new UserModel();
        model.leancloudId = "";
        APIService.createUserService()
                .updateMe(model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserModel>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UserModel me) {
                        ObjectJSONCacher.clear(UserModel.class);
                        mUser = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        ObjectJSONCacher.clear(UserModel.class);
                        mUser = null;
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 重新再次取 Me 更新
     */
    private void getUserInfo() {
        // isLogin reads the mUser field as it stands, without going through getUser_2's cache
        // fallback.
        if (!isLogin()) {
            return;
        }

        APIService.createUserService()
                .info()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UserModel me) {
                        // The info response is given the current JWT token before setUser, so the
                        // refreshed user keeps its session.
                        me.jwtToken = mUser.jwtToken;
                        VTApplication.getInstance().setUser(me);
                        mUser = me;
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Helper method for parsing CSV file from SD Card
     * used for retrieving countries
     */
    private void loadCSV() {
        // Reads world_city.csv from the external storage root and writes the parsed cities as JSON
        // to city.json. Each line is split on commas, and quotes are stripped from each token.
        BufferedReader bufferedReader;
        List<CityModel> cityModels      = new ArrayList<CityModel>();
        List<String>    stringArrayList = new ArrayList<String>();
        StringTokenizer st;

        if (cityModels != null) {
            cityModels.clear();
        }

        CityDao cityDao = new CityDao(this);

        try {
            String sdCardPath          = Environment.getExternalStorageDirectory().getAbsolutePath() + "/world_city.csv";
            cityDao.getCityModels();
            bufferedReader = new BufferedReader(new FileReader(sdCardPath));
            List<CityModel> models = new ArrayList<>();

            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringArrayList.clear();
                // StringTokenizer drops empty fields, so a line such as a,,b yields two tokens and
                // the later columns shift left. A line with fewer than seven tokens throws
                // IndexOutOfBoundsException, which the IO catches below do not handle.
                st = new StringTokenizer(line, ",");
                while (st.hasMoreTokens()) {
                    stringArrayList.add(st.nextToken().replace("\"", ""));
                }
                CityModel cityModel = new CityModel();
                System.out.println("_______________size__________________" + stringArrayList.size());
                // Column order is: country code, country, state, city, then the Chinese country,
                // state and city names.
                cityModel.countryCode = stringArrayList.get(0);
                cityModel.country = stringArrayList.get(1);
                cityModel.state = stringArrayList.get(2);
                cityModel.city = stringArrayList.get(3);
                cityModel.countryZh = stringArrayList.get(4);
                cityModel.stateZh = stringArrayList.get(5);
                cityModel.cityZh = stringArrayList.get(6);
                models.add(cityModel);
            }

            String content = new Gson().toJson(models);
            writeFile(content);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        L.e(TAG, "DB ----- Finished");
    }

    /**
     * 写入数据到本地
     */
    private void writeFile(String content) {
        // Overwrites city.json in the external storage root. getBytes uses the platform default
        // charset, and any exception is only printed.
        try {
            File file = new File(Environment.getExternalStorageDirectory(), "city.json");
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(content.getBytes());
            fos.close();
            System.out.println("写入成功：");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Subscribed on the io scheduler with no observeOn, so mPermLink is assigned on a background
     * thread. Errors are ignored and the previous value is kept.
     */
    public void loadPermLinks() {
        APIService.createPlatformService()
                .getPermLinks()
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<PermLinkModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PermLinkModel permLinkModel) {
                        mPermLink = permLinkModel;
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
