/*
 * Splash screen that plays the logo animation once and, after a 3000 ms delay, routes to the
 * welcome, login or main screen and then closes itself. init builds the routing task and posts it.
 * onResume removes and reposts it, restarting the delay, and onStop cancels it. Routing therefore
 * fires only if the screen stays in the foreground for the full delay. All posting goes through
 * one Handler created with the activity.
 */
package com.talvevio.vting.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.widget.ImageView;

import butterknife.BindView;

import com.base.library.ui.activity.BaseFragmentActivity;
import com.base.library.utils.SharePreferenceUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.talvevio.vting.MainActivity;
import com.talvevio.vting.R;
import com.talvevio.vting.VTApplication;
import com.talvevio.vting.ui.auth.view.LoginActivity;

public class SplashActivity extends BaseFragmentActivity {

    /**
     * logo 图标
     */
    @BindView(R.id.logo)
    ImageView mLogo;
    private static final String TAG = "SplashActivity";
    /**
     * Created on the main thread, so the routing task runs there.
     */
    private final Handler mHandler = new Handler();
    private Runnable mRouteTask;

    /**
     * Instance method, so a SplashActivity object is needed to call it even though it only starts
     * a new one.
     */
    public void startSplashActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, SplashActivity.class);
        ActivityCompat.startActivity(activity, intent, null);
    }

    @Override
    public String getBarTitle() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        Glide.with(this)
                .asGif()
                .load(R.drawable.vting_logo_splash)
                .into(new ImageViewTarget<GifDrawable>(mLogo) {
                    @Override
                    protected void setResource(@Nullable GifDrawable resource) {
                        // A null resource is ignored. A loop count of 1 makes the animation play a
                        // single time.
                        if (resource == null) return;
                        resource.setLoopCount(1);
                        mLogo.setImageDrawable(resource);
                    }
                });
        // init posts the routing task, and onResume then removes that posting and posts again, so
        // only one is pending.
        init();
        setSwipeBackEnable(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removing first keeps a single pending task, and the delay restarts from here, as when
        // returning from the background.
        mHandler.removeCallbacks(mRouteTask);
        mHandler.postDelayed(mRouteTask, 3000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels routing while the screen is hidden, so no screen is started from the background.
        mHandler.removeCallbacks(mRouteTask);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 初始化
     */
    private void init() {
        Log.d(TAG, "init() called");
        // After 3000 ms routing runs: while "firstIn" is unset or true go to welcome, otherwise
        // login if not logged in, otherwise main. The posted task is cancelled in onStop and
        // posted again in onResume.
        mRouteTask = new Runnable() {
            @Override
            public void run() {
                if (SharePreferenceUtils.getPrefBoolean(
                        SplashActivity.this, "firstIn", true)) {
                    WelcomeActivity.startWelcomeActivity(SplashActivity.this);
                } else if (!VTApplication.getInstance().isLogin()) {
                    LoginActivity.start(SplashActivity.this);
                } else {
                    MainActivity.startMainActivity(SplashActivity.this);
                }
                // Closing after starting the next screen means back navigation does not return to
                // the splash.
                finish();
            }
        };
        mHandler.postDelayed(mRouteTask, 3000);
    }

}
