/*
 * Exercises the settings screens against the backend: first-time account setup, password change,
 * phone and email rebinding, clearing the cache, feedback, switching language, signing out, and
 * individual and agency verification. Each test signs in a new user with a unique name so accounts
 * don't collide between runs. Verification codes are read with the code helper under a key built
 * from the channel and the address, "email " plus the address or "phone +86" plus the number, so
 * the key must match exactly what the app sends to. After each form, the outcome is checked both
 * on screen and by calling the backend, for example by logging in with the new credentials.
 */
package com.talvevio.vting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.avos.avoscloud.feedback.FeedbackThreadActivity;
import com.base.library.model.Constant;
import com.base.library.utils.SharePreferenceUtils;
import com.talvevio.vting.api.APIService;
import com.talvevio.vting.model.auth.UserModel;
import com.talvevio.vting.ui.auth.view.LoginActivity;
import com.talvevio.vting.ui.posts.audio.AudioRecorder;
import com.talvevio.vting.ui.users.me.view.AgencyCertificateActivity;
import com.talvevio.vting.ui.users.me.view.CertFinishActivity;
import com.talvevio.vting.ui.users.me.view.CertificateActivity;
import com.talvevio.vting.ui.users.me.view.EditProfileActivity;
import com.talvevio.vting.ui.users.me.view.IndividualCertificateActivity;
import com.talvevio.vting.ui.users.me.view.InitAccountActivity;
import com.talvevio.vting.ui.users.me.view.RebindActivity;
import com.talvevio.vting.ui.users.me.view.ResetPasswordActivity;
import com.talvevio.vting.ui.users.me.view.SettingActivity;
import com.talvevio.vting.widget.VtingFormEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest extends AppTestBase {

    /**
     * VtingFormEditText is tested for first so form fields get their own setText; every other id
     * is expected to be a plain EditText.
     */
    private static void type(Activity activity, int id, String text) {
        View view = activity.findViewById(id);
        if (view instanceof VtingFormEditText) {
            ((VtingFormEditText) view).setText(text);
        } else {
            ((EditText) view).setText(text);
        }
    }

    private static SettingActivity settings() {
        // Each call builds a new settings screen, so it shows the account's current state.
        return open(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
    }

    /** A signed-in account with an email and this password, set up through the backend's calls. */
    private UserModel accountWithPassword(String email, String password) {
        // The account is made through the API rather than the screens, so the password tests don't
        // rely on the init screen.
        UserModel user = login(unique("pw"));
        Map<String, String> load = new HashMap<>();
        load.put("email", email);
        APIService.createUserService().bindSendCode(load).blockingFirst();
        load.put("password", password);
        // The code is read after bindSendCode has sent it; calling init first would find no code.
        load.put("verificationCode", code("email " + email));
        APIService.createUserService().init(load).blockingFirst();
        // The model from login has no email yet, so it is set here for callers that compare
        // against it.
        user.email = email;
        return user;
    }

    private static UserModel loginWithEmail(String email, String password) {
        Map<String, String> load = new HashMap<>();
        load.put("email", email);
        load.put("password", password);
        // Logs in by email and password and returns the backend's user; a wrong password fails the
        // blocking call.
        return APIService.createAuthService().login(load).blockingFirst();
    }

    @Test
    public void settingsOpenFromProfileAndInitAccount() {
        login(unique("init"));
        MainActivity main = mineTab();
        click(main.findViewById(R.id.more));
        SettingActivity setting = started(SettingActivity.class);
        // An account with no email or password shows the init row and hides the account rows.
        assertEquals(View.VISIBLE, setting.findViewById(R.id.setting_linear_init).getVisibility());
        assertEquals(View.GONE, setting.findViewById(R.id.setting_linear_account).getVisibility());

        click(setting.findViewById(R.id.setting_init_account));
        InitAccountActivity init = started(InitAccountActivity.class);
        type(init, R.id.mine_init_edit_content, "not-a-mail");
        click(init.findViewById(R.id.mine_init_button_code));
        // A value that is neither a phone number nor an email is refused before any code is sent.
        assertEquals(string(R.string.auth_toast_error_phone_or_mail), ShadowToast.getTextOfLatestToast());

        String email = unique("init") + "@mail.example";
        type(init, R.id.mine_init_edit_content, email);
        click(init.findViewById(R.id.mine_init_button_code));
        type(init, R.id.mine_init_edit_code, code("email " + email));
        type(init, R.id.mine_init_edit_password, "abc12345");
        click(init.findViewById(R.id.init_account_image_right));
        // The screen finishes only after the backend accepts the code and the password.
        waitUntil(init::isFinishing);

        assertEquals(email, loginWithEmail(email, "abc12345").email);
        SettingActivity again = settings();
        // A new settings screen is opened because the first was built before the account had an
        // email.
        assertEquals(View.VISIBLE, again.findViewById(R.id.setting_linear_account).getVisibility());
        assertEquals(email, text(again, R.id.bind_email_text));
    }

    @Test
    public void initAccountWithAWrongCodeSaysSo() {
        login(unique("init"));
        InitAccountActivity init = open(InitAccountActivity.class, new Intent());
        type(init, R.id.mine_init_edit_content, unique("init") + "@mail.example");
        // No code was ever sent to this address, so the backend refuses it and its message is
        // shown as the toast.
        type(init, R.id.mine_init_edit_code, "1234");
        type(init, R.id.mine_init_edit_password, "abc12345");
        click(init.findViewById(R.id.init_account_image_right));
        waitUntil(() -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(init.isFinishing());
    }

    @Test
    public void passwordIsChangedAfterItsChecks() {
        String email = unique("pw") + "@mail.example";
        accountWithPassword(email, "abc12345");
        click(settings().findViewById(R.id.setting_modify_password));
        ResetPasswordActivity reset = started(ResetPasswordActivity.class);

        type(reset, R.id.mine_reset_edit_old, "abc12345");
        type(reset, R.id.mine_reset_edit_new, "xyz12345");
        type(reset, R.id.mine_reset_edit_confirm, "xyz99999");
        click(reset.findViewById(R.id.reset_password_image_right));
        // Different new and confirmed passwords are refused with the not-equal toast.
        assertEquals(string(R.string.mine_reset_password_toast_not_equals), ShadowToast.getTextOfLatestToast());
        type(reset, R.id.mine_reset_edit_new, "12");
        type(reset, R.id.mine_reset_edit_confirm, "12");
        click(reset.findViewById(R.id.reset_password_image_right));
        // Equal but too short, "12" is refused as an invalid password.
        assertEquals(string(R.string.auth_toast_invalidate_password), ShadowToast.getTextOfLatestToast());

        type(reset, R.id.mine_reset_edit_new, "xyz12345");
        type(reset, R.id.mine_reset_edit_confirm, "xyz12345");
        click(reset.findViewById(R.id.reset_password_image_right));
        waitUntil(AppTestBase::started);
        // A changed password signs the user out to the login screen.
        started(LoginActivity.class);
        assertEquals(string(R.string.mine_reset_password_toast_success), ShadowToast.getTextOfLatestToast());
        assertEquals(email, loginWithEmail(email, "xyz12345").email);
    }

    @Test
    public void phoneAndEmailAreReboundWithTheSentCode() {
        UserModel me = accountWithPassword(unique("old") + "@mail.example", "abc12345");
        SettingActivity setting = settings();
        click(setting.findViewById(R.id.setting_bind_phone));
        RebindActivity phone = started(RebindActivity.class);
        // "12345" is not a phone number, so the phone error is shown before anything is sent.
        type(phone, R.id.mine_rebind_edit_content, "12345");
        type(phone, R.id.mine_rebind_edit_code, "000000");
        click(phone.findViewById(R.id.rebind_password_image_right));
        assertEquals(string(R.string.mine_rebind_toast_phone_error), ShadowToast.getTextOfLatestToast());

        // a number typed without its +86 is the one the login screen signs in with
        String number = newPhone();
        type(phone, R.id.mine_rebind_edit_content, number);
        click(phone.findViewById(R.id.mine_rebind_button_code));
        // The app sends the code to the number with +86 in front, so the code is looked up under
        // that form.
        type(phone, R.id.mine_rebind_edit_code, code("phone +86" + number));
        click(phone.findViewById(R.id.rebind_password_image_right));
        waitUntil(phone::isFinishing);
        UserModel form = new UserModel();
        form.phone = "+86" + number;
        form.password = "abc12345";
        // Logging in with the +86 number and the old password returns the same user, so the phone
        // was rebound on that account.
        assertEquals(me.id, APIService.createAuthService().login(form).blockingFirst().id);

        click(setting.findViewById(R.id.setting_bind_email));
        RebindActivity rebind = started(RebindActivity.class);
        assertEquals(string(R.string.mine_rebind_text_mail), text(rebind, R.id.mine_rebind_text_title));
        String email = unique("new") + "@mail.example";
        type(rebind, R.id.mine_rebind_edit_content, email);
        click(rebind.findViewById(R.id.mine_rebind_button_code));
        type(rebind, R.id.mine_rebind_edit_code, code("email " + email));
        click(rebind.findViewById(R.id.rebind_password_image_right));
        waitUntil(rebind::isFinishing);
        assertEquals(string(R.string.mine_rebind_success), ShadowToast.getTextOfLatestToast());
        // The new email works with the old password and gives the same id, so rebinding kept the
        // account.
        assertEquals(me.id, loginWithEmail(email, "abc12345").id);
    }

    @Test
    public void cacheIsCleared() throws IOException {
        login(unique("cache"));
        // An empty file in the recorder's folder stands for cached audio.
        File take = new File(AudioRecorder.PATH, "take.wav");
        take.getParentFile().mkdirs();
        assertTrue(take.createNewFile());

        click(settings().findViewById(R.id.setting_clean_cache));
        // The file is already gone when the dialog opens; OK only dismisses it and shows the
        // success toast.
        assertFalse(take.exists());
        clickText(ShadowDialog.getLatestDialog(), string(R.string.btn_ok));
        assertEquals(string(R.string.mine_clean_cache_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackIsKeptInItsThread() {
        login(unique("feedback"));
        SettingActivity setting = settings();
        click(setting.findViewById(R.id.setting_feedback));
        FeedbackThreadActivity thread = started(FeedbackThreadActivity.class);
        passTime(10);
        // The count is taken first because the thread may hold entries from before.
        int before = ((ListView) thread.findViewById(R.id.feedback_list)).getCount();
        String first = unique("first");
        String second = unique("second");
        // An empty message is sent first and must not be added, so the thread grows by two, not
        // three.
        for (String message : new String[]{"", first, second}) {
            type(thread, R.id.feedback_edit, message);
            click(thread.findViewById(R.id.feedback_send));
        }

        click(setting.findViewById(R.id.setting_feedback));
        // Reopening the thread loads it again, so the messages have to come back in the order they
        // were sent.
        ListView list = started(FeedbackThreadActivity.class).findViewById(R.id.feedback_list);
        waitUntil(() -> list.getCount() == before + 2);
        assertEquals(first, list.getItemAtPosition(before));
        assertEquals(second, list.getItemAtPosition(before + 1));
    }

    @Test
    public void languageSwitchRestartsInTheOtherLanguage() {
        login(unique("lang"));
        // English is set first so the switch has a known target: from en it goes to zh.
        SharePreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), Constant.Share.language, "en");
        SettingActivity setting = settings();
        String english = string(R.string.mine_setting);
        assertTrue(shows(setting.getWindow().getDecorView(), english));

        click(setting.findViewById(R.id.setting_switch_language));
        clickText(ShadowDialog.getLatestDialog(), setting.getString(R.string.btn_ok));
        // After OK the app restarts from the main screen.
        started(MainActivity.class);
        assertEquals("zh", VTApplication.getInstance().getLanguage());

        Configuration zh = new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        zh.setLocale(Locale.CHINESE);
        // The Chinese title is read through a Chinese configuration context, so the test doesn't
        // rely on the app's current locale.
        Context chinese = RuntimeEnvironment.getApplication().createConfigurationContext(zh);
        String title = chinese.getString(R.string.mine_setting);
        assertNotEquals(english, title);
        assertTrue(shows(settings().getWindow().getDecorView(), title));
    }

    @Test
    public void logoutGoesToLogin() {
        login(unique("bye"));
        click(settings().findViewById(R.id.setting_logout));
        started(LoginActivity.class);
        // Signing out may finish after the login screen opens, so the state is awaited.
        waitUntil(() -> !VTApplication.getInstance().isLogin());
    }

    /** An ID card number (18 digits, last one the check digit) that IDCardUtil takes. */
    private static final String ID_NO = "11010519491231002X";

    @Test
    public void individualVerificationIsSubmittedWithCode() throws IOException {
        login(unique("cert"));
        click(mineTab().findViewById(R.id.btn_edit));
        click(started(EditProfileActivity.class).findViewById(R.id.edit_profile_verification_row));
        CertificateActivity certificate = started(CertificateActivity.class);
        // The choice buttons are enabled only once the verification statuses have loaded.
        waitUntil(() -> certificate.findViewById(R.id.individual).isEnabled());

        click(certificate.findViewById(R.id.individual));
        IndividualCertificateActivity form = started(IndividualCertificateActivity.class);
        type(form, R.id.mine_certificate_text_name, "Li Lei");
        // This number differs from ID_NO only in its last character, and the form refuses it.
        type(form, R.id.mine_certificate_text_id, "110105194912310021");
        click(form.findViewById(R.id.mine_certificate_btn_submit));
        assertEquals(string(R.string.mine_certificate_toast_id_error), ShadowToast.getTextOfLatestToast());

        type(form, R.id.mine_certificate_text_id, ID_NO);
        click(form.findViewById(R.id.mine_certificate_btn_submit));
        // With a valid number the next check is the front image, which has not been picked yet.
        assertEquals(string(R.string.mine_certificate_toast_id_front), ShadowToast.getTextOfLatestToast());
        click(form.findViewById(R.id.mine_certificate_image_front));
        pickImage(form);
        click(form.findViewById(R.id.mine_certificate_image_back));
        pickImage(form);
        String phone = newPhone();
        type(form, R.id.mine_certificate_text_phone, phone);
        click(form.findViewById(R.id.mine_certificate_btn_code));
        type(form, R.id.mine_certificate_text_code, code("phone +86" + phone));
        click(form.findViewById(R.id.mine_certificate_btn_submit));
        waitUntil(AppTestBase::started);
        CertFinishActivity finish = started(CertFinishActivity.class);
        assertTrue(shows(finish.getWindow().getDecorView(), string(R.string.mine_certificate_individual)));

        CertificateActivity after = open(CertificateActivity.class, new Intent(RuntimeEnvironment.getApplication(), CertificateActivity.class));
        // the two statuses come back in either order
        waitUntil(() -> !after.findViewById(R.id.individual).isEnabled() && after.findViewById(R.id.agency).isEnabled());
    }

    @Test
    public void agencyVerificationIsSubmittedWithCode() throws IOException {
        login(unique("agency"));
        CertificateActivity certificate = open(CertificateActivity.class, new Intent(RuntimeEnvironment.getApplication(), CertificateActivity.class));
        waitUntil(() -> certificate.findViewById(R.id.agency).isEnabled());
        click(certificate.findViewById(R.id.agency));
        AgencyCertificateActivity form = started(AgencyCertificateActivity.class);

        type(form, R.id.mine_certificate_text_agency_name, "Acme");
        type(form, R.id.mine_certificate_text_agency_address, "1 Road");
        type(form, R.id.mine_certificate_text_agency_phone, "13800138001");
        type(form, R.id.mine_certificate_text_name, "Han Meimei");
        type(form, R.id.mine_certificate_text_id, ID_NO);
        // All five images are picked in turn; each click opens a picker and pickImage returns an
        // image to the form.
        for (int id : new int[]{R.id.mine_certificate_image_front, R.id.mine_certificate_image_back,
                R.id.mine_certificate_image_agency_material, R.id.mine_certificate_image_legal_front,
                R.id.mine_certificate_image_legal_back}) {
            click(form.findViewById(id));
            pickImage(form);
        }
        String phone = newPhone();
        type(form, R.id.mine_certificate_text_phone, phone);
        click(form.findViewById(R.id.mine_certificate_btn_code));
        type(form, R.id.mine_certificate_text_code, code("phone +86" + phone));
        click(form.findViewById(R.id.mine_certificate_btn_submit));
        waitUntil(AppTestBase::started);
        CertFinishActivity finish = started(CertFinishActivity.class);
        // The finish screen names the kind of verification just submitted.
        assertTrue(shows(finish.getWindow().getDecorView(), string(R.string.mine_certificate_agency)));
    }
}
