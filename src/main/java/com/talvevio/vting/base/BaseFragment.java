/*
 * Fragment base that inflates the subclass layout, binds its views with ButterKnife, caches the
 * presenter from getPresenter() and owns the same GIF loading dialog as the activity base. The
 * lifecycle sets things up in order: onCreate builds the dialog, onCreateView and onViewCreated
 * inflate and bind the view, and onActivityCreated caches the presenter. onDestroyView and
 * onDestroy then undo the binding and detach the presenter.
 */
package com.talvevio.vting.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.base.library.ui.view.htextview.util.DisplayUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.talvevio.vting.R;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends com.base.library.ui.fragment.BaseFragment {
    /**
     * Null until onActivityCreated runs.
     */
    protected BasePresenter mPresenter;
    /**
     * Stays null when the host activity is not a BaseActivity.
     */
    protected Activity mContext;
    private Unbinder mUnbinder;
    protected View mView;
    private Dialog mDialog;

    @Override
    public void onAttach(Activity activity) {
        if (activity instanceof BaseActivity) {
            mContext = activity;
        }
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses the host activity as context, so the fragment must already be attached.
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_progress, null);
        ImageView progress = (ImageView) dialogView.findViewById(R.id.progress);

        Glide.with(this)
                .asGif()
                .load(R.drawable.progress_loading)
                .into(new ImageViewTarget<GifDrawable>(progress) {

                    @Override
                    protected void setResource(@Nullable GifDrawable resource) {
                        if (resource == null)
                            return;
                        resource.setLoopCount(GifDrawable.LOOP_FOREVER);
                        progress.setImageDrawable(resource);
                    }
                });

        //初始化Dialog
        mDialog = new AlertDialog.Builder(getActivity()).setView(dialogView).create();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mView = inflater.inflate(getLayoutId(), container, false);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds against the stored root view; the Unbinder is kept so onDestroyView can release
        // the bindings.
        mUnbinder = ButterKnife.bind(this, mView);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPresenter = getPresenter();
    }

    @Override
    public void onDestroyView() {
        // Null when no view was ever bound.
        if (mUnbinder != null)
            mUnbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skipped when onActivityCreated never ran or the subclass returned null.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }


    protected abstract BasePresenter getPresenter();

    public void showDialog() {
        showDialog(true);
    }

    public void showDialog(boolean cancelable) {
        // The dialog is null before onCreate, so calls made that early do nothing.
        if (mDialog == null)
            return;
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(cancelable);
        mDialog.show();
        try {
            WindowManager.LayoutParams layoutParams = mDialog.getWindow().getAttributes();
            // Same 240 dp width as the activity dialog; errors are ignored.
            layoutParams.width = DisplayUtils.dp2Px(240);
            mDialog.getWindow().setAttributes(layoutParams);
        } catch (Exception e) {
            //Ignore
        }
    }

    public void hideDialog() {
        if (mDialog == null)
            return;
        mDialog.dismiss();
    }
}
