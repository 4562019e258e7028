/*
 * A screen where the user picks items from a four-column grid and then either skips to the main
 * screen or submits the picks. init runs from onCreate and injects the presenter before the grid
 * and adapter are set up. The adapter's selection count controls whether the next button is
 * enabled. A click on that button shows a dialog and hands the selected list to the presenter. The
 * presenter answers through onUpdate or onError: both hide the dialog, and onUpdate then clears to
 * the main screen.
 */
package com.talvevio.vting.ui.auth.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.library.ui.view.T;
import com.base.library.ui.view.htextview.util.DisplayUtils;
import com.talvevio.vting.MainActivity;
import com.talvevio.vting.R;
import com.talvevio.vting.base.BaseActivity;
import com.talvevio.vting.base.IPresenter;
import com.talvevio.vting.ui.auth.adapter.DNAAdapter;
import com.talvevio.vting.ui.auth.component.DaggerDNAComponent;
import com.talvevio.vting.ui.auth.contract.DNAContract;
import com.talvevio.vting.ui.auth.module.DNAModule;
import com.talvevio.vting.ui.auth.presenter.DNAPresenter;

import javax.inject.Inject;

public class SelectDNAActivity extends BaseActivity implements DNAContract.DNAView {
    @Inject
    DNAPresenter mPresenter;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    private DNAAdapter mDNAAdapter;
    @BindView(R.id.auth_next)
    TextView mNextBtn;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SelectDNAActivity.class);
        ActivityCompat.startActivity(context, intent, null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_dna);
        mStatusBar.setBackgroundColor(Color.parseColor("#ffffff"));
        init();
    }

    private void init() {
        // Injection has to happen before any presenter use, because onNextClick and getPresenter
        // read the mPresenter field this sets.
        DaggerDNAComponent.builder().dNAModule(new DNAModule(this)).build().inject(this);
        mDNAAdapter = new DNAAdapter();
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerView.setAdapter(mDNAAdapter);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adapter positions 0 to 3 make up the first row of the four-column grid, so that
                // row stays flush. Every later item, such as position 4, gets a 50 dp top gap that
                // spaces the rows apart.
                if (parent.getChildAdapterPosition(view) > 3) {
                    outRect.top = DisplayUtils.dp2Px(50);
                }
            }
        });

        mDNAAdapter.setOnItemSelectedListener((view, count) -> {
            // The button is enabled only while at least one item is selected, and a count of 0
            // disables it again.
            if (count > 0) {
                mNextBtn.setEnabled(true);
            } else {
                mNextBtn.setEnabled(false);
            }
        });
    }

    @OnClick(R.id.back_sign_in)
    void onSkip() {
        MainActivity.startAndClear(this);
    }

    @OnClick(R.id.auth_next)
    void onNextClick() {
        // The dialog stays up until the presenter reports back, because both onUpdate and onError
        // call hideDialog.
        showDialog();
        mPresenter.update(mDNAAdapter.getSelectedDNALists());
    }

    @Override
    public IPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onUpdate() {
        hideDialog();
        MainActivity.startAndClear(this);
    }

    @Override
    public void onError(String error) {
        T.showError(error);
        hideDialog();
    }

    @Override
    public String getBarTitle() {
        return null;
    }
}
