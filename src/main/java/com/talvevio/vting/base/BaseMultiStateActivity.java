/*
 * Multi-state activity base that shows a light-themed ProgressDialog with the requesting message
 * while work runs. On destroy it dismisses the dialog and detaches the presenter from
 * getPresenter().
 */
package com.talvevio.vting.base;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.base.library.ui.activity.MultiStateActivity;
import com.talvevio.vting.R;

public abstract class BaseMultiStateActivity<T extends IPresenter> extends MultiStateActivity {
    private ProgressDialog mDialog;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化Dialog
        mDialog = new ProgressDialog(this,ProgressDialog.THEME_HOLO_LIGHT);
        // The text is read from resources once, at creation.
        mDialog.setMessage(getResources().getString(R.string.requesting));
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismissed before teardown so the dialog window is not left behind; a null presenter is
        // skipped below.
        mDialog.dismiss();
        super.onDestroy();
        if (getPresenter() != null)
            getPresenter().detachView();
    }
    public void showDialog() {
        showDialog(true);
    }
    public void showDialog(boolean cancelable) {
        // cancelable governs both the back key and taps outside the dialog.
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(cancelable);
        mDialog.show();
    }
    public void hideDialog(){

        mDialog.dismiss();
    }
    public abstract T getPresenter();
}
