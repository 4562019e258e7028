/*
 * Runs the login screen, which has a phone tab, an email tab and a third-party sign-in view. The
 * pager's two fragments report whether their input is usable through toggle listeners, and those
 * listeners enable the login button only for the tab on screen. A click validates the account and
 * password from the current tab, then calls the presenter's login with a phone-or-email flag. The
 * presenter answers through onLogin, onLoginSocial, onError or onLoginComplete; each hides the
 * progress dialog, then opens the main screen or shows an error. Creation also requests
 * READ_PHONE_STATE and closes the screen if it is refused.
 */
package com.talvevio.vting.ui.auth.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.library.ui.view.T;
import com.base.library.ui.view.htextview.util.DisplayUtils;
import com.base.library.utils.CircularAnim;
import com.base.library.utils.DeviceUtils;
import com.base.library.utils.KeyboardUtils;
import com.base.library.utils.StringUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.talvevio.vting.MainActivity;
import com.talvevio.vting.R;
import com.talvevio.vting.base.BaseActivity;
import com.talvevio.vting.ui.auth.component.DaggerLoginComponent;
import com.talvevio.vting.ui.auth.contract.LoginContract;
import com.talvevio.vting.ui.auth.module.LoginModule;
import com.talvevio.vting.ui.auth.presenter.LoginPresenter;
import com.talvevio.vting.ui.common.HtmlActivity;
import com.talvevio.vting.widget.LinkClickSpan;

import java.util.Map;

