/*
 * Activity base that builds one loading dialog in onCreate, with an animated GIF, and lets
 * subclasses show and hide it. On destroy it dismisses the dialog and detaches the presenter
 * returned by getPresenter().
 */
package com.talvevio.vting.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.base.library.ui.activity.BaseFragmentActivity;
import com.base.library.ui.view.htextview.util.DisplayUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.talvevio.vting.R;

public abstract class BaseActivity<T extends IPresenter> extends BaseFragmentActivity {
    private Dialog mDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent because the dialog created below supplies the container.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_progress, null);
        ImageView progress = (ImageView) dialogView.findViewById(R.id.progress);

        Glide.with(this)
                .asGif()
                .load(R.drawable.progress_loading)
                .into(new ImageViewTarget<GifDrawable>(progress) {

                    @Override
                    protected void setResource(@Nullable GifDrawable resource) {
                        // A null resource leaves the view untouched.
                        if (resource == null)
                            return;
                        // Makes the GIF repeat without end while the dialog is up.
                        resource.setLoopCount(GifDrawable.LOOP_FOREVER);
                        progress.setImageDrawable(resource);
                    }
                });

        //初始化Dialog
        mDialog = new AlertDialog.Builder(this).setView(dialogView).create();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the activity is torn down so its window is not left attached.
        mDialog.dismiss();
        super.onDestroy();
        // Subclasses may return null, and then no presenter is detached.
        if (getPresenter() != null)
            getPresenter().detachView();
    }

    public void showDialog() {
        showDialog(true);
    }

    /**
     * cancelable controls both the back key and taps outside the dialog.
     */
    public void showDialog(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(cancelable);
        mDialog.show();
        try {
            // The width is set only after show(). Any failure is ignored and the dialog keeps its
            // default width. dp2Px converts 240 dp into pixels for this screen.
            WindowManager.LayoutParams layoutParams = mDialog.getWindow().getAttributes();
            layoutParams.width = DisplayUtils.dp2Px(240);
            mDialog.getWindow().setAttributes(layoutParams);
        } catch (Exception e) {
            //Ignore
        }
    }

    public void hideDialog() {

        mDialog.dismiss();
    }

    public abstract T getPresenter();
}
