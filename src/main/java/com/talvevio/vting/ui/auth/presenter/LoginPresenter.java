/*
 * Logs a user in either with a phone number or email plus a password, or with the result map of a
 * social platform sign-in, and sends each request through the auth service. On success the
 * returned user becomes the application's current user and the login activity is notified.
 * Failures reach the activity as message strings. Both requests are subscribed through
 * autoDisposable from the base presenter.
 */
package com.talvevio.vting.ui.auth.presenter;

import android.util.Log;

import com.base.library.ui.view.L;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.talvevio.vting.R;
import com.talvevio.vting.VTApplication;
import com.talvevio.vting.api.APIService;
import com.talvevio.vting.model.Constant;
import com.talvevio.vting.model.auth.UserModel;
import com.talvevio.vting.ui.auth.contract.LoginContract;
import com.talvevio.vting.ui.auth.view.LoginActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class LoginPresenter extends LoginContract.Presenter {
    private LoginActivity mView;

    private static final String TAG = "LoginPresenter";

    @Inject
    public LoginPresenter(LoginActivity view) {
        super(view);
        this.mView = view;
    }


    @Override
    public void loginSocial(SHARE_MEDIA share_media, Map<String, String> result) {
        // only the keys are logged; the values carry the platform access token
        L.d(TAG, "loginSocial() called with: media = [" + share_media + "], result = [" + result.keySet() + "]");
        // Builds the form that loginSocial expects: uid becomes platformUserId, name becomes
        // nickname, iconurl becomes avatar and accessToken becomes platformToken.
        Map<String, String> params = new HashMap<>();
        params.put("platformUserId", result.get("uid"));
        params.put("nickname", result.get("name"));
        // Gender is sent only for platforms other than Twitter, Facebook and Google+. A gender
        // equal to the literal below maps to M, and any other value maps to F.
        if (!share_media.equals(SHARE_MEDIA.TWITTER) && !share_media.equals(SHARE_MEDIA.FACEBOOK)
                && !share_media.equals(SHARE_MEDIA.GOOGLEPLUS)) {
            params.put("gender", result.get("gender").equals("男") ? "M" : "F");
        }
        params.put("avatar", result.get("iconurl"));
        params.put("platformToken", result.get("accessToken"));
        // platform is the name of the matching Constant.Platform entry, so WEIXIN gives wechat and
        // SINA gives weibo.
        params.put("platform", getShareMediaPlatformName(share_media));
        Observable<UserModel> ob = APIService.createAuthService().loginSocial(params);

        autoDisposable(ob, new Observer<UserModel>() {
            @Override
            public void onError(Throwable e) {

                Log.d(TAG, "onError() called with: e = [" + e + "]");
                // A socket timeout shows the localized connection-timeout string; any other error
                // shows the throwable's localized message.
                if (e instanceof SocketTimeoutException) {
                    mView.onError(VTApplication.getInstance().
                            getResources().getString(R.string.auth_connection_timeout));
                } else {
                    mView.onError(e.getLocalizedMessage());
                }
            }

            @Override
            public void onComplete() {
                mView.onLoginComplete();
            }

            @Override
            public void onNext(UserModel result) {
                // The activity is notified before the user is stored, so onLoginSocial runs while
                // the previous user is still the current one.
                mView.onLoginSocial();
                VTApplication.getInstance().setUser(result);
            }

            @Override
            public void onSubscribe(Disposable disposable) {

            }
        });

    }

    /**
     * Maps each of the six handled social media to its Constant.Platform name; any other media
     * falls through to return null.
     */
    private String getShareMediaPlatformName(SHARE_MEDIA media) {
        switch (media) {
            case WEIXIN:
                return Constant.Platform.wechat.name();
            case SINA:
                return Constant.Platform.weibo.name();
            case QQ:
                return Constant.Platform.qq.name();
            case FACEBOOK:
                return Constant.Platform.facebook.name();
            case TWITTER:
                return Constant.Platform.twitter.name();
            case GOOGLEPLUS:
                return Constant.Platform.google.name();
            default:
        }
        return null;
    }

    @Override
    public void login(final String account, String password, final boolean isPhone) {
        UserModel model = new UserModel();
        // The account goes into phone or email depending on isPhone, and the other field is left
        // unset.
        if (isPhone) {
            model.phone = account;
        } else {
            model.email = account;
        }
        model.password = password;
        autoDisposable(APIService.createAuthService().login(model), new Observer<UserModel>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mView.onError(e.getMessage());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(UserModel user) {
                // On this path the user is stored before the activity is told, and onLoginComplete
                // is not called.
                VTApplication.getInstance().setUser(user);
                mView.onLogin();
            }
        });
    }
}
