/*
 * Shows the registration screen, where a pager holds a phone verification page and an email
 * verification page under a two-title indicator. The component injects the send-code presenter
 * before the pager is built. When the presenter reports a code was sent, the screen hides its
 * dialog and opens the code validation screen with the account and true. Errors are toasted and
 * the dialog hidden.
 */
package com.talvevio.vting.ui.auth.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.base.library.ui.view.T;
import com.base.library.utils.DeviceUtils;
import com.talvevio.vting.R;
import com.talvevio.vting.base.BaseActivity;
import com.talvevio.vting.base.IPresenter;
import com.talvevio.vting.ui.auth.component.DaggerRegisterComponent;
import com.talvevio.vting.ui.auth.contract.SendCodeContract;
import com.talvevio.vting.ui.auth.module.SendCodeModule;
import com.talvevio.vting.ui.auth.presenter.SendCodePresenter;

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
 * 注册界面
 */
public class RegisterActivity extends BaseActivity implements SendCodeContract.SendCodeView {

  /**
   * Injected by the register component in init and returned by getPresenter.
   */
  @Inject
  SendCodePresenter mPresenter;

  @BindView(R.id.register_magic_indicator)
  MagicIndicator mIndicator;
  @BindView(R.id.register_view_pager)
  ViewPager mViewPager;

  public static void start(Context context) {
    Intent intent = new Intent();
    intent.setClass(context, RegisterActivity.class);
    ActivityCompat.startActivity(context, intent, null);
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_auth_validate);
    mStatusBar.setBackgroundColor(Color.parseColor("#ffffff"));
    init();
  }

  @Override public IPresenter getPresenter() {
    return mPresenter;
  }

  @Override public String getBarTitle() {
    return null;
  }

  private void init() {
    // Injection runs first, before the pager and its pages are set up.
    DaggerRegisterComponent.builder().sendCodeModule(new SendCodeModule(this)).build().inject(
        this);

    // The pager is created with its two pages only, unlike the login screen, which also adds a
    // page margin and a page listener.
    mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
    // Title order matches the adapter: index 0 phone, index 1 email.
    final String[] mTitles = new String[] {
        getResources().getString(R.string.validate_title_phone),
        getResources().getString(R.string.validate_title_email)
    };
    CommonNavigator commonNavigator = new CommonNavigator(this);
    // Adjust mode with a weight of 1.0 for each title gives each title half the width.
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
        // Tapping a title moves the pager to that page; ViewPagerHelper below moves the indicator
        // on swipes.
        simplePagerTitleView.setOnClickListener(v -> mViewPager.setCurrentItem(index));
        return simplePagerTitleView;
      }

      @Override public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setColors(getResources().getColor(R.color.color_primary));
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
    ViewPagerHelper.bind(mIndicator, mViewPager);
  }

  @Override public void onCodeSent(String account) {
    hideDialog();
    // Passes true along with the account to the code validation screen.
    ValidateCodeActivity.start(this, account, true);
  }

  /**
   * The message is shown even if empty, unlike the login screen, which skips empty messages.
   */
  @Override public void onError(String errorMessage) {
    T.showError(errorMessage);
    hideDialog();
  }

  /**
   * getItem builds a new fragment on every call, and FragmentPagerAdapter only calls it when no
   * fragment is already tagged for that position. Restored pages are therefore reused, and the
   * activity keeps no reference to them.
   */
  private class ViewPagerAdapter extends FragmentPagerAdapter {
    public ViewPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override public Fragment getItem(int position) {
      if (position == 0) {
        return ValidatePhoneFragment.newInstance();
      }
      return ValidateEmailFragment.newInstance();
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
