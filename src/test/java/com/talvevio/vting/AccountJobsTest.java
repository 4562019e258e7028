/*
 * Drives the app's account screens under Robolectric against the backend that AppTestBase starts,
 * with one user flow per test. Accounts are made straight through the auth service by register,
 * which reads the verification code back from the captured console. Each screen is filled with
 * type, its links fired with clickLink and its buttons pressed with click. Every activity the app
 * starts is then taken with next or nextIntent before the flow goes on. The third-party tests set
 * the standin.signin system properties, which decide the account a provider button signs in. The
 * restore method clears these properties after each test.
 */
package com.talvevio.vting;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.talvevio.vting.api.APIService;
import com.talvevio.vting.model.auth.UserModel;
import com.talvevio.vting.ui.auth.view.AuthEmailFragment;
import com.talvevio.vting.ui.auth.view.ForgetPasswordActivity;
import com.talvevio.vting.ui.auth.view.LoginActivity;
import com.talvevio.vting.ui.auth.view.RegisterActivity;
import com.talvevio.vting.ui.auth.view.SelectDNAActivity;
import com.talvevio.vting.ui.auth.view.UpdateInfoActivity;
import com.talvevio.vting.ui.auth.view.ValidateCodeActivity;
import com.talvevio.vting.ui.auth.view.ValidateEmailFragment;
import com.talvevio.vting.ui.common.HtmlActivity;
import com.talvevio.vting.ui.common.SSOActivity;
import com.talvevio.vting.ui.users.UserActivity;
import com.talvevio.vting.ui.users.me.view.ResetPasswordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account jobs: log in, third-party log in, privacy page, register, forgot password (both flows),
 * forced re-login. Codes the backend sends are read from its console.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends AppTestBase {

    @Before
    public void grantPhoneState() {
        // the app asks for it on the login screen, and closes that screen when it is denied
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void restore() {
        shadowOf(Looper.getMainLooper()).idle();
        System.clearProperty("standin.signin.umeng");
        System.clearProperty("standin.signin.facebook");
        System.clearProperty("standin.signin.google");
    }

    /** An account made through the backend's own register calls. */
    private UserModel register(String phone, String email, String password) {
        // Only phone or email is set. sendCode must come first, so the backend prints the code
        // that code() later finds in the console.
        UserModel contact = new UserModel();
        contact.phone = phone;
        contact.email = email;
        APIService.createAuthService().sendCode(contact).blockingFirst();
        Map<String, String> form = new HashMap<>();
        // Phone wins when both are given. For example, register("+86139…", null, pw) sends the key
        // phone with the +86 number.
        form.put(phone != null ? "phone" : "email", phone != null ? phone : email);
        // Burns one fresh number and keeps its last six digits. 13900012345 becomes acct012345, so
        // nicknames differ between calls.
        form.put("nickname", "acct" + newPhone().substring(5));
        form.put("password", password);
        // Builds the target in the form lastCode matches, "phone " plus the full number with +86,
        // or "email " plus the address.
        form.put("verificationCode", code(phone != null ? "phone " + phone : "email " + email));
        // Blocks the test thread until the backend answers, so the account exists before any
        // screen is opened.
        return APIService.createAuthService().register(form).blockingFirst();
    }

    private static void type(View field, String text) {
        // Takes either an EditText or a view holding one under R.id.edit_text, so a test can pass
        // a field wrapper found by its layout id.
        EditText edit = field instanceof EditText ? (EditText) field : (EditText) field.findViewById(R.id.edit_text);
        edit.setText(text);
    }

    private static void clickLink(TextView view) {
        // A performClick on the TextView does not reach a span, so the first ClickableSpan is
        // fired directly. The text must be Spanned and hold at least one span, or this throws.
        ClickableSpan[] spans = ((Spanned) view.getText()).getSpans(0, view.getText().length(), ClickableSpan.class);
        spans[0].onClick(view);
    }

    private static String toast() {
        // The newest toast of the whole test, so a check right after a step can still see an older
        // toast if that step shows none.
        return ShadowToast.getTextOfLatestToast();
    }

    /** The view of a pager's page, by its fragment's class. */
    private static View page(FragmentActivity activity, Class<? extends Fragment> type) {
        // Only fragments already added to the activity are searched. This is why callers idle the
        // main looper after switching pager pages.
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(page)) {
                return page.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static LoginActivity login() {
        // Built with buildActivity rather than open, so closeScreens leaves it alone after the
        // test.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void logInWithPhoneAndPassword() {
        // The account is registered with +86, but only the bare number is typed. The final check
        // expects the stored phone to carry +86.
        String phone = newPhone();
        register("+86" + phone, null, "a1234567");
        LoginActivity login = login();
        type(login.findViewById(R.id.auth_login_edit_account), phone);
        type(login.findViewById(R.id.auth_login_edit_password), "a1234567");
        assertTrue(login.findViewById(R.id.auth_login_button).isEnabled());

        click(login.findViewById(R.id.auth_login_button));
        // isLogin turns true only after the backend's answer reaches the main looper, so it is
        // awaited rather than checked once.
        waitUntil(() -> VTApplication.getInstance().isLogin());
        passTime(1000);

        next(MainActivity.class);
        assertEquals("+86" + phone, VTApplication.getInstance().getUser_2().phone);
    }

    @Test
    public void logInAfterTheScreenIsRecreated() {
        String phone = newPhone();
        register("+86" + phone, null, "a1234567");
        // recreate() destroys and rebuilds the screen before anything is typed, so the flow runs
        // on the new instance's views.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().recreate().get();
        type(login.findViewById(R.id.auth_login_edit_account), phone);
        type(login.findViewById(R.id.auth_login_edit_password), "a1234567");
        assertTrue(login.findViewById(R.id.auth_login_button).isEnabled());

        click(login.findViewById(R.id.auth_login_button));
        waitUntil(() -> VTApplication.getInstance().isLogin());
    }

    @Test
    public void logInRules() {
        String email = "acct" + newPhone() + "@mail.example";
        register(null, email, "a1234567");
        LoginActivity login = login();
        View account = login.findViewById(R.id.auth_login_edit_account);
        View password = login.findViewById(R.id.auth_login_edit_password);

        // Five digits is neither a phone number nor an email. The toast is checked right after
        // click, so it must appear without a backend round trip.
        type(account, "12345");
        type(password, "a1234567");
        click(login.findViewById(R.id.auth_login_button));
        assertEquals(string(R.string.auth_toast_error_phone_or_mail), toast());

        type(account, newPhone());
        // The number is now valid, but this password is refused on the screen with the password
        // hint. a1234567 passes the same check elsewhere.
        type(password, "1abcdefg");
        click(login.findViewById(R.id.auth_login_button));
        assertEquals(string(R.string.auth_toast_hint_password), toast());

        // the email tab, with a password the server refuses
        ((ViewPager) login.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Idling lets the pager create the email page's fragment so page() can find it.
        shadowOf(Looper.getMainLooper()).idle();
        View emailPage = page(login, AuthEmailFragment.class);
        type(emailPage.findViewById(R.id.auth_login_edit_account), email);
        type(emailPage.findViewById(R.id.auth_login_edit_password), "a7654321");
        click(login.findViewById(R.id.auth_login_button));
        // The refusal comes from the backend, so the toast text is awaited. started() then shows
        // that no screen was opened.
        waitUntil(() -> "Wrong password".equals(toast()));
        assertFalse(started());
    }

    @Test
    public void logInWithThirdParty() {
        LoginActivity login = login();
        View wechat = login.findViewById(R.id.auth_login_third_part).findViewWithTag("WECHAT");

        // No sign-in property is set yet. The WECHAT button is expected to end in the cancel toast
        // within 100 ms of looper time.
        click(wechat);
        passTime(100);
        assertEquals(string(R.string.auth_toast_third_part_login_cancel), toast());

        // The fields are separated by |: a fresh id, then the nickname, a photo URL and one more
        // field. The nickname is checked once the account is signed in.
        System.setProperty("standin.signin.umeng", "wx-" + newPhone() + "|Li Lei|http://127.0.0.1/a.png|男");
        click(wechat);
        waitUntil(AccountJobsTest::started);

        next(MainActivity.class);
        // isLogin is awaited, not asserted, after MainActivity has been taken off the start queue.
        waitUntil(() -> VTApplication.getInstance().isLogin());
        assertEquals("Li Lei", VTApplication.getInstance().getUser_2().nickname);

        // Facebook's name, and Google's name and photo, become the new accounts'
        System.setProperty("standin.signin.facebook", "fb-" + newPhone() + "|Han Meimei");
        // A new login screen is opened for the FACEBOOK button, while the earlier one is left as
        // it was.
        login = login();
        click(login.findViewById(R.id.auth_login_third_part).findViewWithTag("FACEBOOK"));
        // The current user stays Li Lei until the new account signs in, so its nickname is
        // awaited.
        waitUntil(() -> "Han Meimei".equals(VTApplication.getInstance().getUser_2().nickname));
        // Takes MainActivity's start off the queue without building it. The next nextIntent in
        // signInWithGoogle then sees the sign-in hub first.
        nextIntent(MainActivity.class);
        signInWithGoogle("g-" + newPhone() + "|Lin Tao|http://127.0.0.1/b.png");
        waitUntil(() -> "Lin Tao".equals(VTApplication.getInstance().getUser_2().nickname));
        assertEquals("http://127.0.0.1/b.png", VTApplication.getInstance().getUser_2().avatar);
        // a Google account without a photo gives none
        nextIntent(MainActivity.class);
        // The account string here has no photo field, unlike the one above.
        signInWithGoogle("g-" + newPhone() + "|Wu Fang");
        waitUntil(() -> "Wu Fang".equals(VTApplication.getInstance().getUser_2().nickname));
        assertEquals("", VTApplication.getInstance().getUser_2().avatar);
    }

    /** Google's button on a new login screen, answered by the account "id|name[|photoUrl]". */
    private static void signInWithGoogle(String account) {
        // Must be set before the click, so the hub built from the captured intent answers with
        // this account.
        System.setProperty("standin.signin.google", account);
        LoginActivity login = login();
        click(login.findViewById(R.id.auth_login_third_part).findViewWithTag("GOOGLE"));
        // The GOOGLE button must start SignInHubActivity. Its intent is then built into a real hub
        // under Robolectric.
        Intent signIn = nextIntent(SignInHubActivity.class);
        Activity hub = Robolectric.buildActivity(SignInHubActivity.class, signIn).setup().get();
        // Hands the hub's result intent back to the login screen with RESULT_OK, as the system
        // would deliver it to onActivityResult.
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, shadowOf(hub).getResultIntent());
    }

    @Test
    public void readPrivacyPolicy() {
        // Fires the first span of the privacy text on a fresh login screen.
        clickLink(login().findViewById(R.id.text_privacy_protocols));

        HtmlActivity page = next(HtmlActivity.class);
        assertEquals(string(R.string.auth_privacy_protocols), page.getBarTitle());
        // The WebView's last loaded URL is read through its Robolectric shadow.
        assertEquals("http://www.app.example/ysxy", shadowOf(find(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
    }

    @Test
    public void registerByPhoneThenPickDNA() {
        String phone = newPhone();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Only the bare number is typed, yet the code is looked up under +86. The screen is thus
        // expected to add the country code before asking for a code.
        type(register.findViewById(R.id.auth_edit_account), phone);
        click(register.findViewById(R.id.auth_next));
        waitUntil(AccountJobsTest::started);

        ValidateCodeActivity validate = next(ValidateCodeActivity.class);
        // resend: a new code, and the countdown in place of the link
        clickLink(validate.findViewById(R.id.description));
        // The wait ends once the description ends in s, meaning the resend link was replaced by
        // the countdown.
        waitUntil(() -> ((TextView) validate.findViewById(R.id.description)).getText().toString().endsWith("s"));
        // lastCode keeps the last match in the console, so this is the resent code rather than the
        // first one.
        String code = code("phone +86" + phone);
        type(validate.findViewById(R.id.verify), code);
        click(validate.findViewById(R.id.auth_next));

        UpdateInfoActivity update = next(UpdateInfoActivity.class);
        // The underscore is accepted here, while registerRules shows that a space or ! is refused.
        type(update.findViewById(R.id.username), "Han_Mei");
        type(update.findViewById(R.id.password), "b1234567");
        click(update.findViewById(R.id.auth_next));
        waitUntil(AccountJobsTest::started);

        SelectDNAActivity dna = next(SelectDNAActivity.class);
        RecyclerView grid = dna.findViewById(R.id.recycler);
        // Picking the first tile is what enables the next button.
        click(grid.getChildAt(0));
        assertTrue(dna.findViewById(R.id.auth_next).isEnabled());
        click(dna.findViewById(R.id.auth_next));
        waitUntil(AccountJobsTest::started);

        next(MainActivity.class);
        // Reads the profile back as the now-current user. The tags must hold exactly the car
        // label, expected to belong to the first tile.
        UserModel me = APIService.createUserService().info().blockingFirst();
        assertEquals("Han_Mei", me.nickname);
        assertEquals(Arrays.asList(string(R.string.mine_setting_dna_key_car)), me.tags);
    }

    @Test
    public void registerRules() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Refused on the screen, so the toast is checked straight after click.
        type(register.findViewById(R.id.auth_edit_account), "12345");
        click(register.findViewById(R.id.auth_next));
        assertEquals(string(R.string.auth_toast_error_phone), toast());
        ((ViewPager) register.findViewById(R.id.register_view_pager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The email page exists only after the pager switch and the idle above.
        View emailPage = page(register, ValidateEmailFragment.class);
        type(emailPage.findViewById(R.id.auth_edit_account), "han@mei");
        click(emailPage.findViewById(R.id.auth_next));
        assertEquals(string(R.string.auth_toast_error_mail), toast());

        String phone = "+86" + newPhone();
        UserModel contact = new UserModel();
        contact.phone = phone;
        APIService.createAuthService().sendCode(contact).blockingFirst();
        // Picks a code certain to differ from the one sent: 2222 if the real one is 1111,
        // otherwise 1111.
        String wrong = code("phone " + phone).equals("1111") ? "2222" : "1111";
        // Opens the code screen through its own start method, without the register screen. The
        // code was already sent through the service above.
        ValidateCodeActivity.start(register, phone, true);
        ValidateCodeActivity validate = next(ValidateCodeActivity.class);
        type(validate.findViewById(R.id.verify), wrong);
        // The wrong code is not refused at this step. UpdateInfoActivity is still expected to open
        // next, and the backend only refuses the code at the final submit.
        click(validate.findViewById(R.id.auth_next));

        UpdateInfoActivity update = next(UpdateInfoActivity.class);
        // The space and ! make the nickname fail on the screen before any request is made.
        type(update.findViewById(R.id.username), "Han Mei!");
        type(update.findViewById(R.id.password), "b1234567");
        click(update.findViewById(R.id.auth_next));
        assertEquals(string(R.string.auth_toast_wrong_nick_name), toast());

        type(update.findViewById(R.id.username), "HanMei");
        // Too short, so the password hint is shown while the nickname now passes.
        type(update.findViewById(R.id.password), "b12");
        click(update.findViewById(R.id.auth_next));
        assertEquals(string(R.string.auth_toast_hint_password), toast());

        type(update.findViewById(R.id.password), "b1234567");
        click(update.findViewById(R.id.auth_next));
        // Only once both fields pass does the form reach the backend, which refuses the wrong
        // code. No screen follows afterwards.
        waitUntil(() -> "Wrong verification code".equals(toast()));
        assertFalse(started());
    }

    @Test
    public void forgotPasswordFromLogin() {
        String phone = newPhone();
        register("+86" + phone, null, "a1234567");
        LoginActivity login = login();
        // The forgot-password link is the right button inside the password field's wrapper view.
        click(login.findViewById(R.id.auth_login_edit_password).findViewById(R.id.right_btn));

        ForgetPasswordActivity forget = next(ForgetPasswordActivity.class);
        type(forget.findViewById(R.id.auth_login_edit_account), phone);
        click(forget.findViewById(R.id.auth_submit));
        waitUntil(AccountJobsTest::started);

        ValidateCodeActivity validate = next(ValidateCodeActivity.class);
        type(validate.findViewById(R.id.verify), code("phone +86" + phone));
        click(validate.findViewById(R.id.auth_next));

        UpdateInfoActivity update = next(UpdateInfoActivity.class);
        // In the forgot flow the nickname field is hidden, and only a new password is asked for.
        assertEquals(View.GONE, update.findViewById(R.id.username).getVisibility());
        type(update.findViewById(R.id.password), "c1234567");
        click(update.findViewById(R.id.auth_next));
        waitUntil(AccountJobsTest::started);

        assertEquals(string(R.string.auth_update_success), toast());
        next(LoginActivity.class);
        UserModel form = new UserModel();
        form.phone = "+86" + phone;
        form.password = "c1234567";
        // Logs in through the auth service directly with the new password. A non-null token means
        // the backend took the change.
        assertNotNull(APIService.createAuthService().login(form).blockingFirst().jwtToken);
    }

    @Test
    public void forgotPasswordFromSettings() {
        String email = "acct" + newPhone() + "@mail.example";
        // The settings screens need a current user, so the new account is made the app's user.
        VTApplication.getInstance().setUser(register(null, email, "a1234567"));
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        click(reset.findViewById(R.id.text_forget_password));

        com.talvevio.vting.ui.users.me.view.ForgetPasswordActivity forget =
                next(com.talvevio.vting.ui.users.me.view.ForgetPasswordActivity.class);
        TextView button = forget.findViewById(R.id.btn_code);
        // The button's label before the tap. Any change to it shows the code request was handled.
        String label = button.getText().toString();
        type(forget.findViewById(R.id.edit_content), email);
        click(button);
        waitUntil(() -> !button.getText().toString().equals(label));

        type(forget.findViewById(R.id.edit_code), code("email " + email));
        type(forget.findViewById(R.id.edit_password_new), "d1234567");
        // Passwords that differ are refused on the screen with a toast.
        type(forget.findViewById(R.id.edit_password_confirm), "d7654321");
        click(forget.findViewById(R.id.action_bar_text_right));
        assertEquals(string(R.string.mine_reset_password_toast_not_equals), toast());

        type(forget.findViewById(R.id.edit_password_new), "d12");
        // The confirmation still reads d7654321, yet the length toast shows rather than the
        // mismatch one. So the password's own check runs before the match check.
        click(forget.findViewById(R.id.action_bar_text_right));
        assertEquals(string(R.string.auth_toast_invalidate_password), toast());

        type(forget.findViewById(R.id.edit_password_new), "d1234567");
        type(forget.findViewById(R.id.edit_password_confirm), "d1234567");
        click(forget.findViewById(R.id.action_bar_text_right));
        // With matching, valid passwords the reset goes to the backend, and LoginActivity is
        // expected next.
        waitUntil(AccountJobsTest::started);

        next(LoginActivity.class);
        UserModel form = new UserModel();
        form.email = email;
        form.password = "d1234567";
        assertNotNull(APIService.createAuthService().login(form).blockingFirst().jwtToken);
    }

    @Test
    public void forcedReLogin() {
        UserModel other = register("+86" + newPhone(), null, "a1234567");
        UserModel me = register("+86" + newPhone(), null, "a1234567");
        // A token the backend will refuse, so the profile's first call fails for the session.
        me.jwtToken = "expired";
        VTApplication.getInstance().setUser(me);

        // a call the server refuses for the session
        ActivityController<UserActivity> profile = Robolectric.buildActivity(UserActivity.class, profile(other)).setup();
        waitUntil(AccountJobsTest::started);

        SSOActivity sso = next(SSOActivity.class);
        assertEquals(string(R.string.sso_logout), ((TextView) sso.findViewById(R.id.message)).getText().toString());
        // The session is cleared after the refusal arrives, so the logout is awaited.
        waitUntil(() -> !VTApplication.getInstance().isLogin());
        click(sso.findViewById(R.id.positiveButton));
        // each refused call of the profile asks for this screen once more
        Intent login = nextIntent();
        // Other refused calls of the profile queue extra SSOActivity starts, and these are skipped
        // until another intent comes.
        while (login.getComponent().getClassName().equals(SSOActivity.class.getName())) {
            login = nextIntent();
        }
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(sso.isFinishing());
        // Built without open, so closeScreens would not destroy it.
        profile.destroy(); // the login screen clears the task
    }

    @Test
    public void guestGate() {
        UserModel other = register("+86" + newPhone(), null, "a1234567");
        // A guest session from the auth service. Tapping follow on another user's profile is
        // expected to open SSOActivity.
        VTApplication.getInstance().setUser(APIService.createAuthService().loginGuest().blockingFirst());
        UserActivity user = Robolectric.buildActivity(UserActivity.class, profile(other)).setup().get();
        click(user.findViewById(R.id.btn_follow));
        next(SSOActivity.class);
    }
}
