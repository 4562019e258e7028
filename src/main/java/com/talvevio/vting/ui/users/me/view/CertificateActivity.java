/*
 * Shows two entries, agency and individual, and enables each one only when the server reports a
 * rejected verification for it or reports no record at all. Each onResume sends both requests on
 * the io scheduler and handles the results on the main thread. Their subscriptions go into
 * mDisposables so that onPause can drop them. A click opens the matching form with the model kept
 * from the last response that enabled the entry.
 */
package com.talvevio.vting.ui.users.me.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.library.ui.activity.BaseFragmentActivity;
import com.talvevio.vting.R;
import com.talvevio.vting.api.APIService;
import com.talvevio.vting.model.Constant;
import com.talvevio.vting.model.user.AgencyVerificationModel;
import com.talvevio.vting.model.user.IndividualVerificationModel;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CertificateActivity extends BaseFragmentActivity {

    @BindView(R.id.agency)
    View mAgency;
    @BindView(R.id.individual)
    View mIndividual;

    /**
     * Set only when the matching entry is enabled. A later non-rejected response disables the
     * entry but leaves the old model in place, and before any response the field is null.
     */
    private AgencyVerificationModel mAgencyVerificationModel;
    private IndividualVerificationModel mIndividualVerificationModel;
    /**
     * onPause uses clear rather than dispose, and a cleared CompositeDisposable still accepts new
     * subscriptions, so each onResume can add to it again.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public static void startCertificateActivity(Activity context) {
        Intent intent = new Intent();
        intent.setClass(context, CertificateActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificate);
        mStatusBar.setBackgroundColor(Color.parseColor("#ffffff"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from a form refreshes both entries.
        getInfo();
    }

    @Override
    protected void onPause() {
        // Requests still in flight are dropped; onResume starts them again.
        mDisposables.clear();
        super.onPause();
    }

    @OnClick({R.id.agency, R.id.individual})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.agency:
                // Passes whatever model getInfo last kept, which is null if no response has
                // enabled this entry yet.
                AgencyCertificateActivity.start(view.getContext(), mAgencyVerificationModel);
                break;
            case R.id.individual:
                IndividualCertificateActivity.start(view.getContext(), mIndividualVerificationModel);
                break;
        }
    }

    @Override
    public String getBarTitle() {
        return getString(R.string.mine_certificate);
    }

    /**
     * The two requests run independently. Each one touches only its own model and view, so one can
     * fail while the other succeeds.
     */
    private void getInfo() {
        APIService.createUserService().getPersonal()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IndividualVerificationModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(IndividualVerificationModel model) {
                        // Only a rejected status lets the user submit again; any other status
                        // disables the entry.
                        if (model.status==Constant.VerificationStatus.rejected){
                            mIndividualVerificationModel = model;
                            mIndividual.setEnabled(true);
                        }else{
                            mIndividual.setEnabled(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A NullPointerException, which RxJava 2 signals when a null item is
                        // emitted, is treated as no earlier submission: a blank model marked
                        // rejected lets the user open an empty form. Any other error disables the
                        // entry.
                        if (e instanceof NullPointerException){
                            mIndividualVerificationModel = new IndividualVerificationModel();
                            mIndividualVerificationModel.status = Constant.VerificationStatus.rejected;
                            mIndividual.setEnabled(true);
                        }else {
                            mIndividual.setEnabled(false);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        APIService.createUserService().getOrganization()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AgencyVerificationModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(AgencyVerificationModel model) {
                        if (model.status == Constant.VerificationStatus.rejected) {
                            mAgencyVerificationModel = model;
                            mAgency.setEnabled(true);
                        } else {
                            mAgency.setEnabled(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same handling as the individual request: a NullPointerException gives a
                        // blank rejected model and an enabled entry.
                        if (e instanceof NullPointerException){
                            mAgencyVerificationModel = new AgencyVerificationModel();
                            mAgencyVerificationModel.status = Constant.VerificationStatus.rejected;
                            mAgency.setEnabled(true);
                        }else {
                            mAgency.setEnabled(false);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
