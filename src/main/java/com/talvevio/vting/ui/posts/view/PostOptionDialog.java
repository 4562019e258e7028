/*
 * Bottom-anchored dialog of actions for a single post: delete, report and share. The constructor
 * builds a full-width Dialog and binds the option rows. setPost must then run before any click,
 * since it chooses which rows are visible and onClick reads mPost. Delete asks for confirmation
 * and then calls the presenter's delete. Report opens a web page carrying the post's id. Share
 * opens ShareDialogView only for posts whose displayScope is "public".
 */
package com.talvevio.vting.ui.posts.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.library.ui.view.CustomDialog;
import com.base.library.ui.view.T;
import com.talvevio.vting.R;
import com.talvevio.vting.VTApplication;
import com.talvevio.vting.app.presenter.PostsActionPresenter;
import com.talvevio.vting.model.Constant;
import com.talvevio.vting.model.common.ShareModel;
import com.talvevio.vting.model.posts.PostsModel;
import com.talvevio.vting.ui.common.HtmlActivity;
import com.talvevio.vting.ui.common.view.ShareDialogView;
import com.talvevio.vting.utils.RoleUtils;

public class PostOptionDialog {

    @BindView(R.id.post_options_linear_delete)
    LinearLayout mLinearDelete;
    @BindView(R.id.post_options_text_delete)
    TextView mTextDelete;
    @BindView(R.id.post_options_linear_report)
    LinearLayout mLinearReport;

    private Dialog mDialog;
    private Context mContext;
    private PostsModel mPost;
    /**
     * Created once with the dialog and reused for every share.
     */
    private ShareDialogView mShareDialog;
    PostsActionPresenter mPresenter;

    public PostOptionDialog(Context context,PostsActionPresenter presenter) {
        mContext = context;

        mDialog = new Dialog(mContext, R.style.UnusualTypeChooseDialog);
        View dialogView = View.inflate(mContext, R.layout.dialog_post_options, null);
        mDialog.setContentView(dialogView);
        // Window attributes are edited in place after setContentView: bottom gravity, width equal
        // to the screen's pixel width, and a slide-in animation style.
        mDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;

        mDialog.getWindow().getAttributes().width = mContext.getResources().getDisplayMetrics().widthPixels;
        mDialog.getWindow().getAttributes().windowAnimations = R.style.DialogBottomSlidIn;

        mPresenter = presenter;
        mShareDialog = new ShareDialogView(context);
        // Binding fills mLinearDelete, mTextDelete and mLinearReport, which setPost depends on.
        ButterKnife.bind(this, dialogView);
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    /**
     * The post's author sees delete with the normal label and no report row. Anyone else,
     * including a signed-out user, sees report and no delete.
     */
    public void setPost(PostsModel post) {
        mPost = post;

        if(VTApplication.getInstance().getUser_2() != null &&
                mPost.user.id.equals(VTApplication.getInstance().getUser_2().id)) {
            mLinearReport.setVisibility(View.GONE);
            mLinearDelete.setVisibility(View.VISIBLE);
            mTextDelete.setText(R.string.posts_option_text_delete);
        }
        else {
            mLinearDelete.setVisibility(View.GONE);
            mLinearReport.setVisibility(View.VISIBLE);
        }

        // A non-author admin additionally gets the delete row with the admin label. For example,
        // an admin viewing someone else's post sees both report and delete.
        if(VTApplication.getInstance().getUser_2() == null || !mPost.user.id.equals(VTApplication.getInstance().getUser_2().id)){
            if(RoleUtils.isAdmin()){
                mTextDelete.setText(R.string.posts_option_text_delete_as_admin);
                mLinearDelete.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.post_options_linear_report,R.id.post_options_linear_share,R.id.post_options_linear_delete})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.post_options_linear_delete:
                // The options dialog closes before the confirmation appears; the presenter's
                // delete runs only on OK.
                dismiss();
                new CustomDialog.Builder(mContext)
                        .setMessage(R.string.posts_dialog_delete_confirm)
                        .setPositiveButton(R.string.btn_ok,(dialog, which) -> {
                            mPresenter.delete(mPost);
                            dialog.dismiss();
                        })
                        .setNegativeButton(R.string.btn_cancel,(dialog, which) -> dialog.dismiss())
                        .create()
                        .show();
                break;

            case R.id.post_options_linear_report:
                HtmlActivity.startHtmlActivity(mContext,mContext.getResources().getString(R.string.posts_option_text_report),
                        VTApplication.getInstance().getPermLinks().getReport()+"?resourceType="+ Constant.ReportType.post+"&id="+mPost.id);
                dismiss();
                break;

            case R.id.post_options_linear_share:
                dismiss();

                // Dismissal happens before this check, so a non-public post closes the menu and
                // shows an error instead of sharing.
                if(!mPost.displayScope.equals("public")) {
                    T.showError(R.string.post_share_not_public);
                    return;
                }

                ShareModel model = new ShareModel();
                model.title = mContext.getResources().getString(R.string.posts_share_title,mPost.user.nickname);
                model.content = mPost.getShareContent();
                model.linkUrl = mPost.permlink;

                // The thumbnail defaults to an empty string and becomes the first image's preview
                // URL when the post has at least one image.
                model.thumbnail = "";
                if (mPost.images != null && mPost.images.size() > 0)
                    model.thumbnail = mPost.images.get(0).urlPreview;

                mShareDialog.setShareModel(model);
                mShareDialog.show();
                break;
        }
    }
}
