/*
 * Shows a three-tab feed of MomentFragment pages in a ViewPager linked to a sliding tab strip,
 * with a panel that follows the shared PostQueue upload. A scroll listener passed into the pager
 * adapter shrinks the floating post button to zero scale when a list scrolls down and grows it
 * back when it scrolls up. PostQueue callbacks drive the panel: onStart clears mModel and dims and
 * disables the share buttons, and onFinish stores the posted model and enables them again. The
 * share clicks then read that model through getShareModel. The queue listener is registered in
 * onViewCreated and cleared in onDestroyView.
 */
package com.talvevio.vting.ui.posts.view;

import android.animation.Animator;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.library.model.Constant;
import com.base.library.ui.view.T;
import com.base.library.ui.view.htextview.util.DisplayUtils;
import com.base.library.utils.StatusBarUtil;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.talvevio.vting.R;
import com.talvevio.vting.VTApplication;
import com.talvevio.vting.app.GlideApp;
import com.talvevio.vting.base.BaseFragment;
import com.talvevio.vting.base.BasePresenter;
import com.talvevio.vting.model.common.ShareModel;
import com.talvevio.vting.model.posts.PostsModel;
import com.talvevio.vting.ui.common.view.ShareDialogView;
import com.talvevio.vting.ui.posts.helper.NLSHelper;
import com.talvevio.vting.ui.posts.helper.PostQueue;
import com.talvevio.vting.utils.RoleUtils;

public class PostsFragment extends BaseFragment {

