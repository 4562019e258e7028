/*
 * Builds every screen's window content in setContentView(View): a vertical LinearLayout holding
 * the status bar view, the title bar from createTitleBar and the screen's view, after which it
 * binds ButterKnife and sets the title. attachBaseContext swaps in a context with the saved
 * language before any resource is read, and onCreate and onDestroy register the activity with
 * AppManager. Subclasses such as MultiStateActivity override setContentView(View) and pass their
 * own wrapper up, so setContentView(int) reaches them through dynamic dispatch.
 */
package com.base.library.ui.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.R;
import com.base.library.controller.AppManager;
import com.base.library.model.Constant;
import com.base.library.utils.KeyboardUtils;
import com.base.library.utils.SharePreferenceUtils;
import com.base.library.utils.StatusBarUtil;

import java.util.Locale;

import butterknife.ButterKnife;
import io.reactivex.disposables.Disposable;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * Base of the app's screens. setContentView puts the layout below a status bar view (mStatusBar,
 * the window draws under the status bar) and a title bar with a back button and mTextTitle, which
 * starts with getBarTitle(); the title bar shows only while the title is not empty. The views of
 * the layout are then bound with ButterKnife. Screens open in the language chosen in the settings.
 */
public abstract class BaseFragmentActivity extends SwipeBackActivity {

    private static final int TITLE_COLOR = 0xFF212121;

    protected View mStatusBar;
    protected TextView mTextTitle;
    /** Disposed in onDestroy. */
    protected Disposable mSubscription;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Runs before onCreate, so every resource the activity loads, including its layouts and
        // title strings, comes from the locale applyLanguage picked.
        super.attachBaseContext(applyLanguage(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.newInstance().addActivity(this);
        StatusBarUtil.initStatus(getWindow());
    }

    @Override
    protected void onDestroy() {
        // A null or already disposed subscription is left alone. Only this one field is disposed,
        // so a subclass keeping other subscriptions must dispose them itself.
        if (mSubscription != null && !mSubscription.isDisposed()) {
            mSubscription.dispose();
        }
        AppManager.newInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Title shown in the title bar; null or empty hides the bar. Called from setContentView.
     */
    public abstract String getBarTitle();

    @Override
    public void setContentView(int layoutResID) {
        // The throwaway FrameLayout lets the inflater read the layout root's layout attributes
        // without attaching it; setContentView(View) then replaces those params anyway.
        setContentView(getLayoutInflater().inflate(layoutResID, new FrameLayout(this), false));
    }

    @Override
    public void setContentView(View view) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        mStatusBar = new View(this);
        mStatusBar.setBackgroundColor(Color.WHITE);
        root.addView(mStatusBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(this)));
        root.addView(createTitleBar(), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.action_bar_height)));
        // A height of 0 with weight 1 gives the screen's view all the height left after the status
        // bar and title bar.
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        super.setContentView(root);
        // Binding must follow super.setContentView so the subclass's annotated views can be found
        // in the installed hierarchy.
        ButterKnife.bind(this);
        // mTextTitle was created by createTitleBar above. The bar starts GONE, so it stays hidden
        // when the title is null or empty, and the watcher shows it otherwise.
        mTextTitle.setText(getBarTitle());
    }

    public void hideKeyboard() {
        KeyboardUtils.hideSoftInput(this);
    }

    private View createTitleBar() {
        final FrameLayout bar = new FrameLayout(this);
        bar.setBackgroundColor(Color.WHITE);
        bar.setVisibility(View.GONE);
        int height = getResources().getDimensionPixelSize(R.dimen.action_bar_height);

        ImageView back = new ImageView(this);
        back.setImageResource(R.drawable.abc_ic_ab_back_material);
        back.setColorFilter(TITLE_COLOR);
        back.setScaleType(ImageView.ScaleType.CENTER);
        back.setOnClickListener(v -> onBackPressed());
        bar.addView(back, new FrameLayout.LayoutParams(height, ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.START | Gravity.CENTER_VERTICAL));

        mTextTitle = new TextView(this);
        mTextTitle.setTextColor(TITLE_COLOR);
        mTextTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTextTitle.setGravity(Gravity.CENTER);
        mTextTitle.setSingleLine();
        mTextTitle.setEllipsize(TextUtils.TruncateAt.END);
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Equal margins of one bar height on both sides keep the title centered on the whole bar
        // while clearing the back button.
        titleParams.leftMargin = height;
        titleParams.rightMargin = height;
        bar.addView(mTextTitle, titleParams);
        mTextTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any later setText on mTextTitle shows or hides the bar by the same empty rule.
                bar.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return bar;
    }

    /**
     * The context in the language saved under Constant.Share.language, if one was chosen. The
     * application's resources follow too, for texts it shows (toasts).
     */
    @SuppressWarnings("deprecation")
    private static Context applyLanguage(Context base) {
        String language = SharePreferenceUtils.getPrefString(base, Constant.Share.language, null);
        if (language == null) {
            return base;
        }
        // Copies the current configuration so that only the locale differs; for example, a saved
        // "en" yields Locale("en") with density and orientation unchanged.
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(new Locale(language));
        Resources appResources = base.getApplicationContext().getResources();
        // Mutates the application-wide Resources object in place, so every later reader of
        // application strings sees this locale until another activity applies a different one.
        appResources.updateConfiguration(config, appResources.getDisplayMetrics());
        return base.createConfigurationContext(config);
    }
}
