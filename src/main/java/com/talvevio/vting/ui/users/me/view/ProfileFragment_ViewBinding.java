/*
 * Connects a profile screen's fragment to its inflated layout. The constructor looks up each
 * required view by id, stores it in the fragment's fields, and attaches debounced click listeners
 * that all forward to the fragment's single onClick. Eight clickable views are also kept in this
 * object's own fields so that unbind can later detach their listeners. unbind nulls every fragment
 * field and listener and may run only once; a second call throws IllegalStateException.
 * Construction must happen on the UI thread after the layout exists, because any id missing from
 * the passed view, or bound to a view of the wrong class, makes the lookup throw.
 */
package com.talvevio.vting.ui.users.me.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.Space;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lankton.flowlayout.FlowLayout;

import com.flyco.tablayout.SlidingTabLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.talvevio.vting.R;

public class ProfileFragment_ViewBinding implements Unbinder {

    /**
     * The fragment whose fields are filled. unbind sets it to null, and that null is how a
     * repeated unbind is detected.
     */
    private ProfileFragment target;
    /**
     * The clickable views are kept here as plain View references so that unbind can remove their
     * listeners; the fragment holds its own copies in its fields.
     */
    private View nameView;
    private View btnFollowView;
    private View btnEditView;
    private View btnMessageView;
    private View backView;
    private View moreView;
    private View followingContainerView;
    private View followerContainerView;

