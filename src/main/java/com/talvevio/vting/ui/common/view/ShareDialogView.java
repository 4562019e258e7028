/*
 * Presents a full-width share sheet at the bottom of the screen and turns a ShareModel into a
 * web-link share through UMeng, Facebook, Twitter or the clipboard, while static helpers share to
 * one UMeng platform without showing the sheet. The constructor inflates the layout and hands
 * click wiring to ButterKnife, so every tap arrives at onClick. A tap on a UMeng platform only
 * picks a platform on the reused mShareAction and then falls through to a common block that builds
 * the link media and starts the share. Link, Facebook, Twitter and cancel taps finish inside the
 * switch, and the first three read mShareModel without a null check, so a model must be set before
 * those taps.
 */
package com.talvevio.vting.ui.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.library.ui.view.T;
import com.base.library.utils.CommonMethods;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.talvevio.vting.R;
import com.talvevio.vting.model.common.ShareModel;

import java.net.MalformedURLException;
import java.net.URL;

public class ShareDialogView {

    private Context mContext;
    private Dialog mDialog;
    private View mContentView;
    /**
     * Data to share; if it stays null, the UMeng branches share a fixed link with the launcher
     * icon.
     */
    private ShareModel mShareModel;
    /**
     * One ShareAction per dialog, reused across taps; each tap overwrites its platform before
     * share is called.
     */
    private ShareAction mShareAction;

    /**
     * The context is cast to Activity for ShareAction, so a non-Activity context throws
     * ClassCastException.
     */
    public ShareDialogView(Context context) {
        this.mContext = context;
        this.mDialog = new Dialog(mContext, R.style.UnusualTypeChooseDialog);
        this.mContentView = View.inflate(mContext, R.layout.layout_share_dialog, null);
        this.mDialog.setContentView(this.mContentView);
        this.mDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;//显示在屏幕底部
        // Sets the width to the full screen width in pixels so the sheet spans edge to edge.
        this.mDialog.getWindow().getAttributes().width = mContext.getResources().getDisplayMetrics().widthPixels;
        this.mDialog.getWindow().getAttributes().windowAnimations = R.style.DialogBottomSlidIn;
        this.mShareAction = new ShareAction((Activity) mContext);
        // Binding must follow inflation, because the generated binder looks up the share buttons
        // inside mContentView.
        ButterKnife.bind(this, mContentView);
    }

