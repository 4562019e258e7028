package com.talvevio.vting.ui.im;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.base.library.ui.view.T;
import com.talvevio.vting.R;

/**
 * Base of the IM screens that lay out their own bars. setContentView binds the views with
 * ButterKnife; showSpinnerDialog and filterException serve the IM callbacks.
 */
public abstract class AVBaseActivity extends AppCompatActivity {

    private ProgressDialog mSpinnerDialog;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Callers may finish without dismissing the spinner, so it is closed with the screen.
        if (mSpinnerDialog != null) {
            mSpinnerDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Shows an indeterminate "please wait" dialog and returns it so the caller can dismiss it.
     */
    protected ProgressDialog showSpinnerDialog() {
        if (mSpinnerDialog != null) {
            mSpinnerDialog.dismiss();
        }
        mSpinnerDialog = new ProgressDialog(this);
        mSpinnerDialog.setMessage(getString(R.string.requesting));
        mSpinnerDialog.setIndeterminate(true);
        mSpinnerDialog.setCancelable(true);
        mSpinnerDialog.show();
        return mSpinnerDialog;
    }

    /**
     * True when there is no error and the caller may go on; otherwise the error is shown and any
     * spinner closed.
     */
    protected boolean filterException(Exception e) {
        if (e == null) {
            return true;
        }
        if (mSpinnerDialog != null) {
            mSpinnerDialog.dismiss();
        }
        T.showError(e.getMessage());
        return false;
    }
}