    @UiThread
    public ProfileFragment_ViewBinding(final ProfileFragment target, View view) {

        this.target = target;

        // Each findRequiredViewAsType looks the id up under view and casts the result. It throws,
        // with the quoted field name in the message, if the id is absent or the view has another
        // class.
        target.mAppBarLayout = Utils.findRequiredViewAsType(view, R.id.app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mCollapseToolbar = Utils.findRequiredViewAsType(view, R.id.collapse_toolbar, "field 'mCollapseToolbar'", CollapsingToolbarLayout.class);
        // Stored without a cast, so this fragment field accepts whatever View subclass the layout
        // uses.
        target.mStatusBar = Utils.findRequiredView(view, R.id.fake_status_bar, "field 'mStatusBar'");
        target.mCollapsedActionBarBg = Utils.findRequiredView(view, R.id.collapsed_action_bar_bg, "field 'mCollapsedActionBarBg'");
        target.mToolbarTextView = Utils.findRequiredViewAsType(view, R.id.toolbar_title, "field 'mToolbarTextView'", TextView.class);
        target.mAvatarDestSpace = Utils.findRequiredViewAsType(view, R.id.space, "field 'mAvatarDestSpace'", Space.class);
        target.mFollowBtnDestSpace = Utils.findRequiredViewAsType(view, R.id.button_destination, "field 'mFollowBtnDestSpace'", Space.class);
        target.mBannerBg = Utils.findRequiredViewAsType(view, R.id.profile_banner_bg, "field 'mBannerBg'", ImageView.class);
        target.mAvatarView = Utils.findRequiredViewAsType(view, R.id.profile_avatar, "field 'mAvatarView'", RoundedImageView.class);

        // Clickable views are first found as a plain View so the same reference can be cast into
        // the fragment field and also keep its listener for unbind. The description names both the
        // field and the method, so a missing id reports both.
        nameView = Utils.findRequiredView(view, R.id.profile_name, "field 'mName' and method 'onClick'");
        target.mName = Utils.castView(nameView, R.id.profile_name, "field 'mName'", TextView.class);
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still
        // pending, so a quick double tap reaches onClick once. The clicked view is passed on as
        // the argument.
        nameView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        btnFollowView = Utils.findRequiredView(view, R.id.btn_follow, "field 'mBtnFollow' and method 'onClick'");
        target.mBtnFollow = Utils.castView(btnFollowView, R.id.btn_follow, "field 'mBtnFollow'", TextView.class);
        btnFollowView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        btnEditView = Utils.findRequiredView(view, R.id.btn_edit, "field 'mBtnEdit' and method 'onClick'");
        // Unlike mName and mBtnFollow, this fragment field is a plain View, so no cast step is
        // needed.
        target.mBtnEdit = btnEditView;
        btnEditView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        btnMessageView = Utils.findRequiredView(view, R.id.btn_message, "field 'mBtnMessage' and method 'onClick'");
        target.mBtnMessage = Utils.castView(btnMessageView, R.id.btn_message, "field 'mBtnMessage'", TextView.class);
        btnMessageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.mLocation = Utils.findRequiredViewAsType(view, R.id.profile_location, "field 'mLocation'", TextView.class);
        target.mCertification = Utils.findRequiredViewAsType(view, R.id.certification, "field 'mCertification'", ImageView.class);
        target.mGender = Utils.findRequiredViewAsType(view, R.id.gender, "field 'mGender'", ImageView.class);
        target.mFollowingCount = Utils.findRequiredViewAsType(view, R.id.profile_following_count, "field 'mFollowingCount'", TextView.class);
        target.mFollowerCount = Utils.findRequiredViewAsType(view, R.id.profile_follower_count, "field 'mFollowerCount'", TextView.class);
        target.mAboutText = Utils.findRequiredViewAsType(view, R.id.about_text, "field 'mAboutText'", TextView.class);
        target.mAboutContent = Utils.findRequiredViewAsType(view, R.id.about_content, "field 'mAboutContent'", TextView.class);
        target.mDnaList = Utils.findRequiredViewAsType(view, R.id.dna_list, "field 'mDnaList'", FlowLayout.class);
        target.mTab = Utils.findRequiredViewAsType(view, R.id.tab, "field 'mTab'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(view, R.id.view_pager, "field 'mViewPager'", ViewPager.class);

        backView = Utils.findRequiredView(view, R.id.back, "field 'mBack' and method 'onClick'");
        target.mBack = backView;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // These four views are bound for the fragment's use but get no listener here.
        target.mMoreC = Utils.findRequiredView(view, R.id.iv_more_c, "field 'mMoreC'");
        target.mMoreE = Utils.findRequiredView(view, R.id.iv_more_e, "field 'mMoreE'");
        target.mBackC = Utils.findRequiredView(view, R.id.iv_back_c, "field 'mBackC'");
        target.mBackE = Utils.findRequiredView(view, R.id.iv_back_e, "field 'mBackE'");
        moreView = Utils.findRequiredView(view, R.id.more, "field 'mMore' and method 'onClick'");
        target.mMore = moreView;
        moreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // The container views, not the count TextViews bound earlier, receive the clicks. Like
        // every other clickable view here, they route to the same onClick.
        followingContainerView = Utils.findRequiredView(view, R.id.following_container, "field 'mFollowingBtn' and method 'onClick'");
        target.mFollowingBtn = followingContainerView;
        followingContainerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        followerContainerView = Utils.findRequiredView(view, R.id.follower_container, "field 'mFollowerBtn' and method 'onClick'");
        target.mFollowerBtn = followerContainerView;
        followerContainerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {

        // Copied to a local before the check so that this.target can be cleared while the local
        // still reaches the fragment's fields.
        ProfileFragment target = this.target;
        // A null target means unbind already ran, so a second call fails fast instead of touching
        // views again.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {

            // Cleared first so this binding drops its reference to the fragment, even though the
            // fragment's fields are still being reset below.
            this.target = null;
            // Nulling every view field lets the views be released once the layout is gone, even if
            // the fragment object itself lives on.
            target.mAppBarLayout = null;
            target.mCollapseToolbar = null;
            target.mStatusBar = null;
            target.mCollapsedActionBarBg = null;
            target.mToolbarTextView = null;
            target.mAvatarDestSpace = null;
            target.mFollowBtnDestSpace = null;
            target.mBannerBg = null;
            target.mAvatarView = null;
            target.mName = null;
            target.mBtnFollow = null;
            target.mBtnEdit = null;
            target.mBtnMessage = null;
            target.mLocation = null;
            target.mCertification = null;
            target.mGender = null;
            target.mFollowingCount = null;
            target.mFollowerCount = null;
            target.mAboutText = null;
            target.mAboutContent = null;
            target.mDnaList = null;
            target.mTab = null;
            target.mViewPager = null;
            target.mBack = null;
            target.mMoreC = null;
            target.mMoreE = null;
            target.mBackC = null;
            target.mBackE = null;
            target.mMore = null;
            target.mFollowingBtn = null;
            target.mFollowerBtn = null;
            // Removing each listener also drops the anonymous listener, which holds the fragment
            // through the captured target parameter; the local field is then nulled.
            nameView.setOnClickListener(null);
            nameView = null;
            btnFollowView.setOnClickListener(null);
            btnFollowView = null;
            btnEditView.setOnClickListener(null);
            btnEditView = null;
            btnMessageView.setOnClickListener(null);
            btnMessageView = null;
            backView.setOnClickListener(null);
            backView = null;
            moreView.setOnClickListener(null);
            moreView = null;
            followingContainerView.setOnClickListener(null);
            followingContainerView = null;
            followerContainerView.setOnClickListener(null);
            followerContainerView = null;

        }
    }
}