    /**
     * If WeChat is not installed, shows the not-installed error and shares nothing; otherwise
     * builds a one-off ShareAction for that platform.
     */
    public static void shareToWechat(Activity activity, ShareModel shareModel) {
        boolean isInstall = UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.WEIXIN);
        if (!isInstall) {
            T.showError(R.string.share_wx_not_install);
            return;
        }
        ShareAction shareAction = new ShareAction(activity);
        shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
        ShareDialogView.share(activity, shareModel, shareAction);
    }

    public static void shareToQQ(Activity activity, ShareModel shareModel) {
        boolean isInstall = UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.QQ);
        if (!isInstall) {
            T.showError(R.string.share_qq_not_install);
            return;
        }
        ShareAction shareAction = new ShareAction(activity);
        shareAction.setPlatform(SHARE_MEDIA.QQ);
        ShareDialogView.share(activity, shareModel, shareAction);
    }

    /**
     * Unlike the WeChat and QQ helpers, this makes no install check before sharing.
     */
    public static void shareToWeiBo(Activity activity, ShareModel shareModel) {
        ShareAction shareAction = new ShareAction(activity);
        shareAction.setPlatform(SHARE_MEDIA.SINA);
        ShareDialogView.share(activity, shareModel, shareAction);
    }

    /**
     * The thumbnail comes from the model's thumbnail URL when present, else the launcher icon, and
     * is compressed as PNG. With a model, a web link with title, thumb and description is shared;
     * with a null model, a fixed link with only the launcher thumbnail is shared.
     */
    private static void share(Activity activity, ShareModel shareModel, ShareAction shareAction) {
        UMImage umImage;
        if (shareModel != null && !TextUtils.isEmpty(shareModel.thumbnail)) {
            umImage = new UMImage(activity, shareModel.thumbnail);
        } else {
            umImage = new UMImage(activity, R.mipmap.ic_launcher);
        }
        umImage.compressFormat = Bitmap.CompressFormat.PNG;
        if (shareModel != null) {
            UMWeb umWeb = new UMWeb(shareModel.linkUrl);
            umWeb.setTitle(shareModel.title);
            umWeb.setThumb(umImage);
            // An empty description is replaced by a fixed default text and written back into the
            // caller's model, so the model keeps that text afterwards.
            if (TextUtils.isEmpty(shareModel.content)) shareModel.content = "听，不一样";
            umWeb.setDescription(shareModel.content);
            shareAction.withMedia(umWeb).share();
        } else {
            UMWeb umWeb = new UMWeb("http://www.listenapp.example");
            umWeb.setThumb(new UMImage(activity, R.mipmap.ic_launcher));
            shareAction.withMedia(umWeb).share();
        }
    }

    public void setShareModel(ShareModel shareModel) {
        this.mShareModel = shareModel;
    }


    /**
     * Receives taps from all eleven ids listed here through the generated binder; the wx, circle
     * and qq cases dismiss the dialog and return early when the app is missing.
     */
    @OnClick({R.id.share_dialog_image_wx, R.id.share_dialog_image_circle,R.id.share_dialog_image_link,R.id.share_dialog_image_qq,R.id.share_dialog_image_qzone,R.id.share_dialog_image_sina, R.id.share_dialog_image_facebook, R.id.share_dialog_image_twitter, R.id.share_dialog_image_email, R.id.share_dialog_image_message, R.id.share_dialog_button_cancel})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.share_dialog_image_wx: {
                boolean isInstall = UMShareAPI.get(mContext).isInstall((Activity) mContext, SHARE_MEDIA.WEIXIN);
                if (!isInstall) {
                    this.mDialog.dismiss();
                    T.showError(mContext, R.string.share_wx_not_install);
                    return;
                }
                mShareAction.setPlatform(SHARE_MEDIA.WEIXIN);
            }
            break;
            case R.id.share_dialog_image_circle: {
                // WeChat Moments gets its own install check but reuses the WeChat not-installed
                // message.
                boolean isInstall = UMShareAPI.get(mContext).isInstall((Activity) mContext, SHARE_MEDIA.WEIXIN_CIRCLE);
                if (!isInstall) {
                    this.mDialog.dismiss();
                    T.showError(mContext, R.string.share_wx_not_install);
                    return;
                }
                mShareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
            }
            break;
            case R.id.share_dialog_image_link:
                // Copies the link URL and closes the sheet; no UMeng share follows.
                CommonMethods.copy(mContext, mShareModel.linkUrl);
                T.showSuccess(R.string.lcim_chat_message_copy_success);
                dismiss();
                return;
            case R.id.share_dialog_image_qq: {
                boolean isInstall = UMShareAPI.get(mContext).isInstall((Activity) mContext, SHARE_MEDIA.QQ);
                if (!isInstall) {
                    this.mDialog.dismiss();
                    T.showError(mContext, R.string.share_qq_not_install);
                    return;
                }
                mShareAction.setPlatform(SHARE_MEDIA.QQ);
            }
            break;
            // QZone, Weibo, email and SMS get no install check and only pick the platform.
            case R.id.share_dialog_image_qzone:
                mShareAction.setPlatform(SHARE_MEDIA.QZONE);
                break;
            case R.id.share_dialog_image_sina:
                mShareAction.setPlatform(SHARE_MEDIA.SINA);
                break;
            case R.id.share_dialog_image_email:
                mShareAction.setPlatform(SHARE_MEDIA.EMAIL);
                break;
            case R.id.share_dialog_image_message:
                mShareAction.setPlatform(SHARE_MEDIA.SMS);
                break;
            case R.id.share_dialog_image_facebook:
                // Facebook and Twitter go through their own SDKs and return without dismissing the
                // sheet.
                shareToFaceBook(mContext);
                return;
            case R.id.share_dialog_image_twitter:
                shareToTwitter(mContext);
                return;
            case R.id.share_dialog_button_cancel:
                dismiss();
                return;
            default:
                break;
        }
        // Reached only after a UMeng platform was chosen, so the sheet closes before the share
        // starts. The block below repeats the static share logic against mContext and mShareModel.
        mDialog.dismiss();
        UMImage umImage;
        if (mShareModel != null && !TextUtils.isEmpty(mShareModel.thumbnail)) {
            umImage = new UMImage(mContext, mShareModel.thumbnail);
        } else {
            umImage = new UMImage(mContext, R.mipmap.ic_launcher);
        }
        umImage.compressFormat = Bitmap.CompressFormat.PNG;
        if (mShareModel != null) {
            UMWeb umWeb = new UMWeb(mShareModel.linkUrl);
            umWeb.setTitle(mShareModel.title);
            umWeb.setThumb(umImage);
            // As in the static path, an empty description is stored back into mShareModel.
            if (TextUtils.isEmpty(mShareModel.content)) mShareModel.content = "听，不一样";
            umWeb.setDescription(mShareModel.content);
            mShareAction.withMedia(umWeb).share();
        } else {
            UMWeb umWeb = new UMWeb("http://www.listenapp.example");
            umWeb.setThumb(new UMImage(mContext, R.mipmap.ic_launcher));
            mShareAction.withMedia(umWeb).share();
        }
    }

    /**
     * A linkUrl that fails to parse is only logged, and the tweet is still composed with a null
     * URL, the content text and the thumbnail URI.
     */
    private void shareToTwitter(Context context) {
        URL url = null;
        try {
            url = new URL(mShareModel.linkUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        TweetComposer.Builder builder = new TweetComposer.Builder(context)
                .text(mShareModel.content).url(url).image(Uri.parse(mShareModel.thumbnail));
        builder.show();
    }

    /**
     * Only the link URL is shared; AUTOMATIC lets the Facebook SDK choose how the dialog is
     * presented.
     */
    private void shareToFaceBook(Context context) {
        ShareLinkContent linkContent = new ShareLinkContent.Builder().setContentUrl(Uri.parse(mShareModel.linkUrl)).build();
        ShareDialog shareDialog = new ShareDialog((Activity) context);
        shareDialog.show(linkContent, ShareDialog.Mode.AUTOMATIC);
    }

    public void show() {
        this.mDialog.show();
    }

    public void dismiss() {
        this.mDialog.dismiss();
    }
}
