/*
 * Binds UserModel items into rows that show the avatar, nickname, a user-name line, a verified
 * badge and a follow button whose look depends on the follow relationship. A host adapter calls
 * onCreateViewHolder and onBindViewHolder, and the inner ViewHolder reads the delegate's line flag
 * and listener. Tapping the row opens that user's page unless it is the signed-in user. Tapping
 * the button reports a follow or unfollow, with unfollow confirmed in a dialog first.
 */
package com.talvevio.vting.ui.users.me.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.library.ui.view.CustomDialog;
import com.hannesdorfmann.adapterdelegates3.AbsListItemAdapterDelegate;
import com.talvevio.vting.R;
import com.talvevio.vting.VTApplication;
import com.talvevio.vting.model.auth.UserModel;
import com.talvevio.vting.ui.users.UserActivity;
import com.talvevio.vting.utils.GlideUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class UsersAdapterDelegate extends AbsListItemAdapterDelegate<UserModel, Object,
        UsersAdapterDelegate.ViewHolder> {

    private OnFollowClickListener mOnFollowClickListener;
    /**
     * Defaults to true, so only the two-argument constructor can hide the divider.
     */
    private boolean mShowLine = true;

    public UsersAdapterDelegate(OnFollowClickListener l) {
        mOnFollowClickListener = l;
    }

    public UsersAdapterDelegate(boolean showLine, OnFollowClickListener l) {
        super();
        this.mShowLine = showLine;
        mOnFollowClickListener = l;
    }

    @Override
    protected boolean isForViewType(@NonNull Object item, @NonNull List<Object>
            items, int position) {
        // Any UserModel in the list is claimed by this delegate, regardless of position.
        return item instanceof UserModel;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_follwing,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull UserModel item, @NonNull ViewHolder
            holder, @NonNull List<Object> payloads) {
        // Payloads are ignored, so every bind redraws the whole row from the item.
        holder.setData(item);
    }

    public interface OnFollowClickListener {
        void onFollowClick(UserModel userModel, boolean isFollow);
    }

    /**
     * Non-static so it can read mShowLine and mOnFollowClickListener from the delegate that
     * created it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_user_following_avatar)
        CircleImageView mImageAvatar;
        @BindView(R.id.item_user_text_name)
        TextView mTextName;
        @BindView(R.id.item_user_image_verified)
        ImageView mImageVerified;
        @BindView(R.id.item_user_text_bio)
        TextView mTextBio;
        @BindView(R.id.item_user_button_follow)
        TextView mBtnFollow;
        @BindView(R.id.line)
        View mLine;

        private UserModel mUser;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The divider visibility is set once at creation, not per bind, because it depends
            // only on the delegate's flag.
            if (mShowLine) {
                mLine.setVisibility(View.VISIBLE);
            } else {
                mLine.setVisibility(View.GONE);
            }
        }

        public void setData(UserModel user) {
            this.mUser = user;
            bindView();
        }

        private void bindView() {
            // Hides the follow button on the signed-in user's own row. This needs getUser_2() and
            // its id to be non-null, or the bind throws a NullPointerException.
            if (!VTApplication.getInstance().getUser_2().id.equals(mUser.id)) {
                mBtnFollow.setVisibility(View.VISIBLE);
            } else {
                mBtnFollow.setVisibility(View.GONE);
            }

            GlideUtils.lodeUserPreviewAvatarImage(mImageAvatar.getContext
                    (), mImageAvatar, mUser);
            mTextName.setText(mUser.nickname);
            // The second text line shows getUserName(), not a biography. It is hidden when that
            // name is null or empty.
            if (TextUtils.isEmpty(mUser.getUserName())) {
                mTextBio.setVisibility(View.GONE);
            } else {
                mTextBio.setVisibility(View.VISIBLE);
            }
            // Either kind of verification shows the same badge.
            if (mUser.isCompanyVerified() || mUser.isIndividualVerified()) {
                mImageVerified.setImageResource(R.drawable.ic_post_vip);
                mImageVerified.setVisibility(View.VISIBLE);
            } else {
                mImageVerified.setVisibility(View.GONE);
            }
            mTextBio.setText(mUser.getUserName());
            // Three button states follow from the flags. Following plus follower shows the mutual
            // image with no text. Following alone shows grey "following". Not following shows the
            // accent "follow" button with white text, whatever the follower flag is.
            if (mUser.following()) {
                if (mUser.follower()) {
                    //已关注且被关注,显示互相关注
                    mBtnFollow.setBackgroundResource(R.drawable.btn_round_follow_each_other);
                    mBtnFollow.setText("");
                } else {
                    mBtnFollow.setText(R.string.mine_button_following);
                    mBtnFollow.setBackgroundResource(R.drawable.btn_round_grey);
                    mBtnFollow.setTextColor(mBtnFollow.getContext().getResources().getColor
                            (R.color.following_followed_button_text));
                }
            } else {

                mBtnFollow.setText(R.string.mine_button_follow);
                mBtnFollow.setBackgroundResource(R.drawable.btn_round_accent);
                mBtnFollow.setTextColor(mBtnFollow.getContext().getResources().getColor(R.color
                        .white));
            }

        }

        @OnClick({R.id.item_linear_container, R.id.item_user_button_follow})
        void onClick(View v) {
            switch (v.getId()) {
                //跳转到指定个人主页
                case R.id.item_linear_container:
                    // Tapping one's own row does nothing. Any other row opens that user's page.
                    if (!VTApplication.getInstance().getUser_2().id.equals(mUser.id)) {
                        UserActivity.start(v.getContext(), mUser);
                    }
                    break;
                case R.id.item_user_button_follow:
                    // Unfollowing passes false to the listener only after the dialog's positive
                    // button. Following passes true at once. With a null listener, neither reaches
                    // anything, though the dialog still appears and closes.
                    if (mUser.following()) {
                        new CustomDialog.Builder(v.getContext())
                                .setMessage(R.string.mine_dialog_msg_cancel_follow)
                                .setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                                    if (mOnFollowClickListener != null) {
                                        mOnFollowClickListener.onFollowClick(mUser, false);
                                    }
                                    dialog.dismiss();
                                })
                                .setNegativeButton(R.string.btn_cancel, (dialog, which) -> {
                                    dialog.dismiss();
                                })
                                .create()
                                .show();

                    } else {
                        if (mOnFollowClickListener != null) {
                            mOnFollowClickListener.onFollowClick(mUser, true);
                        }
                    }
                    break;
            }
        }

    }
}
