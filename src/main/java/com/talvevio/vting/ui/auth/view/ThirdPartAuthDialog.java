/*
 * Builds a dialog for the third-party auth layout that slides in at the bottom of the screen and
 * spans the full display width. ButterKnife binds the layout's recycler into this object. The
 * constructor only builds the dialog and keeps it in mDialog without showing it. The UMShareAPI
 * argument is not stored.
 */
package com.talvevio.vting.ui.auth.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.socialize.UMShareAPI;
import com.talvevio.vting.R;

public class ThirdPartAuthDialog {
    private Context mContext;
    private Dialog mDialog;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;

    public ThirdPartAuthDialog(Context context, UMShareAPI mUMShareAPI) {
        mContext = context;
        mDialog = new Dialog(mContext, R.style.DialogBottomSlidIn);
        View view = View.inflate(mContext, R.layout.layout_third_part_auth, null);
        ButterKnife.bind(this, view);
        mDialog.setContentView(view);
        Window window = mDialog.getWindow();
        window.getAttributes().gravity = Gravity.BOTTOM;
        window.getAttributes().width = mContext.getResources().getDisplayMetrics().widthPixels;
        window.getAttributes().windowAnimations = R.style.DialogBottomSlidIn;
        mDialog.setContentView(view);
        ButterKnife.bind(this, view);
    }

}