    private static final String TAG = "PostsFragment";
    @BindView(R.id.slide_tab)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.fab)
    ImageView mFab;
    @BindView(R.id.queue)
    View mQuene;
    @BindView(R.id.progress)
    ProgressBar mProgress;
    @BindView(R.id.image)
    ImageView mImage;
    @BindView(R.id.wb)
    View mWB;
    @BindView(R.id.wx)
    View mWX;
    @BindView(R.id.qq)
    View mQQ;
    @BindView(R.id.share)
    View mShare;
    @BindView(R.id.fake_status_bar)
    View mStatusBar;
    @BindView(R.id.content_view_pager)
    ViewPager mViewPager;
    private PostsPagerAdapter mAdapter;
    /**
     * Post passed to the last onFinish. It is set to null again in onStart, so it is null before
     * the first upload and while an upload runs.
     */
    private PostsModel mModel;
    private ShareDialogView mShareDialog;

    public PostsFragment() {
    }

    public static PostsFragment newInstance() {
        return new PostsFragment();
    }

    /**
     * Close hides the queue panel and closes PostQueue. The other four clicks build a ShareModel
     * from mModel, and those buttons are disabled between onStart and onFinish, the window in
     * which mModel is null.
     */
    @OnClick({R.id.close, R.id.wb, R.id.wx, R.id.qq, R.id.share})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                mQuene.setVisibility(View.GONE);
                PostQueue.getInstance().close();
                break;
            case R.id.wb:
                ShareDialogView.shareToWeiBo(getActivity(), getShareModel());
                break;
            case R.id.wx:
                ShareDialogView.shareToWechat(getActivity(), getShareModel());
                break;
            case R.id.qq:
                ShareDialogView.shareToQQ(getActivity(), getShareModel());
                break;
            // mShareDialog is created in initViews, so this case relies on onViewCreated having
            // already run.
            case R.id.share:
                mShareDialog.setShareModel(getShareModel());
                mShareDialog.show();
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initStatusBar();
        initViews();
    }

    private void initStatusBar() {
        // Sizes the placeholder view to the status bar height and then paints it white.
        StatusBarUtil.initBarHeight(getActivity(), mStatusBar);
        mStatusBar.setBackgroundColor(Color.parseColor("#ffffff"));
    }

    /**
     * Wires the pager, the tab strip, the post button and the PostQueue listener. It runs once per
     * view creation, after ButterKnife has filled the bound fields.
     */
    private void initViews() {
        mShareDialog = new ShareDialogView(getActivity());
        mAdapter = new PostsPagerAdapter(getChildFragmentManager(), new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Guests get a GONE button, so scrolling never animates it for them.
                if (mFab.getVisibility() == View.GONE) {
                    return;
                }
                // Set by the animator listeners below, so scroll events are ignored while a shrink
                // or grow animation is running.
                if (isAnimating) {
                    return;
                }
                // A positive dy means the list moved toward later items. For example, at scaleX 1
                // with dy 12 the button shrinks to 0 over 200 ms, and at scaleX 0 with dy -5 the
                // else branch grows it back to 1. The scale checks stop the same direction from
                // being re-run once it is done.
                if (dy > 0 && mFab.getScaleX() > 0) {
                    mFab.animate().scaleX(0).scaleY(0).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            isAnimating = true;
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            isAnimating = false;
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).setInterpolator(new AccelerateInterpolator()).setDuration(200).start();
                } else if (dy < 0 && mFab.getScaleX() < 1) {
                    mFab.animate().scaleX(1).scaleY(1).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            isAnimating = true;
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            isAnimating = false;
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).setInterpolator(new AccelerateInterpolator()).setDuration(200).start();
                }
            }
        });
        // A limit of 4 is more than the two neighbours any of the three pages can have, so every
        // page stays alive once it has been created.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(mAdapter);
        // Must follow setAdapter, because the tab strip builds its tabs from the pager's adapter
        // and its page titles.
        mTabLayout.setViewPager(mViewPager);

        mTabLayout.setTextSelectColor(getResources().getColor(R.color.main_action_bar_tab_select_text));
        mTabLayout.setTextUnselectColor(getResources().getColor(R.color.main_action_bar_tab_unselect_text));


        //下划线
        mTabLayout.setUnderlineColor(getResources().getColor(R.color.main_action_bar_tab_unselect_text));

        //指示器
        mTabLayout.setIndicatorColor(getResources().getColor(R.color.main_action_bar_tab_select_text));

        mTabLayout.setIndicatorCornerRadius(1.5f);
        mTabLayout.setIndicatorWidth(20);
        mTabLayout.setIndicatorHeight(3);
        mTabLayout.setIndicatorGravity(Gravity.BOTTOM);
        mTabLayout.setIndicatorMargin(0, 0, 0, 8);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                Log.d(TAG, "onTabSelect() called with: position = [" + position + "]");
                // Keeps the pager in step when a tab is tapped directly.
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
                Log.e(TAG, "onTabReselect: TODO scroll to top");
            }
        });
        // Only non-guests get the post button, its click target and the saveNLSModel call.
        if (RoleUtils.isGuest()) {
            mFab.setVisibility(View.GONE);
        } else {
            mFab.setVisibility(View.VISIBLE);
            mFab.setOnClickListener(v -> {
                PostEntranceActivity.start(v.getContext());
            });
            NLSHelper nlsHelper = new NLSHelper();
            nlsHelper.saveNLSModel();
        }
        // Tints the spinner's indeterminate drawable with the app's main colour; SRC_ATOP keeps
        // its shape.
        mProgress.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.main_color), PorterDuff.Mode.SRC_ATOP);
        PostQueue.getInstance().setOnPostListener(new PostQueue.OnPostListener() {
            @Override
            public void onFinish(PostsModel model) {
                mModel = model;
                // The progress bar is hidden after a 100 ms delay, not at once.
                mProgress.postDelayed(() -> mProgress.setVisibility(View.GONE), 100);
                mWB.setEnabled(true);
                mQQ.setEnabled(true);
                mWX.setEnabled(true);
                mShare.setEnabled(true);
                mWX.setAlpha(1f);
                mQQ.setAlpha(1f);
                mWB.setAlpha(1f);
                mShare.setAlpha(1f);
            }

            @Override
            public void onStart(String imageUrl) {
                mModel = null;
                mWB.setEnabled(false);
                mQQ.setEnabled(false);
                mWX.setEnabled(false);
                mShare.setEnabled(false);
                mWX.setAlpha(0.5f);
                mQQ.setAlpha(0.5f);
                mWB.setAlpha(0.5f);
                mShare.setAlpha(0.5f);
                mProgress.setVisibility(View.VISIBLE);
                mQuene.setVisibility(View.VISIBLE);
                GlideApp.with(mImage)
                        .load(TextUtils.isEmpty(imageUrl) ? R.drawable.ic_queue_voice : imageUrl)
                        .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(DisplayUtils.dp2Px(6))))
                        .into(mImage);
            }

            @Override
            public void onProgress(int progress) {
                mProgress.setProgress(progress);
            }

            @Override
            public void onError(String msg) {
                // Only shows the message. The buttons stay disabled and mModel stays null until a
                // later onFinish.
                T.showError(msg);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // PostQueue is a shared instance, so dropping the listener here stops its callbacks from
        // touching views that no longer exist.
        PostQueue.getInstance().setOnPostListener(null);
    }

    /**
     * Shared by both scale directions, so only one animation is started at a time.
     */
    private boolean isAnimating = false;

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Can be called before initViews has built the adapter, hence the null check.
        if (mAdapter != null)
            mAdapter.onHiddenChanged(hidden);
    }

    @Override
    public String getBarTitle() {
        return "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_posts;
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Page indices used by both getItem and getPageTitle; getCount returns 3 to match them.
     */
    private static final int TAB_MOMENT = 0;
    private static final int TAB_FRIEND = 1;
    private static final int TAB_NEARBY = 2;

    /**
     * Keeps one MomentFragment per tab and gives each the same scroll listener, so every page
     * drives the one post button.
     */
    public class PostsPagerAdapter extends FragmentPagerAdapter {


        MomentFragment mMomentFragment = null;
        MomentFragment mNearbyFragment = null;
        MomentFragment mFriendFragment = null;
        private RecyclerView.OnScrollListener mOnScrollListener;

        public PostsPagerAdapter(FragmentManager fm, RecyclerView.OnScrollListener onScrollListener) {
            super(fm);
            mOnScrollListener = onScrollListener;
        }

        /**
         * Creates each page lazily on first request and then returns the cached instance, so
         * onHiddenChanged reaches the same fragment the pager shows. Any position other than 0, 1
         * or 2 returns null.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case TAB_MOMENT:
                    if (mMomentFragment == null) {
                        mMomentFragment = MomentFragment.getInstance(Constant.RequestMode.Moment, true);
                    mMomentFragment.setOnScrollListener(mOnScrollListener);
                        return mMomentFragment;
                    }
                    return mMomentFragment;
                case TAB_FRIEND:
                    if (mFriendFragment == null) {
                        mFriendFragment = MomentFragment.getInstance(Constant.RequestMode.Friends, true);
                    mFriendFragment.setOnScrollListener(mOnScrollListener);
                        return mFriendFragment;
                    }
                    return mFriendFragment;
                case TAB_NEARBY:
                    if (mNearbyFragment == null) {
                        mNearbyFragment = MomentFragment.getInstance(Constant.RequestMode.Nearby, true);
                    mNearbyFragment.setOnScrollListener(mOnScrollListener);
                        return mNearbyFragment;
                    }
                    return mNearbyFragment;
            }
            return null;
        }
        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case TAB_MOMENT:
                    return getString(R.string.posts_pop_text_moment);
                case TAB_FRIEND:
                    return getString(R.string.posts_pop_text_friends);
                case TAB_NEARBY:
                    return getString(R.string.posts_pop_text_nearby);
            }
            return null;
        }

        /**
         * Passes the host's visibility to the current page. For example, hidden true sets that
         * page's user-visible hint to false.
         */
        void onHiddenChanged(boolean hidden) {
            getItem(mViewPager.getCurrentItem()).setUserVisibleHint(!hidden);
        }
    }

    /**
     * Needs a non-null mModel. The title is formatted with the current user's nickname, and the
     * content and link come from the finished post. The thumbnail is the first image's preview
     * URL, or "" when images is null or empty.
     */
    private ShareModel getShareModel(){
        ShareModel shareModel = new ShareModel();
        shareModel.title = VTApplication.getInstance().getString(R.string.posts_share_title, VTApplication.getInstance().getUser_2().nickname);
        shareModel.content = mModel.getShareContent();
        shareModel.linkUrl = mModel.permlink;
        shareModel.thumbnail = mModel.images != null && mModel.images.size() > 0 ? mModel.images.get(0).urlPreview : "";
        return shareModel;
    }
}
