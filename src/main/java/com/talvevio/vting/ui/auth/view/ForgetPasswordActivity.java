/*
 * Runs the screen that requests a password-reset code, sent to either a phone number or an email
 * address. A two-page ViewPager holds a phone page and an email page, both without a password
 * field, and a tab indicator is bound to the pager. Each page's toggle listener enables the submit
 * button only while that page is visible, and a page change recomputes the button state. On
 * submit, the current page's account is validated and handed to the injected presenter. The
 * presenter answers through onCodeSent, which opens the code entry screen, or onError, which shows
 * the message.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.library.ui.view.T;
import com.base.library.ui.view.htextview.util.DisplayUtils;
import com.base.library.utils.DeviceUtils;
import com.base.library.utils.StringUtils;
import com.talvevio.vting.R;
import com.talvevio.vting.base.BaseActivity;
import com.talvevio.vting.base.IPresenter;
import com.talvevio.vting.ui.auth.component.DaggerForgetPasswordComponent;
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

public class ForgetPasswordActivity extends BaseActivity implements SendCodeContract.SendCodeView {


    @BindView(R.id.magic_indicator)
    MagicIndicator mIndicator;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.auth_submit)
    TextView mBtnSubmit;

    @Inject
    SendCodePresenter mPresenter;

    private AuthPhoneFragment mAuthPhoneFragment;
    private AuthEmailFragment mAuthEmailFragment;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ForgetPasswordActivity.class);
        ActivityCompat.startActivity(context, intent, null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_record_account);
        mStatusBar.setBackgroundColor(Color.parseColor("#ffffff"));

        // Injection must finish before any submit, because onSubmitClick and getPresenter use
        // mPresenter. The module receives this activity, which implements the SendCodeView
        // callbacks.
        DaggerForgetPasswordComponent.builder()
                .sendCodeModule(new SendCodeModule(this))
                .build().inject(this);

        configureViewPager();
    }

    private void configureViewPager() {
        // After recreation, the FragmentManager restores the pager's fragments under their tags,
        // and FragmentPagerAdapter reuses them instead of calling getItem. The restored instances
        // must be taken here, or the listeners below would attach to new fragments that never
        // appear.
        Fragment restoredPhone = findPagerFragment(0);
        Fragment restoredEmail = findPagerFragment(1);
        // Both pages are built with needPass false, so only the account field shows and decides
        // the button state.
        mAuthPhoneFragment = restoredPhone instanceof AuthPhoneFragment
                ? (AuthPhoneFragment) restoredPhone : AuthPhoneFragment.newInstance(false);
        mAuthEmailFragment = restoredEmail instanceof AuthEmailFragment
                ? (AuthEmailFragment) restoredEmail : AuthEmailFragment.newInstance(false);

        // Edits on the page that is not current are ignored, so an offscreen page cannot change
        // the button.
        mAuthPhoneFragment.setOnToggleButtonListener(selected -> {
            if (mViewPager.getCurrentItem() == 0) {
                mBtnSubmit.setEnabled(selected);
            }
        });

        mAuthEmailFragment.setOnToggleButtonListener(selected -> {
            if (mViewPager.getCurrentItem() == 1) {
                mBtnSubmit.setEnabled(selected);
            }
        });

        mViewPager.setPageMargin(DisplayUtils.dp2Px(32));
        mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));

        // The order must match the adapter's positions: phone at 0, email at 1.
        final String[] titles = {
                getResources().getString(R.string.validate_title_phone),
                getResources().getString(R.string.validate_title_email)
        };

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        // Adjust mode with weight 1.0 for every title splits the bar evenly between the two tabs.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setText(titles[index]);
                titleView.setTextSize(16);
                titleView.getPaint().setFakeBoldText(true);
                titleView.setNormalColor(getResources().getColor(R.color.black));
                titleView.setSelectedColor(getResources().getColor(R.color.color_primary));
                // Tapping a tab moves the pager to that tab's page.
                titleView.setOnClickListener(view -> mViewPager.setCurrentItem(index));
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setColors(getResources().getColor(R.color.color_primary));
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineWidth(DeviceUtils.dp2px(40));
                linePagerIndicator.setLineHeight(DeviceUtils.dp2px(4));
                linePagerIndicator.setRoundRadius(DeviceUtils.dp2px(2));
                return linePagerIndicator;
            }

            @Override
            public float getTitleWeight(Context context, int i) {
                return 1.0f;
            }
        });
        mIndicator.setNavigator(commonNavigator);
        // Keeps the indicator's selection and line position in step with pager scrolling.
        ViewPagerHelper.bind(mIndicator, mViewPager);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Toggle events from the new page were ignored while it was offscreen, so its
                // account text is checked again here. Since neither page needs a password, this
                // matches the fragments' rule: for example, an empty email field on page 1
                // disables the button.
                mBtnSubmit.setEnabled(getAccount(false).length() > 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Builds the FragmentPagerAdapter default tag, "android:switcher:" plus the pager id and the
     * position. This requires that the pager id is already bound. Returns null on a first start.
     */
    private Fragment findPagerFragment(int position) {
        return getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + mViewPager.getId() + ":" + position);
    }

    private class ViewPagerAdapter extends FragmentPagerAdapter {

        ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Called only for positions without a fragment under its tag; returns the held instances
         * so the listeners set above stay in effect.
         */
        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return mAuthPhoneFragment;
            } else {
                return mAuthEmailFragment;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Any position other than 0 or 1 gets an empty title.
            String string = "";
            switch (position) {
                case 0:
                    string = getResources().getString(R.string.validate_title_phone);
                    break;
                case 1:
                    string = getResources().getString(R.string.validate_title_email);
                    break;
            }
            return string;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    /**
     * Routes to the visible page. The email page has no country code, so the flag is ignored
     * there.
     */
    public String getAccount(boolean withCountryCode) {
        if (mViewPager.getCurrentItem() == 0) {
            return mAuthPhoneFragment.getAccount(withCountryCode);
        } else {
            return mAuthEmailFragment.getAccount();
        }
    }

    @Override
    public IPresenter getPresenter() {
        return mPresenter;
    }

    @OnClick(R.id.auth_submit)
    void onSubmitClick() {
        // On the phone page, the country code is included, so validation and sending both use the
        // full number.
        String account = getAccount(true);
        // An account that passes neither check shows an error toast and sends no request.
        if (!StringUtils.isMobileNumber(account) && !StringUtils.isEmail(account)) {
            T.showError(R.string.auth_toast_error_phone_or_mail);
            return;
        }
        // The dialog stays up until onCodeSent or onError, both of which hide it.
        showDialog();
        mPresenter.sendResetCode(account);
    }

    /**
     * The auth_register view closes this screen.
     */
    @OnClick(R.id.auth_register)
    void onBackClick() {
        finish();
    }

    @Override
    public void onCodeSent(String account) {
        hideDialog();
        ValidateCodeActivity.start(this, account, false);
    }

    @Override
    public void onError(String errmsg) {
        hideDialog();
        T.showError(errmsg);
    }

    @Override
    public String getBarTitle() {
        return null;
    }
}
