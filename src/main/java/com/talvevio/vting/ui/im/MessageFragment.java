/*
 * Hosts two tabs, conversations and notifications, in a ViewPager driven by a MagicIndicator tab
 * bar. Child fragments are created fresh each time the view is built, placed in mFragments, and
 * served by a FragmentStatePagerAdapter on the child fragment manager. ViewPagerHelper forwards
 * page scrolling to the indicator, and taps on titles move the pager. The fake status bar view is
 * sized at setup, and the window's status bar style is set again each time the fragment becomes
 * visible.
 */
package com.talvevio.vting.ui.im;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.base.library.utils.DeviceUtils;
import com.base.library.utils.StatusBarUtil;
import com.talvevio.vting.R;
import com.talvevio.vting.base.BaseFragment;
import com.talvevio.vting.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class MessageFragment extends BaseFragment {
    private static final String TAG = "MessageFragment";
    /**
     * Page fragments in tab order; the list is created in onCreate and refilled each time the view
     * is built.
     */
    private List<Fragment> mFragments;
    private IMFragment mIMFragment;
    private NotifyMessageFragment mNotifyFragment;


    public MessageFragment() {
        Log.d(TAG, "MessageFragment() called");
    }

    @BindView(R.id.message_magic_indicator)
    MagicIndicator mIndicator;

    @BindView(R.id.message_view_pager)
    ViewPager mViewPager;

    @BindView(R.id.fake_status_bar)
    View mStatusBar;


    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragments = new ArrayList<>();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy() called");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    /**
     * Clears the list first so a rebuilt view does not end up with four pages; new child fragments
     * replace the old ones each time.
     */
    private void init() {
        mIMFragment = new IMFragment();
        mNotifyFragment = new NotifyMessageFragment();
        mFragments.clear();
        mFragments.add(mIMFragment);
        mFragments.add(mNotifyFragment);
        mViewPager.setAdapter(new ViewPagerAdapter(mFragments, getChildFragmentManager()));
        // Tab titles; their order must match mFragments, and getPageTitle repeats the same
        // mapping.
        final String[] titles = new String[]{getResources().getString(R.string.im_title_message), getResources().getString(R.string.im_title_about_me)};
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Adjust mode spreads the titles across the full width, each with weight 1 from
        // getTitleWeight.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The colour-transition title moves between black and the primary colour as the
                // page scrolls; bold is faked on the paint.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setTextSize(18f);
                simplePagerTitleView.getPaint().setFakeBoldText(true);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.black));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.color_primary));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is final, so each click listener keeps its own tab position.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.color_primary));
                indicator.setMode(2);
                // The indicator line is 100dp wide and 2dp tall, in the primary colour.
                indicator.setLineWidth(DeviceUtils.dp2px(100));
                indicator.setLineHeight(DeviceUtils.dp2px(2));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1f;
            }
        });
        mIndicator.setNavigator(commonNavigator);
        // Forwards pager scrolling and selection to the indicator; taps on titles reach the pager
        // through their own listeners.
        ViewPagerHelper.bind(mIndicator, mViewPager);
        StatusBarUtil.initBarHeight(getActivity(), mStatusBar);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a visible tab sets the window's status bar style, so the style is applied again
        // when the user switches back to this tab.
        if (isVisibleToUser) {
            StatusBarUtil.initStatus(getActivity().getWindow());
        }
    }



    @Override
    public String getBarTitle() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message;
    }


    public class ViewPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Holds the caller's list itself, not a copy, so it sees the refill done in init.
         */
        private final List<Fragment> mFragments;

        public ViewPagerAdapter(List<Fragment> fragments, FragmentManager fm) {
            super(fm);
            mFragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions other than 0 and 1 get an empty title.
            String title = "";
            switch (position){
                case 0:
                    title = getResources().getString(R.string.im_title_message);
                    break;
                case 1:
                    title = getResources().getString(R.string.im_title_about_me);
                    break;
            }
            return title;
        }
    }

}
