/*
 * Lets the user fill in a personal verification form (name, ID number, front and back ID photos,
 * phone and SMS code) and submit it, or shows an earlier submission read-only. onCreate reads the
 * passed model and calls bindView, which locks the form when the status is requested or verified.
 * Submitting runs validate, then upload sends both local photo paths through Uploader, and submit
 * posts the returned keys in a new model to submitPersonal; success opens CertFinishActivity and
 * finishes. Photo paths arrive through onActivityResult from ImageGridActivity, and network
 * subscriptions are collected in mDisposables so onDestroy can dispose them.
 */
package com.talvevio.vting.ui.users.me.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.library.ui.activity.BaseFragmentActivity;
import com.base.library.ui.view.T;
import com.base.library.utils.CommonMethods;
import com.base.library.utils.CountDownUtil;
import com.base.library.utils.IDCardUtil;
import com.base.library.utils.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.talvevio.vting.R;
import com.talvevio.vting.VTApplication;
import com.talvevio.vting.api.APIService;
import com.talvevio.vting.api.upload.Uploader;
import com.talvevio.vting.model.Constant;
import com.talvevio.vting.model.posts.UploadTokenModel;
import com.talvevio.vting.model.user.IndividualVerificationModel;
import com.talvevio.vting.widget.VtingFormEditText;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人认证界面-个人
 */
public class IndividualCertificateActivity extends BaseFragmentActivity {
    /**
     * Intent extra key under which start stores the model and onCreate reads it back.
     */
    private static final String KEY_MODEL = "model";
    @BindView(R.id.mine_certificate_text_name)
    VtingFormEditText mEditName;
    @BindView(R.id.mine_certificate_text_id)
    VtingFormEditText mEditIdCard;
    @BindView(R.id.mine_certificate_image_front)
    SimpleDraweeView mImageFront;
    @BindView(R.id.mine_certificate_image_back)
    SimpleDraweeView mImageBack;
    @BindView(R.id.mine_certificate_text_phone)
    VtingFormEditText mEditPhone;
    @BindView(R.id.mine_certificate_text_code)
    EditText mEditCode;
    @BindView(R.id.mine_certificate_linear_code)
    LinearLayout mLinearCode;
    @BindView(R.id.mine_certificate_btn_submit)
    TextView mBtnSubmit;
    @BindView(R.id.mine_certificate_btn_code)
    TextView mBtnCode;
    /******************************  VIEW ********************************/

    public final int REQ_FRONT = 1;
    /**
     * Request codes that onActivityResult uses to tell the front-photo pick from the back-photo
     * pick; they must differ from each other and from the code given to mEditPhone, since every
     * result passes through the same switch.
     */
    public final int REQ_BACK = 2;
    /**
     * Local file paths of the chosen ID photos, set in onActivityResult; validate requires both
     * before upload.
     */
    private String mPathFront, mPathBack;
    /**
     * Upload keys for the two photos, filled from the Uploader results just before submit runs.
     */
    private String mUrlFront, mUrlBack;

    /**
     * Resend timer for the code button, started only after sendPersonalCode succeeds and cancelled
     * in onDestroy.
     */
    private CountDownUtil mCountDownUtils;

    /**
     * Shown for the whole upload-then-submit chain; upload failure, submit success and submit
     * error each dismiss it.
     */
    private ProgressDialog mLoadingDialog;
    /**
     * Holds the subscriptions of sendCode and submit so onDestroy can drop pending responses
     * together.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    //跳转过来的model，数据的回显需要用。
    private IndividualVerificationModel mModel;
    /**
     * Shared picker instance; only the front-photo click sets single mode with camera, and the
     * back-photo click opens the grid with whatever settings the instance already has.
     */
    private ImagePicker mPicker = ImagePicker.getInstance();

    /**
     * The model may be null, in which case bindView leaves the form empty and editable; it travels
     * as a Serializable extra.
     */
    public static void start(Context context, IndividualVerificationModel model) {
        Intent intent = new Intent();
        intent.putExtra(KEY_MODEL, model);
        intent.setClass(context, IndividualCertificateActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificate_individual);
        mStatusBar.setBackgroundColor(Color.parseColor("#ffffff"));
        // Counts down 60 s in 1 s steps on mBtnCode with an empty prefix and an "s" suffix; the
        // overrides grey the button while ticking and restore the white-on-primary style when it
        // finishes.
        mCountDownUtils = new CountDownUtil(mBtnCode, "", "s", 60 * 1000, 1000) {
            @Override
            public void onFinish() {
                super.onFinish();
                mBtnCode.setTextColor(Color.WHITE);
                mBtnCode.setBackgroundResource(R.drawable.btn_solid_primary_round);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                super.onTick(millisUntilFinished);

                mBtnCode.setTextColor(ContextCompat.getColor(IndividualCertificateActivity.this, R.color.hint_text_light));
                mBtnCode.setBackgroundResource(R.drawable.bg_round_grey);
            }
        };

        // Created once here and reused for every request; the message is set before any show.
        mLoadingDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        mLoadingDialog.setMessage(getResources().getString(R.string.requesting));
        // Must run before bindView, which reads mModel; a missing extra gives null.
        mModel = (IndividualVerificationModel) getIntent().getSerializableExtra(KEY_MODEL);
        bindView();
        // mEditPhone works with this request code, and onActivityResult forwards every result to
        // it.
        mEditPhone.setReqCode(10086);
        mEditPhone.setActivity(this);
    }

