package com.talvevio.vting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.talvevio.vting.api.APIService;
import com.talvevio.vting.model.auth.UserModel;
import com.talvevio.vting.model.posts.PostsModel;
import com.talvevio.vting.model.posts.VoiceModel;
import com.talvevio.vting.ui.users.UserActivity;
import com.talvevio.vting.ui.users.me.view.EditProfileActivity;
import com.talvevio.vting.ui.users.me.view.FollowActivity;
import com.talvevio.vting.ui.users.me.view.ProfileFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.leancloud.chatkit.activity.LCIMConversationActivity;
import cn.leancloud.chatkit.utils.LCIMConstants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest extends AppTestBase {

    /** Screens the tests opened; closed after each test so none lingers into the next. */
    private static final List<ActivityController<? extends Activity>> OPENED = new ArrayList<>();

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(controller);
        return controller.get();
    }

    /** The Activity the app started last, opened as the system would (as next() does). */
    static <T extends Activity> T started(Class<T> expected) {
        Intent intent = nextIntent();
        assertNotNull("no activity started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return open(expected, intent);
    }

    @After
    public void closeScreens() {
        closeAll();
    }

    static void closeAll() {
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            OPENED.get(i).pause().stop().destroy();
        }
        OPENED.clear();
    }

    static String unique(String prefix) {
        return prefix + System.nanoTime();
    }

    /** An account made by a social login, as the app's sign-in makes it. */
    static UserModel account(String name) {
        Map<String, String> load = new HashMap<>();
        load.put("platform", "google");
        load.put("platformUserId", name);
        load.put("nickname", name);
        return APIService.createAuthService().loginSocial(load).blockingFirst();
    }

    /** Signs a new account in and makes it the app's current user. */
    static UserModel login(String name) {
        UserModel user = account(name);
        VTApplication.getInstance().setUser(user);
        return user;
    }

    /** Whether a shown TextView under the view holds exactly this text. */
    static boolean shows(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Clicks, then lets the main looper run (ButterKnife takes one click per frame). */
    static void click(View view) {
        assertTrue(view.performClick());
        passTime(10);
    }

    static void clickText(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        click(found.get(0));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Gives an image picker result (one small PNG) to the activity that asked for it. */
    static void pickImage(Activity activity) throws IOException {
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        nextIntent();
        File png = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        }
        ImageItem item = new ImageItem();
        item.path = png.getAbsolutePath();
        item.name = png.getName();
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(Collections.singletonList(item)));
        shadowOf(activity).receiveResult(request, ImagePicker.RESULT_CODE_ITEMS, data);
    }

    static MainActivity mineTab() {
        return open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("index", 3));
    }

    /** A voice post of the current user, as the publish screen sends it. */
    static PostsModel voicePost(String text) {
        PostsModel post = new PostsModel();
        post.voice = new VoiceModel();
        post.voice.url = "/posts/" + text + ".wav";
        post.voice.text = text;
        post.voice.milliseconds = 3000;
        post.voice.waveSamples = new ArrayList<>(Arrays.asList(10, 50, 90));
        return APIService.createPostsService().post(post).blockingFirst();
    }

    @Test
    public void ownProfileShowsMeWithMomentAndFavoriteTabs() {
        String liked = unique("liked");
        login(unique("author"));
        String likedId = voicePost(liked).id;
        String name = unique("me");
        login(name);
        String mine = unique("mine");
        voicePost(mine);
        APIService.createPostsService().favorite(likedId).blockingFirst();

        MainActivity main = mineTab();

        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof ProfileFragment);
        assertEquals(name, text(main, R.id.profile_name));
        assertEquals(string(R.string.mine_me), text(main, R.id.toolbar_title));
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_edit).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.btn_follow).getVisibility());
        ViewPager pager = main.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(string(R.string.profile_tab_favorite), pager.getAdapter().getPageTitle(2));
        waitUntil(() -> shows(pager, mine) && shows(pager, liked));
    }

    @Test
    public void otherProfileIsLoadedAndFollowedThenUnfollowed() {
        UserModel other = account(unique("other"));
        login(unique("fan"));

        UserActivity screen = userScreen(other);
        waitUntil(() -> other.nickname.equals(text(screen, R.id.profile_name)));
        ViewPager pager = screen.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(string(R.string.mine_button_follow), text(screen, R.id.btn_follow));
        assertEquals("0", text(screen, R.id.profile_follower_count));

        click(screen.findViewById(R.id.btn_follow));
        waitUntil(() -> string(R.string.mine_button_following).equals(text(screen, R.id.btn_follow)));
        assertEquals("1", text(screen, R.id.profile_follower_count));
        assertTrue(APIService.createUserService().info(other.id).blockingFirst().following());

        click(screen.findViewById(R.id.btn_follow));
        waitUntil(() -> string(R.string.mine_button_follow).equals(text(screen, R.id.btn_follow)));
        assertFalse(APIService.createUserService().info(other.id).blockingFirst().following());
    }

    /** The profile screen as UserActivity.start opens it. */
    static UserActivity userScreen(UserModel user) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserActivity.class)
                .putExtra(ProfileFragment.class.getName(), user);
        return open(UserActivity.class, intent);
    }

    @Test
    public void messageButtonOpensChatWithTheUser() {
        UserModel other = account(unique("pal"));
        login(unique("talker"));
        UserActivity screen = userScreen(other);
        waitUntil(() -> other.nickname.equals(text(screen, R.id.profile_name)));

        click(screen.findViewById(R.id.btn_message));
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        Intent intent = nextIntent();
        assertEquals(LCIMConstants.CONVERSATION_ITEM_CLICK_ACTION, intent.getAction());
        assertEquals(LCIMConversationActivity.class.getName(), RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        assertNotNull(intent.getStringExtra(LCIMConstants.CONVERSATION_ID));
    }

    @Test
    public void coverIsChangedFromOwnProfile() throws IOException {
        UserModel me = login(unique("cover"));
        MainActivity main = mineTab();

        click(main.findViewById(R.id.profile_banner_bg));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.change_cover));
        pickImage(main);

        waitUntil(() -> APIService.createUserService().info(me.id).blockingFirst().profileCover != null);
        assertTrue(APIService.createUserService().info(me.id).blockingFirst().profileCover.contains("/user/"));
    }

    @Test
    public void profileIsEditedAndShownOnMine() throws IOException {
        login(unique("edit"));
        MainActivity main = mineTab();
        click(main.findViewById(R.id.btn_edit));
        EditProfileActivity edit = started(EditProfileActivity.class);

        // a nickname with a space is refused
        ((EditText) edit.findViewById(R.id.edit_profile_edit_nickname)).setText("bad name");
        click(edit.findViewById(R.id.edit_profile_save));
        assertEquals(string(R.string.auth_toast_wrong_nick_name), ShadowToast.getTextOfLatestToast());

        String name = unique("Edited");
        ((EditText) edit.findViewById(R.id.edit_profile_edit_nickname)).setText(name);
        ((EditText) edit.findViewById(R.id.edit_profile_edit_bio)).setText("Hello there");
        click(edit.findViewById(R.id.edit_profile_avatar_row));
        pickImage(edit);
        Dialog uploading = ShadowDialog.getLatestDialog();
        waitUntil(() -> !uploading.isShowing());
        click(edit.findViewById(R.id.edit_profile_gender_row));
        Dialog gender = ShadowDialog.getLatestDialog();
        click(gender.findViewById(R.id.mine_gender_linear_female));
        click(gender.findViewById(R.id.mine_gender_ok));
        assertEquals(string(R.string.label_gender_female), text(edit, R.id.edit_profile_text_gender));
        click(edit.findViewById(R.id.edit_profile_birthday_row));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        assertEquals("2000-1-1", text(edit, R.id.edit_profile_text_birthday));

        click(edit.findViewById(R.id.edit_profile_save));
        waitUntil(edit::isFinishing);
        assertEquals(string(R.string.auth_update_success), ShadowToast.getTextOfLatestToast());
        assertEquals(name, text(main, R.id.profile_name));
        assertEquals("Hello there", text(main, R.id.about_content));
        assertEquals(View.VISIBLE, main.findViewById(R.id.gender).getVisibility());
        UserModel saved = VTApplication.getInstance().getUser_2();
        assertEquals("F", saved.gender);
        assertEquals("2000-1-1", saved.birthday);
        assertTrue(saved.avatar.contains("/user/"));
        assertTrue(Integer.parseInt(saved.getAge()) >= 26);
    }

    @Test
    public void followingsAndFollowersListsAndUserSearch() {
        String tag = unique("friend");
        UserModel friend = account(tag);
        UserModel me = login(unique("lister"));
        APIService.createUserService().follow("" + friend.id).blockingFirst();

        MainActivity main = mineTab();
        click(main.findViewById(R.id.following_container));
        FollowActivity followings = started(FollowActivity.class);
        waitUntil(() -> shows(followings.findViewById(R.id.recycler), tag));

        click(main.findViewById(R.id.follower_container));
        FollowActivity followers = started(FollowActivity.class);
        waitUntil(() -> followers.findViewById(R.id.text_empty).getVisibility() == View.VISIBLE);
        assertEquals(string(R.string.mine_follower_hint_empty), text(followers, R.id.text_empty));

        click(followings.findViewById(R.id.action_bar_image_search));
        Dialog search = ShadowDialog.getLatestDialog();
        EditText key = search.findViewById(R.id.action_bar_following_edit);
        key.setText(tag);
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> shows(search.findViewById(R.id.recycler), tag));
        assertFalse(shows(search.findViewById(R.id.recycler), me.nickname));
    }
}
