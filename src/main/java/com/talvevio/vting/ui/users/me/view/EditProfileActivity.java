/*
 * onCreate loads the current user into mUser, fills the fields and wires one click row per field.
 * The gender and birthday dialogs and setLocation write their picks into mUser. A picked avatar
 * goes from onActivityResult to uploadAvatar, which keeps only the upload key. save() checks the
 * nickname, builds the request body from the text fields, mUser and mAvatarKey, and sends it. On
 * success it stores the returned user with the old token and closes; on error it stays open.
 */
package com.talvevio.vting.ui.users.me.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.library.BaseApplication;
import com.base.library.ui.view.T;
import com.base.library.utils.StringUtils;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.talvevio.vting.R;
import com.talvevio.vting.VTApplication;
import com.talvevio.vting.api.APIService;
import com.talvevio.vting.api.rx.ReLoginObserver;
import com.talvevio.vting.api.upload.Uploader;
import com.talvevio.vting.app.GlideApp;
import com.talvevio.vting.base.BaseActivity;
import com.talvevio.vting.base.IPresenter;
import com.talvevio.vting.model.auth.UserModel;
import com.talvevio.vting.model.platform.CityModel;
import com.talvevio.vting.model.posts.UploadTokenModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Edits the signed-in user's avatar, nickname, gender, birthday, location and bio. Changes stay
 * on this screen until Done sends them; the saved user then replaces the current one, which tells
 * the profile screens through OnProfileUpdateEvent. Its Verification row opens CertificateActivity.
 */
public class EditProfileActivity extends BaseActivity {

    /**
     * Lets onActivityResult tell the image picker's result apart from any other.
     */
    private static final int REQUEST_AVATAR = 1;

    private ImageView mImageAvatar;
    private EditText mEditNickname;
    private TextView mTextGender;
    private TextView mTextBirthday;
    private TextView mTextLocation;
    private EditText mEditBio;
    /**
     * Built once so it stays preselected with the gender the user last chose.
     */
    private GenderDialog mGenderDialog;

    /**
     * Copy of the current user holding the chosen gender, birthday and location.
     */
    private UserModel mUser;
    /**
     * Upload key of a newly picked avatar; null keeps the current avatar.
     */
    private String mAvatarKey;

    /**
     * Takes no extras, because all starting values come from the app's current user.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, EditProfileActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        mImageAvatar = (ImageView) findViewById(R.id.edit_profile_image_avatar);
        mEditNickname = (EditText) findViewById(R.id.edit_profile_edit_nickname);
        mTextGender = (TextView) findViewById(R.id.edit_profile_text_gender);
        mTextBirthday = (TextView) findViewById(R.id.edit_profile_text_birthday);
        mTextLocation = (TextView) findViewById(R.id.edit_profile_text_location);
        mEditBio = (EditText) findViewById(R.id.edit_profile_edit_bio);

        // Picks go into the object returned by copy(). The app's user is replaced only in save's
        // onNext.
        mUser = VTApplication.getInstance().getUser_2().copy();
        // Uses the avatar preview when it is non-empty and the full avatar otherwise.
        GlideApp.with(this)
                .load(TextUtils.isEmpty(mUser.avatarPreview) ? mUser.avatar : mUser.avatarPreview)
                .placeholder(R.color.avatar_place_holder)
                .into(mImageAvatar);
        mEditNickname.setText(mUser.nickname);
        mEditBio.setText(mUser.bio);
        showGender();
        showBirthday();
        mTextLocation.setText(mUser.getLocation());

        mGenderDialog = new GenderDialog(this, gender -> {
            mUser.gender = gender;
            showGender();
        });
        mGenderDialog.setGender(mUser.gender);

        // Limits the picker to one image; its result comes back through onActivityResult under
        // REQUEST_AVATAR.
        findViewById(R.id.edit_profile_avatar_row).setOnClickListener(v -> {
            ImagePicker.getInstance().setMultiMode(false);
            ImagePicker.getInstance().setSelectLimit(1);
            startActivityForResult(new Intent(this, ImageGridActivity.class), REQUEST_AVATAR);
        });
        findViewById(R.id.edit_profile_gender_row).setOnClickListener(v -> mGenderDialog.show());
        // Builds a new dialog on each click and passes it the current mUser.birthday.
        findViewById(R.id.edit_profile_birthday_row).setOnClickListener(v ->
                new BirthdayWheelDialog(this, mUser.birthday, null, birthday -> {
                    mUser.birthday = birthday;
                    showBirthday();
                }).show());
        // The dialog hands the picked CityModel to setLocation.
        findViewById(R.id.edit_profile_location_row).setOnClickListener(v ->
                new LocationDialog(this, this::setLocation).show());
        findViewById(R.id.edit_profile_verification_row).setOnClickListener(v ->
                CertificateActivity.startCertificateActivity(this));
        findViewById(R.id.edit_profile_save).setOnClickListener(v -> save());
    }

    @Override
    public String getBarTitle() {
        return getString(R.string.label_edit_profile);
    }

    @Override
    public IPresenter getPresenter() {
        // No presenter is used; save() calls APIService itself.
        return null;
    }

    /**
     * Only "M" and "F" map to labels; null or any other value shows the unknown label, and equals
     * on the constant never fails on null.
     */
    private void showGender() {
        if ("M".equals(mUser.gender)) {
            mTextGender.setText(R.string.label_gender_male);
        } else if ("F".equals(mUser.gender)) {
            mTextGender.setText(R.string.label_gender_female);
        } else {
            mTextGender.setText(R.string.mine_gender_unknown);
        }
    }