    @Override
    public String getBarTitle() {
        return getString(R.string.mine_certificate_individual);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is cancelled and pending requests disposed so no callback runs against a
        // destroyed screen.
        mCountDownUtils.cancel();
        mDisposables.dispose();
        // A dialog still showing when the Activity goes away would leak its window, so it is
        // closed here.
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 检测所有的栏目是否填写有数
     *
     * @return true填写，false没填写。
     */
    private boolean validate() {
        // Checks run in screen order and stop at the first failure, so one tap shows one error;
        // e.g. with both name and ID number empty, only the name error appears.
        if (TextUtils.isEmpty(mEditName.getText())) {
            T.showError(R.string.mine_certificate_toast_name);
            return false;
        }
        if (TextUtils.isEmpty(mEditIdCard.getText())) {
            T.showError(R.string.mine_certificate_toast_id_card);
            return false;
        }
        // IDCardUtil.IDCardValidate can throw ParseException; that case gets the same
        // invalid-number error.
        try {
            if (!IDCardUtil.IDCardValidate("" + mEditIdCard.getText())) {
                T.showError(R.string.mine_certificate_toast_id_error);
                return false;
            }
        } catch (ParseException e) {
            T.showError(R.string.mine_certificate_toast_id_error);
            e.printStackTrace();
            return false;
        }
        // Only local paths count, because upload needs files; a screen opened from a rejected
        // model still needs freshly picked photos.
        if (TextUtils.isEmpty(mPathFront)) {
            T.showError(R.string.mine_certificate_toast_id_front);
            return false;
        }
        if (TextUtils.isEmpty(mPathBack)) {
            T.showError(R.string.mine_certificate_toast_id_back);
            return false;
        }
        if (TextUtils.isEmpty(mEditPhone.getText())) {
            T.showError(R.string.mine_certificate_toast_phone);
            return false;
        }
        // The number is checked without the country code, while sendCode and submit prepend
        // mEditPhone.getCountryCode().
        if (!StringUtils.isMobileNumber("" + mEditPhone.getText())) {
            T.showError(R.string.mine_rebind_toast_phone_error);
            return false;
        }
        // Only emptiness is checked here; the code is sent to submitPersonal as entered.
        if (TextUtils.isEmpty(mEditCode.getText())) {
            T.showError(R.string.mine_certificate_toast_code);
            return false;
        }
        return true;
    }

    /**
     * Submit starts the upload only after validate passes; each photo view opens the image grid
     * with its own request code.
     */
    @OnClick({R.id.mine_certificate_btn_submit, R.id.mine_certificate_btn_code,
            R.id.mine_certificate_image_back, R.id.mine_certificate_image_front})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.mine_certificate_btn_submit:
                if (validate())
                    upload();
                break;
            case R.id.mine_certificate_btn_code:
                sendCode();
                break;
            case R.id.mine_certificate_image_back:
                Intent intent = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent, REQ_BACK);
                break;
            case R.id.mine_certificate_image_front:

                mPicker.setMultiMode(false);
                mPicker.setShowCamera(true);
                Intent intent_front = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent_front, REQ_FRONT);
                break;
            default:
                break;
        }
    }

    /**
     * 根据状态，来将界面进行初始化。主要是回显了。分成三种
     * 1.未认证 初始化空页面
     * 2.认证失败 允许再次提交
     * 3.认证等待中或者认证成功，不可以提交
     */
    private void bindView() {
        // A null model leaves the form in its default, editable layout.
        if (mModel == null)
            return;
        // requested and verified fill the form from the model and lock it; rejected only enables
        // submit and leaves the fields empty; any other status changes nothing.
        switch (mModel.status) {
            case requested:
            case verified:
                mEditPhone.setEnabled(false);
                mEditPhone.setEnabled(false);
                mEditIdCard.setEnabled(false);
                mEditCode.setEnabled(false);
                mImageBack.setEnabled(false);
                mImageFront.setEnabled(false);
                mEditName.setEnabled(false);

                // Images load from the stored URLs, so mPathFront and mPathBack stay null; submit
                // is disabled in this branch, so they are never read.
                mEditPhone.setText(mModel.contactPhone);
                CommonMethods.loadImage(mImageFront, mModel.contactIDFrontUrl, 256);
                CommonMethods.loadImage(mImageBack, mModel.contactIDBackUrl, 256);
                mEditIdCard.setText(mModel.contactIDNo);
                mEditName.setText(mModel.contactName);
                mLinearCode.setVisibility(View.GONE);
                mBtnSubmit.setEnabled(false);
                // The disabled button shows the status instead: requested gives
                // mine_certificate_requested, verified gives mine_certificate_accepted.
                mBtnSubmit.setText(mModel.status.equals(Constant.VerificationStatus.requested) ? R.string.mine_certificate_requested : R.string.mine_certificate_accepted);
                break;
            case rejected:
                mBtnSubmit.setEnabled(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to mEditPhone first, before the request-code switch, so the phone
        // field can handle its own request.
        mEditPhone.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_FRONT:
                // A cancelled pick returns no data or another result code; both leave the previous
                // photo and path as they were.
                if (data == null) {
                    return;
                }
                if (resultCode != ImagePicker.RESULT_CODE_ITEMS) {
                    return;
                }
                // Only the first picked item is used; the preview shows the local file cropped to
                // fill the view.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    mImageFront.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    mPathFront = images.get(0).path;
                    mImageFront.setImageURI(Uri.fromFile(new File(mPathFront)));
                }
                break;
            case REQ_BACK:
                if (data == null) {
                    return;
                }
                if (resultCode != ImagePicker.RESULT_CODE_ITEMS) {
                    return;
                }
                ArrayList<ImageItem> imagesback = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (imagesback != null) {
                    // Same handling for the back photo, storing the path that validate and upload
                    // read.
                    mPathBack = imagesback.get(0).path;
                    mImageBack.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    mImageBack.setImageURI(Uri.fromFile(new File(mPathBack)));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 手机验证码
     */
    private void sendCode() {
        // Repeats validate's phone checks so a code is never requested for an empty or malformed
        // number.
        if (TextUtils.isEmpty(mEditPhone.getText())) {
            T.showError(R.string.mine_certificate_toast_phone);
            return;
        }
        if (!StringUtils.isMobileNumber("" + mEditPhone.getText())) {
            T.showError(R.string.mine_rebind_toast_phone_error);
            return;
        }
        Map<String, String> map = new HashMap<>();
        // Country code and number are joined with no separator, the same form submit uses for
        // contactPhone.
        map.put("phone", "" + mEditPhone.getCountryCode() + mEditPhone.getText());
        APIService.createUserService().sendPersonalCode(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Map<String, String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(Map<String, String> stringStringMap) {
                        // The timer starts only after the request succeeds; on error the button
                        // stays usable.
                        mCountDownUtils.start();
                    }

                    @Override
                    public void onError(Throwable e) {
                        T.showError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 上传照片
     */
    private void upload() {

        // Order matters: front is index 0 and back index 1, and onSuccess reads the results by
        // those indexes.
        List<String> paths = new ArrayList<>();
        paths.add(mPathFront);
        paths.add(mPathBack);
        mLoadingDialog.show();
        Uploader.uploadFiles("user", paths, new Uploader.onUploadListener() {
            @Override
            public void onSuccess(List<UploadTokenModel> results) {
                // The key of each upload result becomes the photo value that submit sends.
                mUrlFront = results.get(0).key;
                mUrlBack = results.get(1).key;
                submit();
            }

            @Override
            public void onFailed() {
                T.showError(R.string.post_upload_image_error);
                mLoadingDialog.dismiss();
            }
        });
    }

    /**
     * 提交认证信息
     */
    private void submit() {
        // A fresh model is built instead of editing mModel, so only the fields set here are sent.
        IndividualVerificationModel model = new IndividualVerificationModel();
        // After validate both paths are set, so both uploaded keys are sent.
        if (!TextUtils.isEmpty(mPathFront)) {
            model.contactIDFrontUrl = mUrlFront;
        }
        if (!TextUtils.isEmpty(mPathBack)) {
            model.contactIDBackUrl = mUrlBack;
        }

        model.contactName = mEditName.getText().toString();
        model.contactIDNo = mEditIdCard.getText().toString();
        // The user held by VTApplication must not be null here, since its id is read directly.
        model.userId = VTApplication.getInstance().getUser_2().id;
        model.contactPhone = mEditPhone.getCountryCode() + mEditPhone.getText().toString();
        model.verificationCode = "" + mEditCode.getText();

        APIService.createUserService().submitPersonal(model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Map<String, String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(Map<String, String> submit_response) {
                        mLoadingDialog.dismiss();

                        // The finish screen opens and this one closes, so Back does not return to
                        // the filled form.
                        CertFinishActivity.start(IndividualCertificateActivity.this, false);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mLoadingDialog.dismiss();
                        T.showError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