import javax.inject.Inject;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 登录，第三方登录
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.LoginView {

  /**
   * Created, or taken back from the fragment manager after a restore, in configureViewPager and
   * handed out by the adapter, so the activity reads input straight from these same instances.
   */
  private AuthPhoneFragment mAuthPhoneFragment;
  /**
   * Tab 1 counterpart of the phone fragment; getAccount and getPassword read it whenever the pager
   * is not on tab 0.
   */
  private AuthEmailFragment mAuthEmailFragment;

  /**
   * Set in init by the login component; the click handler and the third-party callbacks call it,
   * so it must be set before any of them can fire.
   */
  @Inject
  LoginPresenter mPresenter;
  @BindView(R.id.auth_login_button)
  TextView mBtnLogin;
  @BindView(R.id.auth_login_third_part)
  ThirdPartAuthView mThirdPartView;
  @BindView(R.id.text_privacy_protocols)
  TextView mTextPrivacy;
  @BindView(R.id.magic_indicator)
  MagicIndicator mIndicator;
  @BindView(R.id.view_pager)
  ViewPager mViewPager;

  public static void start(Context context) {
    Intent intent = new Intent();
    intent.setClass(context, LoginActivity.class);
    ActivityCompat.startActivity(context, intent, null);
  }

  /**
   * Like start, but sets NEW_TASK, CLEAR_TOP and CLEAR_TASK on the intent.
   */
  public static void clearAndStart(Context context) {
    Intent intent = new Intent();
    // CLEAR_TASK only works together with NEW_TASK; with both set, every activity already in the
    // task is removed, leaving login as the only screen.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    intent.setClass(context, LoginActivity.class);
    ActivityCompat.startActivity(context, intent, null);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_login);
    mStatusBar.setBackgroundColor(Color.parseColor("#ffffff"));
    setSwipeBackEnable(false);

    // init reads views from the layout, so it runs after setContentView.
    init();

    //申请读取权限
    RxPermissions rxPermissions = new RxPermissions(this);
    // Only a refusal has an effect: the activity finishes, while a grant changes nothing.
    rxPermissions.request(Manifest.permission.READ_PHONE_STATE).subscribe(granted -> {
      if (!granted) {
        finish();
      }
    });
  }

  @Override public String getBarTitle() {
    return null;
  }

  private void init() {
    // Injection comes first because the listener and pager callbacks set up below call mPresenter.
    DaggerLoginComponent.builder()
        .loginModule(new LoginModule(this))
        .build()
        .inject(this);

    // The dialog shown on start or completion stays up until a presenter callback or an error or
    // cancel here hides it; completion forwards the platform and its result map to loginSocial.
    mThirdPartView.setAuthListener(new ThirdPartAuthView.ThirdPartAuthListener() {
      @Override public void onStart() {
        showDialog();
      }

      @Override public void onComplete(SHARE_MEDIA share_media, Map<String, String> map) {
        showDialog();
        mPresenter.loginSocial(share_media, map);
      }

      @Override public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        hideDialog();
        T.showError(R.string.auth_toast_third_part_login_error);
      }

      @Override public void onCancel(SHARE_MEDIA share_media) {
        hideDialog();
        T.showError(R.string.auth_toast_third_part_login_cancel);
      }
    });

    configureProtocol();
    configureViewPager();
  }

  private void configureProtocol() {
    // 设置隐私协议链接
    String protocols = getResources().getString(R.string.auth_privacy_protocols_login_prefix);
    String protocol = getResources().getString(R.string.auth_privacy_protocols);
    // The span covers only the protocol text after the prefix; with a 10-char prefix and a 6-char
    // protocol it spans indexes 10 to 16, so tapping the prefix does nothing.
    Spannable privateSpanText = Spannable.Factory.getInstance().newSpannable(protocols + protocol);
    privateSpanText.setSpan(new LinkClickSpan() {
      @Override public void onClick(@NonNull View widget) {
        HtmlActivity.startHtmlActivity(LoginActivity.this, protocol, "http://www.app.example/ysxy");
      }
    }, protocols.length(), protocols.length() + protocol.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    mTextPrivacy.setText(privateSpanText);
    // Without this movement method the clickable span would not receive taps.
    mTextPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
  }

  private void configureViewPager() {
    // FragmentPagerAdapter tags its fragments "android:switcher:<pagerId>:<position>". After
    // recreation the manager restores those fragments and the adapter never asks for new ones, so
    // the fields must point at the restored instances or input would be read from fragments that
    // are never shown.
    Fragment restoredPhone = getSupportFragmentManager()
        .findFragmentByTag("android:switcher:" + mViewPager.getId() + ":0");
    Fragment restoredEmail = getSupportFragmentManager()
        .findFragmentByTag("android:switcher:" + mViewPager.getId() + ":1");
    mAuthPhoneFragment = restoredPhone instanceof AuthPhoneFragment
        ? (AuthPhoneFragment) restoredPhone : AuthPhoneFragment.newInstance(true);
    mAuthEmailFragment = restoredEmail instanceof AuthEmailFragment
        ? (AuthEmailFragment) restoredEmail : AuthEmailFragment.newInstance(true);

    // Each listener ignores reports while its tab is hidden, so typing state on the other tab
    // cannot enable the button.
    mAuthPhoneFragment.setOnToggleButtonListener(inputFlag -> {
      if (mViewPager.getCurrentItem() == 0) {
        mBtnLogin.setEnabled(inputFlag);
      }
    });
    mAuthEmailFragment.setOnToggleButtonListener(inputFlag -> {
      if (mViewPager.getCurrentItem() == 1) {
        mBtnLogin.setEnabled(inputFlag);
      }
    });
    mViewPager.setPageMargin(DisplayUtils.dp2Px(32));
    mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
    // Two titles, matching the adapter's count of 2; the indicator maps title index to page index.
    final String[] mTitles = new String[] {
        getResources().getString(R.string.validate_title_phone),
        getResources().getString(R.string.validate_title_email)
    };
    CommonNavigator commonNavigator = new CommonNavigator(this);
    // Adjust mode with a weight of 1.0 for each title splits the width into two equal halves.
    commonNavigator.setAdjustMode(true);
    commonNavigator.setAdapter(new CommonNavigatorAdapter() {
      @Override public int getCount() {
        return mTitles.length;
      }

      @Override public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
        simplePagerTitleView.setText(mTitles[index]);
        simplePagerTitleView.setTextSize(16);
        simplePagerTitleView.getPaint().setFakeBoldText(true);
        simplePagerTitleView.setNormalColor(getResources().getColor(R.color.black));
        simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.color_primary));
        simplePagerTitleView.setOnClickListener(v -> mViewPager.setCurrentItem(index));
        return simplePagerTitleView;
      }

      @Override public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setColors(getResources().getColor(R.color.color_primary));
        // MODE_EXACTLY draws the 40dp line width set below rather than following the title width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineWidth(DeviceUtils.dp2px(40));
        indicator.setLineHeight(DeviceUtils.dp2px(4));
        indicator.setRoundRadius(DeviceUtils.dp2px(2));
        return indicator;
      }

      @Override public float getTitleWeight(Context context, int index) {
        return 1.0f;
      }
    });
    mIndicator.setNavigator(commonNavigator);
    // Keeps the indicator in step with swipes, while the title click listeners handle the other
    // direction.
    ViewPagerHelper.bind(mIndicator, mViewPager);
    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int i, float v, int i1) {

      }

      @Override public void onPageSelected(int i) {
        // Toggle listeners fire only on input, so a tab switch recomputes the button state from
        // the new tab's fields, reading the account unformatted.
        mBtnLogin.setEnabled((getAccount(false).length() > 0 && getPassword().length() > 0));
      }

      @Override public void onPageScrollStateChanged(int i) {

      }
    });
  }

  @Override public LoginPresenter getPresenter() {
    return mPresenter;
  }

  @OnClick(R.id.auth_login_button) void onClickLogin() {
    String account = getAccount(true);
    String password = getPassword();

    // The formatted account (true) must pass as a mobile number or an email before the password is
    // checked.
    if (!StringUtils.isMobileNumber(account) && !StringUtils.isEmail(account)) {
      T.showError(R.string.auth_toast_error_phone_or_mail);
      return;
    }
    // The password must be a letter followed by 6 to 14 word characters, 7 to 15 in all: "abc1234"
    // passes, "1abcdefg" fails on its first character and "abc12" is too short.
    if (!StringUtils.regxMatch(password, "^[a-zA-Z]\\w{6,14}$")) {
      T.showError(R.string.auth_toast_hint_password);
      return;
    }
    // The flag passed to login is true for a phone number and false for an email; the keyboard is
    // hidden and the dialog shown until the presenter calls back.
    if (StringUtils.isMobileNumber(account)) {
      mPresenter.login(account, password, true);
      KeyboardUtils.hideSoftInput(this);
      showDialog();
    } else if (StringUtils.isEmail(account)) {
      mPresenter.login(account, password, false);
      KeyboardUtils.hideSoftInput(this);
      showDialog();
    } else {
      T.showError(R.string.auth_toast_error_phone_or_mail);
    }
  }

  /**
   * showFormat reaches only the phone fragment; the email tab has one form of its account.
   */
  public String getAccount(boolean showFormat) {
    if (mViewPager.getCurrentItem() == 0) {
      return mAuthPhoneFragment.getAccount(showFormat);
    }
    return mAuthEmailFragment.getAccount();
  }

  public String getPassword() {
    if (mViewPager.getCurrentItem() == 0) {
      return mAuthPhoneFragment.getPassword();
    }
    return mAuthEmailFragment.getPassword();
  }

  @OnClick(R.id.auth_login_text_register) void onClick() {
    RegisterActivity.start(this);
  }

  /**
   * Hides the dialog, then runs a 500ms circular fill from the login button over the screen and
   * opens the main activity only when it ends.
   */
  @Override public void onLogin() {
    hideDialog();
    CircularAnim.fullActivity(this, mBtnLogin)
        .colorOrImageRes(R.color.primary_color)
        .duration(500)
        .go(() -> MainActivity.startMainActivity(this));
  }

  /**
   * Social login goes straight to the main screen without the fill animation.
   */
  @Override public void onLoginSocial() {
    hideDialog();
    MainActivity.startMainActivity(this);
  }

  /**
   * An empty or null message only hides the dialog, with no toast.
   */
  @Override public void onError(String errorMessage) {
    hideDialog();
    if (!TextUtils.isEmpty(errorMessage)) {
      T.showError(errorMessage);
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Every result is also handed to the third-party view.
    mThirdPartView.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Hides the dialog without navigating or showing anything.
   */
  @Override public void onLoginComplete() {
    hideDialog();
  }

  /**
   * Hands out the instances held by the activity instead of creating new ones, so the fields and
   * the displayed pages stay the same objects.
   */
  private class ViewPagerAdapter extends FragmentPagerAdapter {

    ViewPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override public Fragment getItem(int position) {
      if (position == 0) {
        return mAuthPhoneFragment;
      }
      return mAuthEmailFragment;
    }

    /**
     * Positions other than 0 and 1 get an empty title.
     */
    @Override public CharSequence getPageTitle(int position) {
      String title = "";
      switch (position) {
        case 0:
          title = getResources().getString(R.string.validate_title_phone);
          break;
        case 1:
          title = getResources().getString(R.string.validate_title_email);
          break;
        default:
          break;
      }
      return title;
    }

    @Override public int getCount() {
      return 2;
    }
  }
}
