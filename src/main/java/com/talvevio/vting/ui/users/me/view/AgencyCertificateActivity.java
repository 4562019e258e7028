/*
 * Collects and submits an agency verification request: contact name, ID number, contact phone with
 * an SMS code, agency name, phone and address, and five picked images. start hands a model to the
 * activity through the intent, and onCreate reads it back. bindView then either locks the form and
 * shows the stored data (requested or verified) or leaves it editable. Each image tap opens a
 * picker, and its result fills one of five path fields. Submit runs validate, then upload sends
 * the five files in a fixed order, copies the returned keys into the model, and submit posts that
 * model; the loading dialog stays up from the start of upload until the post succeeds or either
 * step fails.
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
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.talvevio.vting.R;
import com.talvevio.vting.VTApplication;
import com.talvevio.vting.api.APIService;
import com.talvevio.vting.api.upload.Uploader;
import com.talvevio.vting.model.Constant;
import com.talvevio.vting.model.posts.UploadTokenModel;
import com.talvevio.vting.model.user.AgencyVerificationModel;
import com.talvevio.vting.widget.VtingFormEditText;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AgencyCertificateActivity extends BaseFragmentActivity {

    /**
     * Intent extra key: start stores the model under it and onCreate reads it back with
     * getSerializableExtra.
     */
    private static final String KEY_MODEL = "model";

    @BindView(R.id.mine_certificate_text_name)
    VtingFormEditText mEditName;
    @BindView(R.id.mine_certificate_text_id)
    VtingFormEditText mEditIdNumber;
    @BindView(R.id.mine_certificate_text_phone)
    VtingFormEditText mEditPhone;
    @BindView(R.id.mine_certificate_text_agency_name)
    VtingFormEditText mEditAgencyName;
    @BindView(R.id.mine_certificate_text_agency_phone)
    VtingFormEditText mEditAgencyPhone;
    @BindView(R.id.mine_certificate_text_agency_address)
    VtingFormEditText mEditAgencyAddress;
    @BindView(R.id.mine_certificate_image_front)
    SimpleDraweeView mImageFront;
    @BindView(R.id.mine_certificate_image_back)
    SimpleDraweeView mImageBack;
    @BindView(R.id.mine_certificate_image_legal_front)
    SimpleDraweeView mImageLegalFront;
    @BindView(R.id.mine_certificate_image_legal_back)
    SimpleDraweeView mImageLegalBack;
    @BindView(R.id.mine_certificate_image_agency_material)
    SimpleDraweeView mImageMaterial;
    @BindView(R.id.mine_certificate_btn_code)
    TextView mBtnCode;
    @BindView(R.id.mine_certificate_btn_submit)
    TextView mBtnSubmit;
    @BindView(R.id.mine_certificate_linear_code)
    LinearLayout mLinearCode;
    @BindView(R.id.mine_certificate_text_code)
    EditText mEditCode;

    /**
     * Drives the resend countdown on the code button. It is started only after the code request
     * delivers a value, and onDestroy cancels it.
     */
    private CountDownUtil mCountDownUtils;

    /**
     * Picker request codes. onActivityResult matches on them to decide which of the five image
     * slots a picked file fills.
     */
    public final int REQ_FRONT = 1;
    public final int REQ_BACK = 2;
    public final int REQ_MATERIAL = 3;
    public final int REQ_LEGAL_FRONT = 4;
    public final int REQ_LEGAL_BACK = 5;

    private ProgressDialog mLoadingDialog;
    /**
     * Local paths of the picked images, null until a pick succeeds. validate requires all five,
     * and upload sends them in this same field order: ID front, ID back, material, legal front,
     * legal back.
     */
    private String mPathIDFront;
    private String mPathIDBack;
    private String mPathMaterial;
    private String mPathLegalFron;
    private String mPathLegalBack;

    /**
     * Model taken from the launching intent. bindView reads its status and stored values, and
     * upload overwrites most of its fields before it is posted.
     */
    private AgencyVerificationModel mModel;
    /**
     * Kept only so onDestroy can dispose a submit request that is still running.
     */
    private Disposable mSubmitDisposable;

    /**
     * The model travels as a Serializable extra, so whatever is passed here must survive that
     * round trip for the cast in onCreate to work.
     */
    public static void start(Context context, AgencyVerificationModel model) {
        Intent intent = new Intent();
        intent.putExtra(AgencyCertificateActivity.KEY_MODEL, model);
        intent.setClass(context, AgencyCertificateActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificate_agency);
        mStatusBar.setBackgroundColor(Color.parseColor("#ffffff"));
        // Counts down 60000 ms in 1000 ms steps on mBtnCode, with an empty prefix and an "s"
        // suffix. The overrides call the base behavior first, then grey the button on every tick
        // and restore the primary style when the count ends.
        mCountDownUtils = new CountDownUtil(mBtnCode, "", "s", 60000L, 1000L) {
            @Override
            public void onFinish() {
                super.onFinish();
                mBtnCode.setTextColor(Color.WHITE);
                mBtnCode.setBackgroundResource(R.drawable.btn_solid_primary_round);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                super.onTick(millisUntilFinished);
                mBtnCode.setTextColor(ContextCompat.getColor(AgencyCertificateActivity.this, R.color.hint_text_light));
                mBtnCode.setBackgroundResource(R.drawable.bg_round_grey);
            }
        };
        // bindView dereferences mModel right away, so the launching intent must carry a model
        // under KEY_MODEL.
        mModel = (AgencyVerificationModel) getIntent().getSerializableExtra(KEY_MODEL);
        bindView();
        mLoadingDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        mLoadingDialog.setMessage(getResources().getString(R.string.requesting));
        // Each phone field gets its own request code plus this activity. onActivityResult forwards
        // every result to both fields, so these codes must not clash with the REQ_ values.
        mEditAgencyPhone.setReqCode(10086);
        mEditAgencyPhone.setActivity(this);
        mEditPhone.setReqCode(10010);
        mEditPhone.setActivity(this);
    }

    @Override
    public String getBarTitle() {
        return getString(R.string.mine_certificate_agency);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCountDownUtils.cancel();
        if (mSubmitDisposable != null) mSubmitDisposable.dispose();
    }

    private void bindView() {
        // With no status nothing is locked or filled in, so the form stays empty and editable, as
        // for a first request.
        if (null == mModel.status) return;

        switch (mModel.status) {
            case requested:
            case verified:
                // For a request that is pending or already accepted, every input and image is
                // disabled, the code row is hidden, and submit is turned off, so the data can only
                // be viewed.
                mEditAgencyAddress.setEnabled(false);
                mEditAgencyPhone.setEnabled(false);
                mEditPhone.setEnabled(false);
                mEditAgencyName.setEnabled(false);
                mEditIdNumber.setEnabled(false);
                mEditName.setEnabled(false);
                mEditAgencyPhone.setEnabled(false);
                // The label depends on the status: requested shows the pending text, and any other
                // status reaching this branch (verified) shows the accepted text.
                mBtnSubmit.setText(mModel.status.equals(Constant.VerificationStatus.requested) ?
                        R.string.mine_certificate_requested : R.string.mine_certificate_accepted);
                mBtnSubmit.setEnabled(false);
                mLinearCode.setVisibility(View.GONE);
                mImageFront.setEnabled(false);
                mImageBack.setEnabled(false);
                mImageLegalFront.setEnabled(false);
                mImageLegalBack.setEnabled(false);
                mImageMaterial.setEnabled(false);

                // The stored text values and image URLs fill the locked form. Images load through
                // CommonMethods with a size argument of 256.
                mEditAgencyPhone.setText(mModel.orgTel);
                mEditAgencyName.setText(mModel.orgName);
                mEditAgencyAddress.setText(mModel.orgAddr);
                mEditName.setText(mModel.contactName);
                mEditPhone.setText(mModel.contactPhone);
                mEditIdNumber.setText(mModel.contactIDNo);
                CommonMethods.loadImage(mImageFront, mModel.contactIDFrontUrl, 256);
                CommonMethods.loadImage(mImageBack, mModel.contactIDBackUrl, 256);
                CommonMethods.loadImage(mImageLegalFront, mModel.orgLegalPIDFrontUrl, 256);
                CommonMethods.loadImage(mImageLegalBack, mModel.orgLegalPIDBackUrl, 256);
                CommonMethods.loadImage(mImageMaterial, mModel.orgCertUrl, 256);
                break;
            case rejected:
                // A rejected request keeps the form editable and enables submit, so the user can
                // fill it in and send it again.
                mBtnSubmit.setEnabled(true);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.mine_certificate_btn_code, R.id.mine_certificate_btn_submit, R.id.mine_certificate_image_agency_material, R.id.mine_certificate_image_back, R.id.mine_certificate_image_front, R.id.mine_certificate_image_legal_back, R.id.mine_certificate_image_legal_front})
    void onClick(View v) {
        // Submit uploads only when validate passes. Each image tap launches the picker with the
        // request code for its slot.
        switch (v.getId()) {
            case R.id.mine_certificate_btn_code:
                sendCode();
                break;
            case R.id.mine_certificate_btn_submit:
                if (validate()) upload();
                break;
            case R.id.mine_certificate_image_agency_material:
                startActivityForResult(new Intent(this, ImageGridActivity.class), REQ_MATERIAL);
                break;
            case R.id.mine_certificate_image_back:
                startActivityForResult(new Intent(this, ImageGridActivity.class), REQ_BACK);
                break;
            case R.id.mine_certificate_image_front:
                startActivityForResult(new Intent(this, ImageGridActivity.class), REQ_FRONT);
                break;
            case R.id.mine_certificate_image_legal_back:
                startActivityForResult(new Intent(this, ImageGridActivity.class), REQ_LEGAL_BACK);
                break;
            case R.id.mine_certificate_image_legal_front:
                startActivityForResult(new Intent(this, ImageGridActivity.class), REQ_LEGAL_FRONT);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // These calls run before the switch, so both phone fields see every result, including
        // those for the image slots. The switch ignores any request code that is not one of the
        // REQ_ values.
        mEditPhone.onActivityResult(requestCode, resultCode, data);
        mEditAgencyPhone.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQ_FRONT:
                //noinspection unchecked
                if (data != null && resultCode == 1004) {
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    if (images != null) {
                        mImageFront.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        mPathIDFront = images.get(0).path;
                        mImageFront.setImageURI(Uri.fromFile(new File(mPathIDFront)));
                    }
                }
                break;
            case REQ_BACK:
                //noinspection unchecked
                if (data != null && resultCode == 1004) {
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    if (images != null) {
                        mImageBack.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        mPathIDBack = images.get(0).path;
                        mImageBack.setImageURI(Uri.fromFile(new File(mPathIDBack)));
                    }
                }
                break;
            case REQ_MATERIAL:
                //noinspection unchecked
                if (data != null && resultCode == 1004) {
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    if (images != null) {
                        mPathMaterial = images.get(0).path;
                        mImageMaterial.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        mImageMaterial.setImageURI(Uri.fromFile(new File(mPathMaterial)));
                    }
                }
                break;
            case REQ_LEGAL_FRONT:
                //noinspection unchecked
                if (data != null && resultCode == 1004) {
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    if (images != null) {
                        mImageLegalFront.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        mPathLegalFron = images.get(0).path;
                        mImageLegalFront.setImageURI(Uri.fromFile(new File(mPathLegalFron)));
                    }
                }
                break;
            case REQ_LEGAL_BACK:
                //noinspection unchecked
                if (data != null && resultCode == 1004) {
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    if (images != null) {
                        mPathLegalBack = images.get(0).path;
                        mImageLegalBack.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        mImageLegalBack.setImageURI(Uri.fromFile(new File(mPathLegalBack)));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each showing one error message.
     * For example, a filled name with an empty ID number shows the ID-card message and returns
     * false before any later field is checked.
     */
    private boolean validate() {
        if (TextUtils.isEmpty(mEditName.getText())) {
            T.showError(R.string.mine_certificate_toast_name);
            return false;
        }

        if (TextUtils.isEmpty(mEditIdNumber.getText())) {
            T.showError(R.string.mine_certificate_toast_id_card);
            return false;
        }

        // The ID number must pass IDCardUtil. A ParseException from that check is handled like a
        // failed check: it shows the same error message and returns false.
        try {
            if (!IDCardUtil.IDCardValidate(mEditIdNumber.getText() + "")) {
                T.showError(R.string.mine_certificate_toast_id_error);
                return false;
            }
        } catch (ParseException e) {
            T.showError(R.string.mine_certificate_toast_id_error);
            e.printStackTrace();
            return false;
        }

        // The SMS code is only checked for being non-empty here; the server receives it later
        // through verificationCode.
        if (TextUtils.isEmpty(mEditCode.getText())) {
            T.showError(R.string.mine_certificate_toast_code);
            return false;
        }

        if (TextUtils.isEmpty(mEditAgencyName.getText())) {
            T.showError(R.string.mine_certificate_toast_agency_name);
            return false;
        }


        if (TextUtils.isEmpty(mEditAgencyAddress.getText())) {
            T.showError(R.string.mine_certificate_toast_agency_address);
            return false;
        }

        if (TextUtils.isEmpty(mEditAgencyPhone.getText())) {
            T.showError(R.string.mine_certificate_toast_agency_phone);
            return false;
        }

        // These paths are set only in onActivityResult. On a rejected or fresh form, all five
        // images must therefore be picked in this session, even if the model already holds URLs.
        if (TextUtils.isEmpty(mPathIDFront)) {
            T.showError(R.string.mine_certificate_toast_id_front);
            return false;
        }

        if (TextUtils.isEmpty(mPathIDBack)) {
            T.showError(R.string.mine_certificate_toast_id_back);
            return false;
        }

        if (TextUtils.isEmpty(mPathMaterial)) {
            T.showError(R.string.mine_certificate_toast_agency_material);
            return false;
        }

        if (TextUtils.isEmpty(mPathLegalFron)) {
            T.showError(R.string.mine_certificate_toast_agency_legal_front);
            return false;
        }

        if (TextUtils.isEmpty(mPathLegalBack)) {
            T.showError(R.string.mine_certificate_toast_agency_legal_back);
            return false;
        }

        return true;
    }

    /**
     * Only the raw text is checked with isMobileNumber, but the request sends the country code
     * joined to the number under "phone". For example, code "86" and text "12345" send "8612345".
     */
    private void sendCode() {
        if (!StringUtils.isMobileNumber(mEditPhone.getText() + "")) {
            T.showError(R.string.mine_rebind_toast_phone_error);
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("phone", mEditPhone.getCountryCode() + mEditPhone.getText());
        APIService.createUserService().sendOrganizationCode(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Map<String, String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Map<String, String> value) {
                        // The countdown starts only when a response arrives. On error the message
                        // is shown and the button stays usable, so the user can ask again at once.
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

    private void upload() {
        // Dismissed only in onFailed below or in submit's callbacks, so the dialog covers the
        // whole upload-then-post sequence.
        mLoadingDialog.show();
        List<String> paths = new ArrayList<>();
        paths.add(mPathIDFront);
        paths.add(mPathIDBack);
        paths.add(mPathMaterial);
        paths.add(mPathLegalFron);
        paths.add(mPathLegalBack);
        // Form values are copied into the shared model before the upload starts. Both phone values
        // get the country code prepended in the same way as in sendCode.
        mModel.contactIDNo = mEditIdNumber.getText() + "";
        mModel.contactName = mEditName.getText() + "";
        mModel.orgAddr = mEditAgencyAddress.getText() + "";
        mModel.orgName = mEditAgencyName.getText() + "";
        mModel.orgTel = mEditAgencyPhone.getCountryCode() + mEditAgencyPhone.getText();
        mModel.contactPhone = mEditPhone.getCountryCode() + mEditPhone.getText();
        mModel.userId = VTApplication.getInstance().getUser_2().id;
        mModel.verificationCode = mEditCode.getText() + "";
        // Status is set to requested on the outgoing model, and the user id comes from the
        // application's current user.
        mModel.status = Constant.VerificationStatus.requested;
        // The list order is the contract with onSuccess: the token at position i is read as the
        // key for the file at position i.
        Uploader.uploadFiles("user", paths, new Uploader.onUploadListener() {
            @Override
            public void onSuccess(List<UploadTokenModel> tokens) {
                // Maps token index to model field: 0 is the contact ID front, 1 the contact ID
                // back, 2 the agency material, 3 the legal ID front, 4 the legal ID back. Any
                // further tokens are ignored. The model is posted only after this loop.
                for (int i = 0; i < tokens.size(); i++) {
                    UploadTokenModel token = tokens.get(i);
                    switch (i) {
                        case 0:
                            mModel.contactIDFrontUrl = token.key;
                            break;
                        case 1:
                            mModel.contactIDBackUrl = token.key;
                            break;
                        case 2:
                            mModel.orgCertUrl = token.key;
                            break;
                        case 3:
                            mModel.orgLegalPIDFrontUrl = token.key;
                            break;
                        case 4:
                            mModel.orgLegalPIDBackUrl = token.key;
                            break;
                        default:
                            break;
                    }
                }
                submit();
            }

            @Override
            public void onFailed() {
                // Upload failure ends the sequence here without calling submit. The model already
                // holds the copied form values, and a new submit tap repeats validation and the
                // whole upload.
                T.showError(R.string.post_upload_image_error);
                mLoadingDialog.dismiss();
            }
        });
    }

    private void submit() {
        // Posts the fully filled model. On success it dismisses the dialog, opens
        // CertFinishActivity with true and closes this screen; on error it shows the message and
        // dismisses the dialog so the form can be sent again.
        APIService.createUserService().submitOrganization(mModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Map<String, String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so onDestroy can cancel the post if the screen closes while it is
                        // still running.
                        mSubmitDisposable = d;
                    }

                    @Override
                    public void onNext(Map<String, String> value) {
                        mLoadingDialog.dismiss();
                        CertFinishActivity.start(AgencyCertificateActivity.this, true);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        T.showError(e.getMessage());
                        mLoadingDialog.dismiss();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
