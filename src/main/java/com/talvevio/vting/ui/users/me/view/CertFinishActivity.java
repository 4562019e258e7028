/*
 * Shows a result screen whose title and logo depend on a boolean extra passed by start: agency
 * text and logo when it is true, individual ones otherwise. Clicking the finish view closes the
 * screen.
 */
package com.talvevio.vting.ui.users.me.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.library.ui.activity.BaseFragmentActivity;
import com.talvevio.vting.R;

public class CertFinishActivity extends BaseFragmentActivity {

    private static String KEY_IS_ORG = "key_is_org";

    @BindView(R.id.logo)
    ImageView mLogo;

    private boolean mIsOrg;

    public static void start(Context context, boolean isOrg) {
        Intent intent = new Intent();
        intent.setClass(context, CertFinishActivity.class);
        intent.putExtra(KEY_IS_ORG, isOrg);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificate_finish);
        mStatusBar.setBackgroundColor(Color.parseColor("#ffffff"));

        // mIsOrg is only assigned in getBarTitle, so the logo depends on getBarTitle having run
        // first; otherwise mIsOrg is still false and the person logo shows.
        mLogo.setImageResource(mIsOrg?R.drawable.ic_cert_org:R.drawable.ic_cert_person);
    }

    @OnClick(R.id.finish)
    void onClick() {
        finish();
    }

    @Override
    public String getBarTitle() {
        // A missing extra reads as false.
        mIsOrg = getIntent().getBooleanExtra(KEY_IS_ORG,false);
        return mIsOrg
                ? getString(R.string.mine_certificate_agency)
                : getString(R.string.mine_certificate_individual);
    }
}
