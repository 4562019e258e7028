/*
 * Shows one user's profile screen, opened through start() with that user's UserModel. The model
 * travels as a serializable intent extra keyed by the fragment class name. onCreate reads the
 * model back and adds a ProfileFragment built from the model's id. The fragment is looked up by
 * its tag first, so after the activity is recreated the restored fragment is kept instead of a
 * second one being added to the container.
 */
package com.talvevio.vting.ui.users;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;

import com.base.library.utils.StatusBarUtil;
import com.talvevio.vting.R;
import com.talvevio.vting.base.BaseActivity;
import com.talvevio.vting.base.IPresenter;
import com.talvevio.vting.model.auth.UserModel;
import com.talvevio.vting.ui.users.me.view.ProfileFragment;

public class UserActivity extends BaseActivity {
    private static final String KEY_MODEL = ProfileFragment.class.getName();
    private static final String FM_TAG = ProfileFragment.class.getName();

    public static void start(Context context, UserModel model) {
        Intent intent = new Intent();
        intent.putExtra(KEY_MODEL, model);
        intent.setClass(context, UserActivity.class);
        ActivityCompat.startActivity(context, intent, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        StatusBarUtil.initStatus(getWindow());
        StatusBarUtil.initBarHeight(this, null);

        UserModel model = (UserModel) getIntent().getSerializableExtra(KEY_MODEL);

        if (getSupportFragmentManager().findFragmentByTag(FM_TAG) == null) {
            // Requires the extra to be present and its id to be non-null, since model.id is
            // unboxed through intValue().
            ProfileFragment fm = ProfileFragment.getInstance(model.id.intValue());
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, fm, FM_TAG);
            // Allowing state loss lets the add go through even if the activity's state has already
            // been saved.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public String getBarTitle() {
        // Returning null here means the activity supplies no bar title.
        return null;
    }

    @Override
    public IPresenter getPresenter() {
        // Returning null here means the activity supplies no presenter.
        return null;
    }
}
