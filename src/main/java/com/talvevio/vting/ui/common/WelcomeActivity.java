/*
 * Shows a one-time onboarding screen; on any later launch it immediately forwards to the main
 * screen or to login and finishes. On first launch it loops a bundled video behind hidden texts
 * and buttons. After a five-second timer it runs a chain of animations, where each animation's end
 * listener starts the next view's animation, ending with the register button. A quick double tap
 * on the container cancels the timer and shows everything at once. The buttons lead to register,
 * login or a guest login, and a screen-off receiver pauses the video.
 */
package com.talvevio.vting.ui.common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.library.ui.activity.BaseFragmentActivity;
import com.base.library.utils.SharePreferenceUtils;
import com.talvevio.vting.MainActivity;
import com.talvevio.vting.R;
import com.talvevio.vting.VTApplication;
import com.talvevio.vting.api.APIService;
import com.talvevio.vting.model.auth.UserModel;
import com.talvevio.vting.ui.auth.view.LoginActivity;
import com.talvevio.vting.ui.auth.view.RegisterActivity;
import com.talvevio.vting.ui.common.view.SplashVideoView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class WelcomeActivity extends BaseFragmentActivity {

    @BindView(R.id.fake_status_bar)
    View mStatusBar;
    @BindView(R.id.videoview)
    SplashVideoView mVideoView;
    @BindView(R.id.linear_container)
    LinearLayout mLinearContainer;
    @BindView(R.id.welcome_text_title)
    TextView mTextTitle;
    @BindView(R.id.welcome_text_where_you_are)
    TextView mTextWhere;
    @BindView(R.id.welcome_text_we_are_here)
    TextView mTextHere;
    @BindView(R.id.welcome_button_login)
    Button mBtnLogin;
    @BindView(R.id.welcome_button_auth)
    Button mBtnAuth;
    @BindView(R.id.welcome_text_visitor)
    TextView mTextVisitor;

    /**
     * Created only on the first-launch path; it stays null when onCreate forwards and returns
     * early, which the null check in onDestroy relies on.
     */
    private ScreenStatusReceiver mScreenReceiver;

    /**
     * Pending five-second timer that triggers startAnimation; a double tap or onDestroy disposes
     * it so the animations never start on a skipped or destroyed screen.
     */
    private Disposable mSubTimer;

    /**
     * Largest gap in milliseconds between two container taps that still counts as a double tap.
     */
    private final long MAX_WAIT = 2000;
    /**
     * Time of the previous container tap; starting at 0 means the very first tap can never count
     * as the second of a double tap.
     */
    private long lastTime = 0;
    /**
     * Launches this screen from any activity with no extras and no transition options.
     */
    public static void startWelcomeActivity(Activity activity){
        Intent intent = new Intent();
        intent.setClass(activity, WelcomeActivity.class);
        ActivityCompat.startActivity(activity, intent, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // check first launch
        boolean isFirstIn = SharePreferenceUtils.getPrefBoolean(this, "firstIn", true);
        // A missing preference reads as true, so a fresh install shows this screen; afterwards
        // users are routed by login state. Calling finish inside onCreate makes Android skip
        // onStart and onResume, so no video is loaded, and the return leaves the views, receiver
        // and timer uninitialised.
        if (!isFirstIn){
            if (VTApplication.getInstance().isLogin()){
                MainActivity.startMainActivity(this);
            } else {
                LoginActivity.start(this);
            }
            finish();
            return;
        }
        // Cleared before anything is shown, so the welcome screen appears at most once even if the
        // user leaves it without choosing an option.
        SharePreferenceUtils.setPrefBoolean(this, "firstIn", false);

        // hide navigation bar
        if (Build.VERSION.SDK_INT >= 14) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }

        // The bound views below are used only after setContentView.
        setSwipeBackEnable(false);
        setContentView(R.layout.activity_welcome);

        // handle screen lock
         mScreenReceiver = new ScreenStatusReceiver();
          startScreenBroadcastReceiver();

        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){

            @Override
            public void onPrepared(MediaPlayer mp) {
                // onPrepared to set backgroud trasparent
                mVideoView.setBackgroundResource(0);
                mp.setLooping(true);
            }
        });
        // Returning true marks the error as handled, so the VideoView neither shows its own error
        // dialog nor reports completion; the screen simply stays without video.
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {

                // When something cannot be played, just skip it :
                return true;
            }
        });

        // Fires once after five seconds and is observed on the main thread, because startAnimation
        // changes views.
        mSubTimer = Observable.timer(5, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(  l -> startAnimation() );


        mLinearContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: taps at 10000 and 11500 ms are 1500 apart, within 2000, so the timer is
                // cancelled and all views appear without animation.
                if (System.currentTimeMillis() - lastTime <= MAX_WAIT) {
                    if (!mSubTimer.isDisposed()) {
                            mSubTimer.dispose();
                    }
                    showViews();
                }
                // Recorded on every tap, so each tap opens a new double-tap window.
                lastTime = System.currentTimeMillis();
            }
        });

        mStatusBar.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    private void startScreenBroadcastReceiver() {
        IntentFilter filter;
        filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mScreenReceiver, filter);
    }

    private void stopScreenBroadcastReceiver() {
        // Pairs with the registration done in onCreate; onDestroy guards the call with a null
        // check.
        unregisterReceiver(mScreenReceiver);
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Null when onCreate returned early on a later launch, where nothing was registered.
        if (mScreenReceiver != null){
            stopScreenBroadcastReceiver();
        }
        // Also null on the early-return path, and already disposed after a double tap.
        if (mSubTimer != null && !mSubTimer.isDisposed()){
            mSubTimer.dispose();
        }
    }

    /**
     * Sets the URI of the bundled clip on every call, because stopPlayback in onPause releases the
     * previous player.
     */
    private void playVideo(){
        // Bind video stream uri
        String uriPath = "android.resource://" + getPackageName() +
                "/" + R.raw.onboarding;
        mVideoView.setVideoURI(Uri.parse(uriPath));
        // Start Playing video
        mVideoView.start();
    }

    @Override
    protected void onResume(){
        super.onResume();
        playVideo();
    }

    @Override
    protected void onRestart(){
        super.onRestart();
        playVideo();
    }

    @Override
    public String getBarTitle() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    // Disable back key
    private boolean canBackKey = true;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (canBackKey){ }

        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the player; playVideo sets the URI again before the next playback.
        mVideoView.stopPlayback();
    }

    /**
     * Login and register replace this screen right away, while the visitor option leaves only once
     * the guest login returns a user.
     */
    @OnClick({R.id.welcome_button_login, R.id.welcome_button_auth, R.id.welcome_text_visitor})
    void onClick(View view){
        switch (view.getId()){
            case R.id.welcome_button_auth:
                RegisterActivity.start(this);
                finish();
                break;
            case R.id.welcome_button_login:
                LoginActivity.start(this);
                finish();
                break;
            case R.id.welcome_text_visitor:
                loginGuest();
                break;

        }
    }

    /**
     * Runs the staged entrance: the title fades and slides in, then the where-you-are text, then
     * the we-are-here text, then the login button and visitor text, and finally the register
     * button. Each step starts from the end listener of an animation inside the previous set.
     * setFillAfter keeps each view at its final position and opacity.
     */
    private void startAnimation(){
        AnimationSet set = new AnimationSet(true);
        Animation alphaAnim = AnimationUtils.loadAnimation(this, R.anim.pop_fade_in);
        set.addAnimation(alphaAnim);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.anim_welcom_slide_in);
        set.addAnimation(anim);
        set.setFillAfter(true);
        mTextTitle.setAnimation(set);
        mTextTitle.startAnimation(set);
        // Vertically the text starts one of its own heights above (RELATIVE_TO_SELF -1) and ends
        // at 0, so it slides down into place over 3000 ms while fading in.
        TranslateAnimation translateWhere = new TranslateAnimation(Animation.ABSOLUTE, 0,
                Animation.RELATIVE_TO_SELF, 0.f, Animation.RELATIVE_TO_SELF, -1.f, Animation.RELATIVE_TO_SELF, 0.f);
        translateWhere.setDuration(3000);


        AnimationSet set2 = new AnimationSet(true);
        set2.addAnimation(translateWhere);
        set2.addAnimation(AnimationUtils.loadAnimation(this, R.anim.pop_fade_in));
        set2.setFillAfter(true);



        TranslateAnimation translateHere = new TranslateAnimation(Animation.ABSOLUTE, 0,
                Animation.RELATIVE_TO_SELF, 0.f, Animation.RELATIVE_TO_SELF, -1.f, Animation.RELATIVE_TO_SELF, 0.f);
        AnimationSet set3 = new AnimationSet(true);
        set3.addAnimation(translateHere);
        set3.addAnimation(AnimationUtils.loadAnimation(this, R.anim.pop_fade_in));
        set3.setFillAfter(true);

        // Set before set3 is started, so the 3000 ms still applies even though the animation was
        // already added to the set.
        translateHere.setDuration(3000);


        Animation fadeLogin = AnimationUtils.loadAnimation(this, R.anim.pop_fade_in);
        Animation fadeAuth = AnimationUtils.loadAnimation(this, R.anim.pop_fade_in);

       // The listener sits on the slide inside the title set, not on the set; its end starts the
       // next text.
       anim.setAnimationListener(new Animation.AnimationListener() {
           @Override
           public void onAnimationStart(Animation animation) {
               mTextTitle.setVisibility(View.VISIBLE);
           }

           @Override
           public void onAnimationEnd(Animation animation) {
                mTextWhere.setVisibility(View.VISIBLE);
                mTextWhere.setAnimation(set2);
                mTextWhere.startAnimation(set2);
           }

           @Override
           public void onAnimationRepeat(Animation animation) {

           }
       });


        // When the where-you-are slide ends, the we-are-here text starts the same slide-and-fade.
        translateWhere.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mTextHere.setVisibility(View.VISIBLE);
                mTextHere.setAnimation(set3);
                mTextHere.startAnimation(set3);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // The last text slide reveals the login button and visitor text together.
        translateHere.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mBtnLogin.setVisibility(View.VISIBLE);
                mBtnLogin.setAnimation(fadeLogin);
                mBtnLogin.startAnimation(fadeLogin);

                // The visitor text reuses fadeLogin, so both views share one animation and one end
                // listener.
                mTextVisitor.setVisibility(View.VISIBLE);
                mTextVisitor.setAnimation(fadeLogin);
                mTextVisitor.startAnimation(fadeLogin);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Final link: the register button fades in with its own animation after the login fade
        // ends.
        fadeLogin.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mBtnAuth.setVisibility(View.VISIBLE);
                mBtnAuth.setAnimation(fadeAuth);
                mBtnAuth.startAnimation(fadeAuth);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Used by the double-tap shortcut; it only changes visibility and plays no animation.
     */
    private void showViews(){
        mTextTitle.setVisibility(View.VISIBLE);
        mTextWhere.setVisibility(View.VISIBLE);
        mTextHere.setVisibility(View.VISIBLE);
        mBtnLogin.setVisibility(View.VISIBLE);
        mBtnAuth.setVisibility(View.VISIBLE);
        mTextVisitor.setVisibility(View.VISIBLE);
    }

    /**
     * Pauses the video while the screen is off; screen-on does nothing here.
     */
    class ScreenStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), Intent.ACTION_SCREEN_ON)) {
                //   Do nothing
            } else if (TextUtils.equals(intent.getAction(), Intent.ACTION_SCREEN_OFF)) {
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                }
            }
        }
    }

    /**
     * Requests a guest account off the main thread. On success it stores the returned user in the
     * application, opens the main screen and closes this one.
     */
    public void loginGuest(){
        APIService.createAuthService().loginGuest()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UserModel user) {
                        VTApplication.getInstance().setUser(user);
                        MainActivity.startMainActivity(WelcomeActivity.this);
                        finish();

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