    private void showBirthday() {
        // Shows the unknown label for both null and empty.
        if (TextUtils.isEmpty(mUser.birthday)) {
            mTextBirthday.setText(R.string.mine_birthday_unknown);
        } else {
            mTextBirthday.setText(mUser.birthday);
        }
    }

    /**
     * Keeps the names in the app's language, as the location wheels show them.
     */
    private void setLocation(CityModel city) {
        // For example, with the language "zh" the fields take countryZh, stateZh and cityZh; any
        // other language takes country, state and city.
        boolean zh = "zh".equals(BaseApplication.getAppContext().getLanguage());
        mUser.country = zh ? city.countryZh : city.country;
        mUser.state = zh ? city.stateZh : city.state;
        mUser.city = zh ? city.cityZh : city.city;
        mTextLocation.setText(mUser.getLocation());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a picker closed without a pick (any other result code) and
        // a missing intent.
        if (requestCode != REQUEST_AVATAR || resultCode != ImagePicker.RESULT_CODE_ITEMS || data == null) {
            return;
        }
        @SuppressWarnings("unchecked")
        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
        // Only the first image is used; a null or empty list leaves the avatar unchanged.
        if (images != null && images.size() > 0) {
            uploadAvatar(images.get(0).path);
        }
    }

    /**
     * Uploads the picture at once; Done then sends its key as the new avatar.
     */
    private void uploadAvatar(final String path) {
        // The dialog is hidden in both callbacks, whatever the outcome.
        showDialog();
        // The listener is called on a worker thread.
        Uploader.uploadFiles("user", Collections.singletonList(path), new Uploader.onUploadListener() {
            @Override
            public void onSuccess(List<UploadTokenModel> tokens) {
                // Moves the views and the key onto the main thread, where save reads mAvatarKey.
                runOnUiThread(() -> {
                    hideDialog();
                    // Only one path was sent, and the first token's key is kept for save.
                    mAvatarKey = tokens.get(0).key;
                    // Shows the local file, so the new picture appears without fetching it back.
                    GlideApp.with(EditProfileActivity.this).load(path).into(mImageAvatar);
                });
            }

            @Override
            public void onFailed() {
                runOnUiThread(() -> {
                    hideDialog();
                    // mAvatarKey keeps its earlier value, so an earlier upload or the current
                    // avatar still applies.
                    T.showError(R.string.mine_upload_error);
                });
            }
        });
    }

    private void save() {
        String nickname = mEditNickname.getText().toString().trim();
        // Accepts one or more CJK ideographs, underscores, ASCII letters or digits after trimming.
        // "Ann_1" passes, while "Ann Lee" and an empty name fail and nothing is sent.
        if (!StringUtils.regxMatch(nickname, "^[\\u4e00-\\u9fa5_a-zA-Z0-9]+$")) {
            T.showError(R.string.auth_toast_wrong_nick_name);
            return;
        }
        // Null values are left out of the body, so the server keeps those fields.
        Map<String, Object> body = new HashMap<>();
        body.put("nickname", nickname);
        // Unlike the nickname, the bio is not checked and may be empty.
        body.put("bio", mEditBio.getText().toString().trim());
        body.put("gender", mUser.gender);
        body.put("birthday", mUser.birthday);
        body.put("country", mUser.country);
        body.put("state", mUser.state);
        body.put("city", mUser.city);
        // Null unless a picture was uploaded on this screen.
        body.put("avatar", mAvatarKey);

        // Hidden again in onNext or onError.
        showDialog();
        // The request runs on the io scheduler and both callbacks run on the main thread.
        mSubscription = APIService.createUserService().updateMe(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ReLoginObserver<UserModel>() {
                    @Override
                    public void onNext(UserModel me) {
                        hideDialog();
                        // The answer has no token; the signed-in one stays.
                        me.jwtToken = VTApplication.getInstance().getUser_2().jwtToken;
                        // Stores the answer as the app's user.
                        VTApplication.getInstance().setUser(me);
                        T.showSuccess(R.string.auth_update_success);
                        // The screen closes only on success; on error it stays open with all edits
                        // kept, so Done can be pressed again.
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Lets the base observer handle the error first, then closes the dialog
                        // and shows the message.
                        super.onError(e);
                        hideDialog();
                        T.showError(e.getMessage());
                    }
                });
    }
}
