/*
 * Shows a sheet of delete, report and share actions at the bottom of the screen for one item,
 * which may be a PostsModel, a VtingPostsModel or a FavoriteModel. setData stores the item and
 * sets which of the delete and report rows are visible, based on whether the current user owns the
 * item and whether they are an admin, so it belongs before show. onClick dispatches on the row's
 * id and then on the item's runtime type. Delete asks for confirmation and hands the item to the
 * matching listener. Report opens a report page in HtmlActivity, and share fills a ShareModel for
 * ShareDialogView. The deletion itself is left to the listeners the caller sets.
 */
package com.talvevio.vting.ui.users.me.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.library.ui.view.CustomDialog;
import com.base.library.ui.view.T;
import com.talvevio.vting.R;
import com.talvevio.vting.VTApplication;
import com.talvevio.vting.model.Constant;
import com.talvevio.vting.model.common.FavoriteModel;
import com.talvevio.vting.model.common.ShareModel;
import com.talvevio.vting.model.posts.PostsModel;
import com.talvevio.vting.model.vtingposts.VtingPostsModel;
import com.talvevio.vting.ui.common.HtmlActivity;
import com.talvevio.vting.ui.common.view.ShareDialogView;
import com.talvevio.vting.utils.RoleUtils;

public class MinePostOptionDialog {
    private Context mContext;
    private Dialog mDialog;

    @BindView(R.id.post_options_linear_delete)
    LinearLayout mLinearDelete;
    @BindView(R.id.post_options_text_delete)
    TextView mTextDelete;
    @BindView(R.id.post_options_linear_report)
    LinearLayout mLinearReport;

    /**
     * The item every action works on; its runtime type picks the branch in setData and onClick,
     * and a value of any other type matches no branch.
     */
    private Object mObj;

    // 分享
    private ShareDialogView mShareDialog;

    // 回调定义
    public interface OptionOnPostDelete {
        void onDelete(PostsModel post);
    }
    public interface OptionOnVtingDelete {
        void onDelete(VtingPostsModel vtingPost);
    }
    public interface OptionOnFavoriteDelete {
        void onDelete(FavoriteModel favorite);
    }
    // 删除回调
    private OptionOnPostDelete mPostDelListener;
    private OptionOnVtingDelete mVtingDelListener;
    // 收藏删除回调
    private OptionOnFavoriteDelete mFavoriteDelListener;

    public MinePostOptionDialog(Context context) {
        mContext = context;
        mDialog = new Dialog(mContext, R.style.UnusualTypeChooseDialog);
        final View view = View.inflate(mContext, R.layout.dialog_post_options, null);
        mDialog.setContentView(view);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width set below makes the sheet span the whole screen width along the bottom edge.
        lp.gravity = Gravity.BOTTOM; // 显示在底部
        lp.width = mContext.getResources().getDisplayMetrics().widthPixels;
        lp.windowAnimations = R.style.DialogBottomSlidIn;
        mShareDialog = new ShareDialogView(context);
        ButterKnife.bind(this, view);
    }

