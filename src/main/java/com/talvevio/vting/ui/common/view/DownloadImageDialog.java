/*
 * Shows a bottom-anchored dialog with download and cancel actions for one image URL. Callers
 * construct it, call setUrl, then call show. The download action fetches the URL through
 * APIService on an IO thread; back on the main thread it writes the body to a file named from the
 * URL and closes the dialog. Dismissing the dialog by any route disposes the pending request.
 */
package com.talvevio.vting.ui.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.library.utils.DeviceUtils;
import com.base.library.utils.StringUtils;
import com.talvevio.vting.R;
import com.talvevio.vting.api.APIService;
import com.talvevio.vting.utils.FileUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

public class DownloadImageDialog {

    private Context mContext;
    private Dialog mDialog;
    private String mUrl;
    private Disposable mDisposable;

    public DownloadImageDialog(Context context) {
        mContext = context;
        mDialog = new Dialog(mContext, R.style.UnusualTypeChooseDialog);
        View view = View.inflate(mContext, R.layout.dialog_download_image, null);
        mDialog.setContentView(view);
        mDialog.getWindow().getAttributes().gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        // The width is the screen width in pixels less whatever DeviceUtils.dp2px returns for 20,
        // which leaves a margin at the sides.
        mDialog.getWindow().getAttributes().width = mContext.getResources().getDisplayMetrics().widthPixels
                - DeviceUtils.dp2px(20.0F);
        mDialog.getWindow().getAttributes().windowAnimations = R.style.DialogBottomSlidIn;
        ButterKnife.bind(this, view);
        // This is how cancel or a back press stops an unfinished download. mDisposable stays null
        // until the first download starts.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mDisposable != null) {
                    mDisposable.dispose();
                }
            }
        });
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void show() {
        mDialog.show();
    }

    @OnClick({R.id.text_download,
            R.id.text_cancel})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_download:
                download();
                break;
            case R.id.text_cancel:
                mDialog.dismiss();
                break;
        }
    }

    private void download() {
        APIService.createCommentService().download(mUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Saved so the dismiss listener can dispose it. Each download click
                        // replaces it, so only the latest request is disposed on dismiss.
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // the extension ends where the query string starts, or at the end of the url
                        int queryIndex = mUrl.indexOf("?");
                        // The file name is the url's MD5 plus its extension, so ".../a.jpg?x=1"
                        // becomes md5 + ".jpg". If the last path segment has no dot, no extension
                        // is added.
                        int endIndex = queryIndex >= 0 ? queryIndex : mUrl.length();
                        int dotIndex = mUrl.lastIndexOf(".", endIndex - 1);
                        String fileName = StringUtils.toMD5(mUrl)
                                + (dotIndex > mUrl.lastIndexOf("/", endIndex - 1) ? mUrl.substring(dotIndex, endIndex) : "");
                        // observeOn put this callback on the main thread, so the file write runs
                        // there as well.
                        FileUtils.writeResponseBodyToDisk(mContext, responseBody, fileName);
                        mDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
