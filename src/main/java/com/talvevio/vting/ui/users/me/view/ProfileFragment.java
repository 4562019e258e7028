/*
 * Shows one user's profile: a collapsing header with avatar, name, counts, bio, gender, tag icons
 * and cover image, above a tab pager of that user's post lists. Arguments carry either a user id
 * or a serialized user model; onCreate reads them, onViewCreated builds the tabs, the header
 * animation and the cover dialog, then asks ProfilePresenter to load the profile, which comes back
 * through fillData. mUser and mUserId are shared by the click handlers, the pager and the EventBus
 * handlers, which change mUser and redraw the header through fillData. On one's own profile,
 * tapping the cover leads to the image picker, an upload and a presenter update, and coverUpdated
 * or onError closes the progress dialog.
 */
package com.talvevio.vting.ui.users.me.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.Space;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lankton.flowlayout.FlowLayout;
import cn.leancloud.chatkit.utils.LCIMConstants;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.base.library.model.Constant;
import com.base.library.ui.view.T;
import com.base.library.ui.view.htextview.util.DisplayUtils;
import com.base.library.utils.StatusBarUtil;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.talvevio.vting.R;
import com.talvevio.vting.VTApplication;
import com.talvevio.vting.api.upload.Uploader;
import com.talvevio.vting.app.GlideApp;
import com.talvevio.vting.base.BaseFragment;
import com.talvevio.vting.base.BasePresenter;
import com.talvevio.vting.leanchat.ConversationUtils;
import com.talvevio.vting.model.auth.UserModel;
import com.talvevio.vting.model.event.FollowingEvent;
import com.talvevio.vting.model.event.OnProfileUpdateEvent;
import com.talvevio.vting.model.posts.UploadTokenModel;
import com.talvevio.vting.ui.posts.GlideImageLoader;
import com.talvevio.vting.ui.posts.view.MomentFragment;
import com.talvevio.vting.ui.users.me.contract.ProfileContract;
import com.talvevio.vting.ui.users.me.presenter.ProfilePresenter;
import com.talvevio.vting.ui.users.me.utils.DNAUtil;
import com.talvevio.vting.ui.users.me.view.libs.AppBarStateChangeListener;
import com.talvevio.vting.ui.users.me.view.libs.Utils;
import com.talvevio.vting.utils.GlideUtils;
import com.talvevio.vting.utils.RoleUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ProfileFragment extends BaseFragment implements ProfileContract.View {

    private static final String TAG = "MainActivity";

    @BindView(R.id.profile_follower_count)
    TextView mFollowerCount;
    @BindView(R.id.profile_following_count)
    TextView mFollowingCount;
    @BindView(R.id.fake_status_bar)
    View mStatusBar;
    @BindView(R.id.tab)
    SlidingTabLayout mTab;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTextView;
    @BindView(R.id.back)
    View mBack;
    @BindView(R.id.more)
    View mMore;
    @BindView(R.id.btn_edit)
    View mBtnEdit;
    @BindView(R.id.collapsed_action_bar_bg)
    View mCollapsedActionBarBg;
    @BindView(R.id.app_bar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.collapse_toolbar)
    CollapsingToolbarLayout mCollapseToolbar;
    @BindView(R.id.profile_avatar)
    RoundedImageView mAvatarView;
    @BindView(R.id.iv_back_c)
    View mBackC;
    @BindView(R.id.iv_back_e)
    View mBackE;
    @BindView(R.id.iv_more_c)
    View mMoreC;
    @BindView(R.id.iv_more_e)
    View mMoreE;
    @BindView(R.id.profile_name)
    TextView mName;
    /**
     * Invisible placeholders for where the avatar and follow button sit when the bar is fully
     * collapsed; translationView moves the real views toward them.
     */
    @BindView(R.id.space)
    Space mAvatarDestSpace;
    @BindView(R.id.button_destination)
    Space mFollowBtnDestSpace;
    @BindView(R.id.btn_follow)
    TextView mBtnFollow;
    @BindView(R.id.btn_message)
    TextView mBtnMessage;
    @BindView(R.id.certification)
    ImageView mCertification;

    @BindView(R.id.about_text)
    TextView mAboutText;
    @BindView(R.id.about_content)
    TextView mAboutContent;
    @BindView(R.id.gender)
    ImageView mGender;
    @BindView(R.id.dna_list)
    FlowLayout mDnaList;
    @BindView(R.id.profile_banner_bg)
    ImageView mBannerBg;
    @BindView(R.id.profile_location)
    TextView mLocation;

    @BindView(R.id.follower_container)
    View mFollowerBtn;
    @BindView(R.id.following_container)
    View mFollowingBtn;

    private ProfilePresenter mPresenter;
    private ProfilePagerAdapter mAdapter;

    /**
     * Reused on every offset change so scrolling allocates nothing; each holds a view's bounds in
     * mCollapseToolbar coordinates.
     */
    private Rect mAvatarCurrentRect = new Rect();
    private Rect mAvatarSpaceCurrentRect = new Rect();
    private Rect mFollowBtnCurrentRect = new Rect();
    private Rect mFollowBtnSpaceCurrentRect = new Rect();

    /**
     * Sizes at the two ends of the collapse; translationView interpolates linearly between them by
     * the offset, so offset 0 gives 93 dp and offset 1 gives 32 dp.
     */
    private static final float COLLAPSED_AVATAR_SIZE_DP = 32f;
    private static final float EXPAND_AVATAR_SIZE_DP = 93f;
    private static final float EXPAND_FOLLOW_WIDTH_DP = 100f;
    private static final float COLLAPSED_FOLLOW_WIDTH_DP = 70f;

    AppBarStateChangeListener mAppBarStateChangeListener;

    /**
     * Built in initViews, before the presenter can call fillData, whose cover click listener shows
     * it.
     */
    private Dialog mEditCoverDialog;

    public static final String ARG_USER_ID = "user_id";
    public static final String ARG_USER_MODEL = "user_model";

    /**
     * Drives the tabs and the own-profile checks; mUser stays null until the profile is passed in
     * or loaded.
     */
    private int mUserId;
    private UserModel mUser;

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Only the id travels; the header fills once the presenter's load reaches fillData.
     */
    public static ProfileFragment getInstance(int user) {
        ProfileFragment fragment = new ProfileFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_USER_ID, user);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The whole model travels as a Serializable; onCreate takes the id from it.
     */
    public static ProfileFragment getInstance(UserModel user) {
        ProfileFragment fragment = new ProfileFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_USER_MODEL, user);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with the unregister in onDestroy, so both onEvent methods receive events for the
        // whole fragment lifetime.
        EventBus.getDefault().register(this);

        // getInt gives 0 when the key is absent; if a model was passed its id replaces that value.
        if (getArguments() != null) {
            mUserId = getArguments().getInt(ARG_USER_ID);
            mUser = (UserModel) getArguments().getSerializable(ARG_USER_MODEL);

            if (mUser != null) {
                mUserId = mUser.id;
            }
        }

        // Configures the shared picker before any pick can start.
        initImagePicker();

        this.mPresenter = new ProfilePresenter(getContext(), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideDialog();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are set up before the load, so the pager, the listeners and the cover dialog exist
        // by the time fillData runs.
        initStatusBar();
        initViews();

        mPresenter.loadProfile(mUserId, mUser);
    }

    @OnClick({R.id.back, R.id.more, R.id.btn_follow, R.id.btn_message, R.id.follower_container, R.id.following_container, R.id.btn_edit, 2131296952})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case R.id.more:
                SettingActivity.start(v.getContext());
                break;
            case R.id.btn_edit:
                EditProfileActivity.start(getContext());
                break;
            case R.id.btn_follow:
                // Until the profile has loaded there is no user to follow or message.
                if (RoleUtils.isGuest(true) || mUser == null) {
                    return;
                }
                // Sends the opposite of the current state, so a user already followed is
                // unfollowed.
                mPresenter.follow(mUser, !mUser.following());
                break;
            case R.id.btn_message:
                if (RoleUtils.isGuest(true) || mUser == null) {
                    return;
                }
                // Gets the IM client asynchronously, opens a single conversation keyed by the user
                // id as text, then starts the chat screen through an implicit intent limited to
                // this app's package.
                VTApplication.getInstance().getIMClient(client ->
                        ConversationUtils.createSingleConversation("" + mUser.id, new AVIMConversationCreatedCallback() {
                            @Override
                            public void done(AVIMConversation conversation, AVIMException e) {
                                if (e != null) {
                                    e.printStackTrace();
                                } else if (isAdded()) {
                                    Intent intent = new Intent();
                                    intent.setPackage(getActivity().getPackageName());
                                    intent.setAction(LCIMConstants.CONVERSATION_ITEM_CLICK_ACTION);
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    intent.putExtra(LCIMConstants.CONVERSATION_ID, conversation.getConversationId());
                                    startActivity(intent);
                                }
                            }
                        }));
                break;
            case R.id.follower_container:
                // fillData makes the edit button visible only on one's own profile, so the
                // follower and following lists open only there; false opens followers and true
                // followings.
                if (mBtnEdit.getVisibility() == View.VISIBLE) {
                    FollowActivity.start(getActivity(), false);
                }
                break;
            case R.id.following_container:
                if (mBtnEdit.getVisibility() == View.VISIBLE) {
                    FollowActivity.start(getActivity(), true);
                }
                break;
            default:
        }
    }

    @Override
    public void fillData(final UserModel user) {
        // Replaces the current user and redraws every header field from it; called by the
        // presenter and by both event handlers, so it must tolerate repeated calls.
        mUser = user;
        mUserId = user.id;
        mName.setText(user.nickname);
        // Prefers the preview avatar and falls back to the full one when the preview is null or
        // empty.
        GlideApp.with(this).load(TextUtils.isEmpty(user.avatarPreview) ? user.avatar : user.avatarPreview).placeholder(R.color.avatar_place_holder).into(mAvatarView);
        if (TextUtils.isEmpty(user.profileCover)) {
            // With no cover set, a random image is loaded from a fixed address, skipping the
            // cache, with the user id passed along.
            GlideUtils.loadIntoSkipCache(getContext(), mBannerBg, "https://source.unsplash.com/random", user.id);
        } else {
            GlideApp.with(this).load(user.profileCover).into(mBannerBg);
        }

        if (VTApplication.getInstance().isMe(user.id)) {
            // Only one's own cover opens the change-cover dialog.
            mBannerBg.setOnClickListener(view -> mEditCoverDialog.show());
        }

        // 设置用户认证标识
        if (!user.isCompanyVerified() && !user.isIndividualVerified()) {
            // The badge shows when either verification holds and hides only when both are false.
            mCertification.setVisibility(View.GONE);
        } else {
            mCertification.setImageResource(R.drawable.ic_profile_gender_certification);
            mCertification.setVisibility(View.VISIBLE);
        }

        mFollowingCount.setText(String.valueOf(user.getFollowingsCount()));
        mFollowerCount.setText(String.valueOf(user.getFollowersCount()));
        mBtnFollow.setText(getText(user.following() ? R.string.mine_button_following : R.string.mine_button_follow));
        mAboutContent.setText(user.getBio());
        mLocation.setText(user.getLocation());
        // No gender hides the icon; any value other than "F" shows the male icon.
        mGender.setVisibility(TextUtils.isEmpty(user.gender) ? View.GONE : View.VISIBLE);
        mGender.setImageResource("F".equals(user.gender) ?
                R.drawable.ic_profile_gender_female :
                R.drawable.ic_profile_gender_male);

        if (user.tags == null || user.tags.size() == 0) {
            mDnaList.setVisibility(View.GONE);
        } else {
            // Cleared first because fillData runs again on each event, and the icons would
            // otherwise pile up; each tag becomes a 24 dp icon with 5 dp right and bottom gaps so
            // FlowLayout can wrap them.
            mDnaList.removeAllViews();
            mDnaList.setVisibility(View.VISIBLE);
            for (String tag : user.tags) {
                ImageView iconView = new ImageView(mDnaList.getContext());
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(DisplayUtils.dp2Px(24), DisplayUtils.dp2Px(24));
                params.rightMargin = DisplayUtils.dp2Px(5);
                params.bottomMargin = DisplayUtils.dp2Px(5);

                iconView.setLayoutParams(params);
                iconView.setImageResource(DNAUtil.getIconResByTag(tag));

                mDnaList.addView(iconView);
            }
        }

        // 以自己的身份看自己
        if (VTApplication.getInstance().isMe(user.id)) {
            // Follow, message and back are hidden and the follower and following containers
            // enabled; the else branch does the reverse, except that it leaves the follow and
            // message buttons as the layout set them.
            mBtnFollow.setVisibility(View.GONE);
            mBtnMessage.setVisibility(View.GONE);
            mBtnEdit.setVisibility(View.VISIBLE);
            mToolbarTextView.setText(getString(R.string.mine_me));
            mAboutText.setText(String.format(getString(R.string.mine_about_title), getString(R.string.mine_me)));
            mBack.setVisibility(View.GONE);

            mFollowerBtn.setEnabled(true);
            mFollowingBtn.setEnabled(true);
        } else {
            // 以别人的身份看
            mAboutText.setText(String.format(getString(R.string.mine_about_title), user.getNickname()));
            mToolbarTextView.setText(user.nickname);
            mBack.setVisibility(View.VISIBLE);

            mFollowerBtn.setEnabled(false);
            mFollowingBtn.setEnabled(false);
        }
    }

    @Override
    public void coverUpdated(String url) {
        // Closes the progress dialog opened by updatePreview and shows the new cover.
        hideDialog();
        GlideApp.with(this).load(url).into(mBannerBg);
    }

    private void initStatusBar() {
        // Sizes the fake status bar and raises the toolbar's minimum height by the status bar
        // height, so the collapsed bar stays below the system bar.
        if (mStatusBar != null) {
            StatusBarUtil.setBarHeight(getContext(), mStatusBar);
            StatusBarUtil.addStatusBarHeightMinHeight(getContext(), mCollapseToolbar);
        }
    }

    private void initViews() {
        // setUpTab must run before onHiddenChanged can reach mAdapter, and initCoverDialog before
        // fillData can show the dialog.
        setUpTab();
        setUpAmazingAvatar();
        initCoverDialog();
    }

    @Override
    public String getBarTitle() {
        return "Profile";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_profile;
    }

    @Override
    public void onError(String message) {
        hideDialog();
        T.showError(message);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // mAdapter is null until the view is built; the adapter passes the state on to the visible
        // page as a user-visible hint.
        if (mAdapter != null) {
            mAdapter.onHiddenChanged(hidden);
        }
    }

    /**
     * 更换封面对话框
     */
    private void initCoverDialog() {
        // A full-width dialog anchored to the bottom with a slide animation; Cancel only closes
        // it, while Change cover closes it and opens the picker, whose result comes back through
        // onActivityResult.
        mEditCoverDialog = new Dialog(getActivity(), R.style.UnusualTypeChooseDialog);
        View view = View.inflate(getActivity(), R.layout.layout_diaolg_change_cover, null);
        View cancel = view.findViewById(R.id.cancel);
        View changeCover = view.findViewById(R.id.change_cover);

        cancel.setOnClickListener(v -> mEditCoverDialog.dismiss());
        changeCover.setOnClickListener(v -> {
            mEditCoverDialog.dismiss();
            // The picker instance is shared, so its limit is set again right before launch rather
            // than relying on initImagePicker.
            ImagePicker.getInstance().setSelectLimit(1);
            Intent intent = new Intent(getActivity(), ImageGridActivity.class);
            startActivityForResult(intent, REQUEST_CODE_PREVIEW); //单选不需要裁剪，返回数据
        });
        mEditCoverDialog.setContentView(view);
        Window dialogWindow = mEditCoverDialog.getWindow();
        dialogWindow.getAttributes().gravity = Gravity.BOTTOM;
        dialogWindow.getAttributes().width = getActivity().getResources()
                .getDisplayMetrics().widthPixels;
        dialogWindow.getAttributes().windowAnimations = R.style.DialogBottomSlidIn;
    }

    private void setUpTab() {
        // Pages live in the child fragment manager so they belong to this fragment; an offscreen
        // limit of 4 keeps all tabs, at most 3, alive without recreation.
        mAdapter = new ProfilePagerAdapter(getChildFragmentManager());
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(mAdapter);
        mTab.setViewPager(mViewPager);
        mTab.setUnderlineColor(getResources().getColor(R.color.main_action_bar_tab_unselect_text));
        mTab.setIndicatorColor(getResources().getColor(R.color.main_action_bar_tab_select_text));
        // Tab taps move the pager; tapping the current tab again does nothing.
        mTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private void setUpAmazingAvatar() {
        // Only the offset matters here: 0 is the expanded header and 1 the collapsed one, as the
        // sizes computed in translationView show.
        mAppBarStateChangeListener = new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, AppBarStateChangeListener.State state) {
            }

            @Override
            public void onOffsetChanged(AppBarStateChangeListener.State state, float positionOffset, int positionOffsetPixels) {
                translationView(positionOffset);
                // Paired icons cross-fade: mMoreE and mBackE get 1 minus the offset and mMoreC and
                // mBackC the offset, so at 0.25 the first pair has alpha 0.75 and the second 0.25.
                mToolbarTextView.setAlpha(1 - positionOffset);
                mMoreE.setAlpha(1 - positionOffset);
                mMoreC.setAlpha(positionOffset);
                mBackE.setAlpha(1 - positionOffset);
                mBackC.setAlpha(positionOffset);

                // Only while the follow button shows, the more button fades with the header and is
                // removed from layout at exactly 1, coming back below it.
                if (mBtnFollow.getVisibility() == View.VISIBLE) {
                    mMore.setAlpha(1 - positionOffset);

                    if (positionOffset < 1) {
                        mMore.setVisibility(View.VISIBLE);
                    } else {
                        mMore.setVisibility(View.GONE);
                    }
                }
            }
        };

        mAppBarLayout.addOnOffsetChangedListener(mAppBarStateChangeListener);
    }

    /**
     * Moves the avatar by the gap between its left and top edges and the placeholder's, minus half
     * their size difference so their centres meet, times the offset. Example: avatar left 40 px
     * and 279 px wide, placeholder left 300 px and 96 px wide, offset 0.5: (300 - 40 - 91.5) * 0.5
     * = 84.25 px.
     */
    private void translationView(float positionOffset) {
        // The rects come from layout positions, which translation and scale leave unchanged, so
        // recomputing them each frame gives the same base and the movement does not build up.
        getRectOffsetToParent(mAvatarCurrentRect, mCollapseToolbar, mAvatarView);
        getRectOffsetToParent(mAvatarSpaceCurrentRect, mCollapseToolbar, mAvatarDestSpace);
        float offsetX = (mAvatarSpaceCurrentRect.left - mAvatarCurrentRect.left -
                (mAvatarView.getWidth() - mAvatarDestSpace.getWidth()) / 2f) * positionOffset;
        float offsetY = (mAvatarSpaceCurrentRect.top - mAvatarCurrentRect.top -
                (mAvatarView.getHeight() - mAvatarDestSpace.getHeight()) / 2f) * positionOffset;
        // At offset 0.5 the size is 93 - 61 * 0.5 = 62.5 dp, and the scale is that over 93 dp in
        // pixels, about 0.67; scaling about the centre keeps the centre alignment above correct.
        int newAvatarSize = Utils.convertDpToPixelSize(EXPAND_AVATAR_SIZE_DP - (EXPAND_AVATAR_SIZE_DP - COLLAPSED_AVATAR_SIZE_DP) * positionOffset, getContext());
        int expandAvatarSize = Utils.convertDpToPixelSize(EXPAND_AVATAR_SIZE_DP, getContext());
        mAvatarView.setScaleX((float) newAvatarSize / (float) expandAvatarSize);
        mAvatarView.setScaleY((float) newAvatarSize / (float) expandAvatarSize);
        mAvatarView.setTranslationX(offsetX);
        mAvatarView.setTranslationY(offsetY);

        // The collapsed bar background fades in as the header collapses.
        mCollapsedActionBarBg.setAlpha(positionOffset);

        if (mBtnFollow.getVisibility() == View.VISIBLE) {
            getRectOffsetToParent(mFollowBtnCurrentRect, mCollapseToolbar, mBtnFollow);
            getRectOffsetToParent(mFollowBtnSpaceCurrentRect, mCollapseToolbar, mFollowBtnDestSpace);

            // Same centre-to-centre arithmetic as the avatar, measured against the follow button's
            // placeholder.
            float followOffsetX = (mFollowBtnSpaceCurrentRect.left - mFollowBtnCurrentRect.left -
                    (mBtnFollow.getWidth() - mFollowBtnDestSpace.getWidth()) / 2f) * positionOffset;
            float followOffsetY = (mFollowBtnSpaceCurrentRect.top - mFollowBtnCurrentRect.top -
                    (mBtnFollow.getHeight() - mFollowBtnDestSpace.getHeight()) / 2f) * positionOffset;

            // The follow button is resized through its layout width (100 dp down to 70 dp) instead
            // of being scaled, so its text keeps its size. A new width sets new layout params and so
            // triggers a relayout; this runs during layout, so the same width must not ask again.
            int newFollowBtnSize = Utils.convertDpToPixelSize(EXPAND_FOLLOW_WIDTH_DP - (EXPAND_FOLLOW_WIDTH_DP - COLLAPSED_FOLLOW_WIDTH_DP) * positionOffset, getContext());
            ViewGroup.LayoutParams layoutParams = mBtnFollow.getLayoutParams();
            if (layoutParams.width != newFollowBtnSize) {
                layoutParams.width = newFollowBtnSize;
                mBtnFollow.setLayoutParams(layoutParams);
            }
            mBtnFollow.setTranslationX(followOffsetX);
            mBtnFollow.setTranslationY(followOffsetY);
        }
    }

    /**
     * Fills the rect with the child's bounds in the parent's coordinates; the child must be a
     * descendant of the parent or offsetDescendantRectToMyCoords throws IllegalArgumentException.
     */
    private void getRectOffsetToParent(Rect rectCurrent, ViewGroup parent, View child) {
        child.getDrawingRect(rectCurrent);
        parent.offsetDescendantRectToMyCoords(child, rectCurrent);
    }

    public void onEvent(FollowingEvent event) {
        // Nothing is shown to count on before the profile has loaded.
        if (mUser == null) {
            return;
        }
        // On one's own profile every follow or unfollow from anywhere changes the following count;
        // on another's, only an event for this user changes the follow state and follower count,
        // so an event for a third user changes nothing.
        if (VTApplication.getInstance().isMe(mUser.id)) {
            if (event.follow) {
                mUser.followingsCount = mUser.followingsCount + 1;
            } else {
                mUser.followingsCount = mUser.followingsCount - 1;
            }
        } else if (event.model.equals(mUser)) {
            mUser.following = event.follow;

            if (event.follow) {
                mUser.followersCount = mUser.followersCount + 1;
            } else {
                mUser.followersCount = mUser.followersCount - 1;
            }
        }

        // The header is redrawn on every event that gets past the null check, even if nothing
        // changed.
        fillData(mUser);
    }

    public void onEvent(OnProfileUpdateEvent event) {
        // The event carries the signed-in user: another user's profile keeps its own data.
        if (VTApplication.getInstance().isMe(mUserId)) {
            fillData(event.model);
        }
    }

    /**
     * Request code for the cover pick.
     */
    private static final int REQUEST_CODE_PREVIEW = 1;

    /**
     * 图片使用 ImagePicker
     */
    private void initImagePicker() {
        // Single-image mode with a camera tile and no cropping, on the picker's shared instance.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setMultiMode(false);
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(false);
        imagePicker.setSelectLimit(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick brings no data and is ignored; otherwise only the result code is
        // checked, and the first picked image's path is used.
        if (data == null) {
            return;
        }

        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {

            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);

            if (images != null && images.size() > 0) {
                updatePreview(images.get(0).path);
            }

        }

    }

    private void updatePreview(final String path) {
        // Opens the progress dialog for the whole upload and update; coverUpdated or onError
        // closes it after success, onFailed after a failed upload.
        showDialog();
        List<String> files = new ArrayList<>();
        files.add(path);
        Uploader.uploadFiles("user", files, new Uploader.onUploadListener() {
            @Override
            public void onSuccess(List<UploadTokenModel> tokens) {
                // Stores the first uploaded file's key as the cover and hands the local path to
                // the presenter along with the user.
                mUser.profileCover = tokens.get(0).key;
                mPresenter.update(mUser, path);
            }

            @Override
            public void onFailed() {
                hideDialog();
                T.showError(R.string.mine_upload_error);
            }
        });
    }

    /**
     * Pages show moments, vting posts and favorites for mUserId, which is read when a page is
     * built, so a page keeps the id it was created with.
     */
    private class ProfilePagerAdapter extends FragmentPagerAdapter {

        ProfilePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions beyond 2 return null; getCount keeps positions below 3.
            switch (position) {
                case 0:
                    return MomentFragment.getInstance(Constant.RequestMode.Moment, false, mUserId);
                case 1:
                    return MomentFragment.getInstance(Constant.RequestMode.Vting, false, mUserId);
                case 2:
                    return MomentFragment.getInstance(Constant.RequestMode.Favorite, false, mUserId);
                default:
            }
            return null;
        }

        @Override
        public int getCount() {
            // Favorites are a third tab only on one's own profile; anyone else's shows 2 tabs.
            return VTApplication.getInstance().isMe(mUserId) ? 3 : 2;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getString(R.string.profile_tab_moment);
                case 1:
                    return getString(R.string.profile_tab_discover);
                case 2:
                    return getString(R.string.profile_tab_favorite);
                default:
            }
            // Other positions fall back to the superclass title.
            return super.getPageTitle(position);
        }

        void onHiddenChanged(boolean hidden) {
            // instantiateItem hands back the page already attached at that position; getItem would
            // build a new one.
            Fragment page = (Fragment) instantiateItem(mViewPager, mViewPager.getCurrentItem());
            // Commits any transaction that instantiateItem started, before the page is used.
            finishUpdate(mViewPager);
            // The page's visibility hint is the inverse of this fragment's hidden state: hiding it
            // tells the page it is not visible.
            page.setUserVisibleHint(!hidden);
        }
    }
}