    public void setPostDelListener(OptionOnPostDelete listener) {
        mPostDelListener = listener;
    }
    public void setVtingDelListener(OptionOnVtingDelete listener) {
        mVtingDelListener = listener;
    }
    public void setFavoriteDelListener(OptionOnFavoriteDelete listener) {
        mFavoriteDelListener = listener;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    /**
     * Owners see delete and not report, and everyone else sees report and not delete. An admin who
     * does not own the item also gets the delete row back with the admin label. For example, an
     * admin viewing someone else's post first has report shown and delete hidden, then the admin
     * branch relabels and shows delete, so both rows are visible.
     */
    public void setData(Object data) {
        mObj = data;

        // Calls getUser_2().id directly, so it needs a logged-in user.
        if (mObj instanceof PostsModel) {
            // 只能删除自己的帖子，不然只能举报
            if (VTApplication.getInstance().getUser_2().id.equals(((PostsModel) mObj).user.id)) {
                mLinearReport.setVisibility(View.GONE);
                mLinearDelete.setVisibility(View.VISIBLE);
            } else {
                mLinearReport.setVisibility(View.VISIBLE);
                mLinearDelete.setVisibility(View.GONE);
            }

            if ((VTApplication.getInstance().getUser_2() == null
                    || !((PostsModel) mObj).user.id.equals(VTApplication.getInstance().getUser_2().id))
                    && RoleUtils.isAdmin()) {
                mTextDelete.setText(R.string.posts_option_text_delete_as_admin);
                mLinearDelete.setVisibility(View.VISIBLE);
            }

        } else if (mObj instanceof VtingPostsModel) {
            // 只能删除自己的帖子，不然只能举报
            if (VTApplication.getInstance().getUser_2().id.equals(((VtingPostsModel) mObj).user.id)) {
                mLinearReport.setVisibility(View.GONE);
                mLinearDelete.setVisibility(View.VISIBLE);
            } else {
                mLinearReport.setVisibility(View.VISIBLE);
                mLinearDelete.setVisibility(View.GONE);
            }

            if ((VTApplication.getInstance().getUser_2() == null
                    || !((VtingPostsModel) mObj).user.id.equals(VTApplication.getInstance().getUser_2().id))
                    && RoleUtils.isAdmin()) {
                mTextDelete.setText(R.string.posts_option_text_delete_as_admin);
                mLinearDelete.setVisibility(View.VISIBLE);
            }

        } else if (mObj instanceof FavoriteModel) {
            // 只能删除自己的帖子，不然只能举报
            if (VTApplication.getInstance().getUser_2().id.equals(((FavoriteModel) mObj).entity.user.id)) {
                mLinearReport.setVisibility(View.GONE);
                mLinearDelete.setVisibility(View.VISIBLE);
            } else {
                mLinearReport.setVisibility(View.VISIBLE);
                mLinearDelete.setVisibility(View.GONE);
            }

            if ((VTApplication.getInstance().getUser_2() == null
                    || !((FavoriteModel) mObj).entity.user.id.equals(VTApplication.getInstance().getUser_2().id))
                    && RoleUtils.isAdmin()) {
                mTextDelete.setText(R.string.posts_option_text_delete_as_admin);
                mLinearDelete.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.post_options_linear_delete, R.id.post_options_linear_report, R.id.post_options_linear_share})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.post_options_linear_delete:
                // Closes the options sheet first so only the confirmation dialog is on screen.
                dismiss();
                // Starts from the post message; only a VtingPostsModel, or a FavoriteModel whose
                // type is vtingPost, switches to the vting message.
                int deleteMessageResId = R.string.posts_dialog_delete_confirm;
                if (mObj instanceof PostsModel) {
                    deleteMessageResId = R.string.posts_dialog_delete_confirm;
                } else if (mObj instanceof VtingPostsModel) {
                    deleteMessageResId = R.string.vting_dialog_delete_confirm;
                } else if (mObj instanceof FavoriteModel) {
                    switch (((FavoriteModel)mObj).type) {
                        case vtingPost:
                            deleteMessageResId = R.string.vting_dialog_delete_confirm;
                            break;
                        default:
                            break;
                    }
                }

                new CustomDialog.Builder(mContext)
                        .setMessage(deleteMessageResId)
                        .setNegativeButton(R.string.btn_cancel,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                        .setPositiveButton(R.string.btn_ok,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Sends the item to the one listener that matches its
                                        // type. A FavoriteModel goes to the favorite listener even
                                        // when it wraps a vting post.
                                        if (mObj instanceof PostsModel) {
                                            if (mPostDelListener != null) {
                                                mPostDelListener.onDelete((PostsModel)mObj);
                                            }
                                        }
                                        if (mObj instanceof VtingPostsModel) {
                                            if (mVtingDelListener != null) {
                                                mVtingDelListener.onDelete((VtingPostsModel)mObj);
                                            }
                                        } else if (mObj instanceof FavoriteModel) {
                                            if (mFavoriteDelListener != null) {
                                                mFavoriteDelListener.onDelete((FavoriteModel)mObj);
                                            }
                                        }
                                        dialog.dismiss();
                                    }
                                }).create().show();
                break;

            case R.id.post_options_linear_report:
                // The report URL is the report permlink plus resourceType and id query parameters.
                // For example, a PostsModel with id 42 gives the report link followed by
                // ?resourceType=post&id=42, while a favorite uses its own type name and its
                // entityId.
                if (mObj instanceof FavoriteModel) {
                    HtmlActivity.startHtmlActivity(mContext,
                            mContext.getResources().getString(R.string.posts_option_text_report),
                            VTApplication.getInstance().getPermLinks().getReport() +
                                    "?resourceType=" + ((FavoriteModel) mObj).type.name() +
                                    "&id=" + ((FavoriteModel) mObj).entityId);
                } else if (mObj instanceof VtingPostsModel) {
                    HtmlActivity.startHtmlActivity(mContext,
                            mContext.getResources().getString(R.string.posts_option_text_report),
                            VTApplication.getInstance().getPermLinks().getReport() +
                                    "?resourceType=" + Constant.ReportType.vtingPost.name() +
                                    "&id=" + ((VtingPostsModel) mObj).id);
                } else if (mObj instanceof PostsModel) {
                    HtmlActivity.startHtmlActivity(mContext,
                            mContext.getResources().getString(R.string.posts_option_text_report),
                            VTApplication.getInstance().getPermLinks().getReport() +
                                    "?resourceType=" + Constant.ReportType.post.name() +
                                    "&id=" + ((PostsModel) mObj).id);
                }
                // Dismissed after the report page is started, for any item type.
                dismiss();
                break;

            case R.id.post_options_linear_share:
                dismiss();
                if (mObj instanceof PostsModel) {
                    // Only posts whose displayScope is exactly "public" can be shared; any other
                    // value shows an error and no share dialog.
                    if (!((PostsModel)mObj).displayScope.equals("public")) {
                        T.showError(R.string.post_share_not_public);
                    } else {
                        ShareModel shareModel = new ShareModel();

                        PostsModel model = (PostsModel) mObj;
                        shareModel.title = mContext.getResources().getString(R.string.posts_share_title, model.user.nickname);
                        shareModel.content = model.getShareContent();
                        shareModel.linkUrl = model.permlink;
                        // Uses the first image's preview URL, or an empty string when the post has
                        // no images.
                        shareModel.thumbnail = (model.images == null || model.images.size() <= 0)
                                ? ""
                                : model.images.get(0).urlPreview;

                        mShareDialog.setShareModel(shareModel);
                        mShareDialog.show();
                    }
                } else if (mObj instanceof VtingPostsModel) {
                    VtingPostsModel vtingPost = (VtingPostsModel) mObj;
                    ShareModel shareModel = new ShareModel();
                    shareModel.title = mContext.getResources().getString(R.string.talvevio_share_title,
                            vtingPost.user.nickname);
                    // Falls back to the share title when the post has no voice or its voice text
                    // is empty.
                    shareModel.content = (vtingPost.voice != null && !TextUtils.isEmpty(vtingPost.voice.text))
                            ? vtingPost.voice.text
                            : shareModel.title;
                    shareModel.linkUrl = vtingPost.permlink;
                    shareModel.thumbnail = (vtingPost.images == null || vtingPost.images.size() <= 0)
                            ? ""
                            : vtingPost.images.get(0).urlPreview;

                    mShareDialog.setShareModel(shareModel);
                    mShareDialog.show();
                } else if (mObj instanceof FavoriteModel) {
                    FavoriteModel favorite = (FavoriteModel) mObj;

                    ShareModel shareModel = new ShareModel();
                    // A favorite of type vtingPost uses the vting share title and any other type
                    // uses the post title, in both cases with the entity owner's nickname.
                    shareModel.title = favorite.type.equals(Constant.FavoriteType.vtingPost)
                            ? mContext.getResources().getString(R.string.talvevio_share_title, favorite.entity.user.nickname)
                            : mContext.getResources().getString(R.string.posts_share_title, favorite.entity.user.nickname);
                    // The content, link and thumbnail all come from the wrapped entity rather than
                    // the favorite itself.
                    shareModel.content = favorite.entity.getShareContent();
                    shareModel.linkUrl = favorite.entity.permlink;
                    shareModel.thumbnail = (favorite.entity.images == null || favorite.entity.images.size() <= 0)
                            ? ""
                            : favorite.entity.images.get(0).urlPreview;

                    mShareDialog.setShareModel(shareModel);
                    mShareDialog.show();
                }
                break;
        }
    }
}
