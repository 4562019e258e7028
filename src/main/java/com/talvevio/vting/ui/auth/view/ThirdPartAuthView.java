/*
 * Shows a panel of platform icons and runs third-party sign-in for the one clicked, reporting the
 * outcome to a ThirdPartAuthListener as a platform plus a string map. The icon's tag picks the
 * route: Google uses a GoogleApiClient, Twitter uses TwitterAuthClient, Facebook uses
 * LoginManager, and WeChat, Sina and QQ use UMShareAPI. The context is cast to Activity, and to
 * FragmentActivity for Google, so one of these must host the view. The host must forward its
 * onActivityResult calls here, because Google, Facebook, Twitter and UMeng results arrive that
 * way.
 */
package com.talvevio.vting.ui.auth.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.base.library.ui.view.L;
import com.base.library.ui.view.T;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.talvevio.vting.R;
import com.talvevio.vting.VTApplication;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ThirdPartAuthView extends FrameLayout {
    /**
     * Request code sent with the Google sign-in intent. onActivityResult compares against it to
     * pick out the Google result.
     */
    private static final int RC_SIGN_IN = 9001;
    /**
     * Receives the outcome of each flow. It may be null, so every call site checks it first.
     */
    private ThirdPartAuthListener mAuthListener;
    private Context mContext;
    private GoogleApiClient mGoogleApiClient;
    private TwitterAuthClient mTwitterClient;
    /**
     * Stays null until the first Facebook click, so onActivityResult skips it before then.
     */
    private CallbackManager mFaceBookLoginCallbackManager;

    /**
     * The Twitter client exists from construction, while the Google client is built lazily on the
     * first Google click.
     */
    public ThirdPartAuthView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mTwitterClient = new TwitterAuthClient();
        View view = View.inflate(context, R.layout.layout_third_part_auth, null);
        bindOnClickListener((ViewGroup) view);
        addView(view);
    }

    /**
     * Walks the inflated tree depth-first. Nested groups are searched recursively, and image views
     * that pass the tag check get the shared click listener; other views are left alone.
     */
    private void bindOnClickListener(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof ViewGroup) {
                bindOnClickListener((ViewGroup) view);
            } else if (view instanceof ImageView && !TextUtils.isEmpty("" + view.getTag())) {
                view.setOnClickListener(mClickAuthListener);
            }
        }
    }

    /**
     * Maps the clicked view's tag to a platform and then starts that platform's sign-in. For
     * example, "TWITTER" maps to SHARE_MEDIA.TWITTER and goes to TwitterAuthClient, while "QQ"
     * maps to SHARE_MEDIA.QQ and falls to the default branch, which uses UMShareAPI.
     */
    private View.OnClickListener mClickAuthListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            SHARE_MEDIA media = null;
            switch ("" + v.getTag()) {
                case "WECHAT":
                    media = SHARE_MEDIA.WEIXIN;
                    break;
                case "SINA":
                    media = SHARE_MEDIA.SINA;
                    break;
                case "QQ":
                    media = SHARE_MEDIA.QQ;
                    break;
                case "FACEBOOK":
                    media = SHARE_MEDIA.FACEBOOK;
                    break;
                case "TWITTER":
                    media = SHARE_MEDIA.TWITTER;
                    break;
                case "GOOGLE":
                    media = SHARE_MEDIA.GOOGLEPLUS;
                    // The Google client is built once and then reused. enableAutoManage ties it to
                    // the host FragmentActivity and sends connection failures to
                    // mOnConnectFaildListener.
                    if (mGoogleApiClient == null) {
                        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
                        mGoogleApiClient = new GoogleApiClient.Builder(mContext).enableAutoManage((FragmentActivity) mContext, mOnConnectFaildListener).addApi(Auth.GOOGLE_SIGN_IN_API, gso).build();
                    }
                    break;
            }
            // A tag outside the six known strings leaves media null, so the click does nothing and
            // onStart is not fired.
            if (media == null) {
                return;
            }
            if (mAuthListener != null) {
                mAuthListener.onStart();
            }

            switch (media) {
                case GOOGLEPLUS:
                    signInGooglePlus();
                    break;
                case TWITTER:
                    // Copied into a final local so the anonymous callback can read it.
                    final SHARE_MEDIA mMedia = media;
                    mTwitterClient.authorize((Activity) mContext, new Callback<TwitterSession>() {
                        @Override
                        public void success(Result<TwitterSession> result) {
                            // The session is stored on the application first. The map then gets
                            // the numeric user id as a string, the user name and the auth token.
                            VTApplication.getInstance().setTwitterSession(result.data);
                            Map<String, String> parameters = new HashMap<>();
                            parameters.put("uid", "" + result.data.getUserId());
                            parameters.put("name", result.data.getUserName());
                            parameters.put("accessToken", result.data.getAuthToken().token);
                            if (mAuthListener != null) {
                                mAuthListener.onComplete(mMedia, parameters);
                            }
                        }

                        @Override
                        public void failure(TwitterException exception) {
                        }
                    });

                    break;
                case FACEBOOK:
                    // Each Facebook click creates and registers a fresh callback manager that
                    // replaces the field, so onActivityResult feeds only the latest one.
                    mFaceBookLoginCallbackManager = CallbackManager.Factory.create();
                    LoginManager.getInstance().registerCallback(mFaceBookLoginCallbackManager, new FacebookCallback<LoginResult>() {
                        @Override
                        public void onSuccess(LoginResult loginResult) {
                            // Success does not finish the flow yet. The profile is fetched first,
                            // and onComplete comes from getFacebookInfo's callback.
                            getFacebookInfo(loginResult.getAccessToken());
                        }

                        @Override
                        public void onCancel() {
                            if (mAuthListener != null) {
                                mAuthListener.onCancel(SHARE_MEDIA.FACEBOOK);
                            }
                        }

                        @Override
                        public void onError(FacebookException error) {
                            if (mAuthListener != null) {
                                mAuthListener.onError(SHARE_MEDIA.FACEBOOK, error);
                            }
                        }
                    });
                    // The login result comes back through onActivityResult into
                    // mFaceBookLoginCallbackManager.
                    LoginManager.getInstance().logInWithReadPermissions((Activity) mContext, Arrays.asList("public_profile", "email", "user_friends"));
                    break;
                default:
                    // WeChat, Sina and QQ reach this branch and go to UMeng as their SnsPlatform.
                    auth(media.toSnsPlatform());
                    break;
            }
        }
    };

    private GoogleApiClient.OnConnectionFailedListener mOnConnectFaildListener = new GoogleApiClient.OnConnectionFailedListener() {
        @Override
        public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
            // Only a message is shown, and the listener gets no callback from here.
            T.showError(connectionResult.getErrorMessage());
        }
    };

    public void setAuthListener(ThirdPartAuthListener listener) {
        mAuthListener = listener;
    }

    private void signInGooglePlus() {
        // The result returns to the host activity, which must pass it to onActivityResult so
        // RC_SIGN_IN can be matched.
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        ((Activity) mContext).startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Asks UMeng for the user's profile on the chosen platform. On completion, UMeng's own map
     * goes straight to the listener. Errors and cancellations are both reported through onCancel
     * with the platform that was requested.
     */
    private void auth(final SnsPlatform media) {
        UMShareAPI mUMShareAPI = UMShareAPI.get(mContext);
        mUMShareAPI.getPlatformInfo((Activity) mContext, media.mPlatform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                if (mAuthListener != null) {
                    mAuthListener.onComplete(share_media, map);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                if (mAuthListener != null) {
                    mAuthListener.onCancel(media.mPlatform);
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                if (mAuthListener != null) {
                    mAuthListener.onCancel(media.mPlatform);
                }
            }
        });
    }

    /**
     * Every result is offered to UMeng, Twitter and, once it exists, the Facebook manager. Any
     * exception they throw is printed and swallowed, so the Google check below still runs.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
            if (mTwitterClient != null) {
                mTwitterClient.onActivityResult(requestCode, resultCode, data);
            }
            if (mFaceBookLoginCallbackManager != null) {
                mFaceBookLoginCallbackManager.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (requestCode == RC_SIGN_IN) {
            // Only a result carrying RC_SIGN_IN is parsed as a Google sign-in.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    /**
     * Runs a Graph "me" request asynchronously. If it returns a profile object, the name, the id
     * and the token's string form are passed on, along with the avatar field or an empty string
     * when that field is absent. A null object produces no callback.
     */
    public void getFacebookInfo(final AccessToken accessToken) {
        GraphRequest mGraphRequest = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                if (object != null) {
                    Map<String, String> parameters = new HashMap<>();
                    parameters.put("name", object.optString("name"));
                    parameters.put("uid", object.optString("id"));
                    parameters.put("accessToken", accessToken.toString());
                    parameters.put("iconurl", TextUtils.isEmpty(object.optString("avatar")) ? "" : object.optString("avatar"));
                    if (mAuthListener != null) {
                        mAuthListener.onComplete(SHARE_MEDIA.FACEBOOK, parameters);
                    }
                }
            }
        });
        mGraphRequest.executeAsync();
    }

    /**
     * On success, the display name, id, ID token (or an empty string) and photo URL (or an empty
     * string) go to the listener as a GOOGLEPLUS result. On failure, only a toast is shown.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            Map<String, String> parameters = new HashMap<>();
            parameters.put("name", acct.getDisplayName());
            parameters.put("uid", acct.getId());
            parameters.put("accessToken", TextUtils.isEmpty(acct.getIdToken()) ? "" : acct.getIdToken());
            parameters.put("iconurl", acct.getPhotoUrl() == null ? "" : acct.getPhotoUrl() + "");
            L.e("Google+", acct.getId());
            if (mAuthListener != null && mAuthListener != null) {
                mAuthListener.onComplete(SHARE_MEDIA.GOOGLEPLUS, parameters);
            }
        } else {
            T.showSuccess("GooglePlus Error");
        }
    }

    /**
     * For each click: onStart, then onComplete, onCancel or onError. The maps always carry uid and
     * accessToken. The name key is "name" for all of them.
     */
    public interface ThirdPartAuthListener {
        void onStart();

        /**
         * The map's keys depend on the flow: the Twitter, Facebook and Google branches build it in
         * this class, while UMeng platforms pass the SDK's map unchanged.
         */
        void onComplete(SHARE_MEDIA type, Map<String, String> parameters);

        void onCancel(SHARE_MEDIA platform);

        void onError(SHARE_MEDIA platform, Throwable e);
    }
}
