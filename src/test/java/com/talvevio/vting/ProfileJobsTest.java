/*
 * Drives the profile screens under Robolectric: the own profile on the mine tab, other users'
 * profiles, following, messaging, cover and profile editing, the birthday picker, follow lists and
 * profile tab visibility. Tests sign in through inherited helpers, set up data through the backend
 * services, then open screens and poll with waitUntil while the screens load asynchronously.
 * Several tests check both what the screen shows and what the backend or the app's stored user
 * holds afterwards.
 */
package com.talvevio.vting;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.base.library.ui.view.wheelview.WheelView;
import com.talvevio.vting.api.APIService;
import com.talvevio.vting.model.auth.UserModel;
import com.talvevio.vting.model.event.FollowingEvent;
import com.talvevio.vting.ui.im.ChatRoomActivity;
import com.talvevio.vting.ui.posts.view.MomentFragment;
import com.talvevio.vting.ui.users.UserActivity;
import com.talvevio.vting.ui.users.me.view.EditProfileActivity;
import com.talvevio.vting.ui.users.me.view.FollowActivity;
import com.talvevio.vting.ui.users.me.view.ProfileFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.function.Supplier;
import java.util.stream.Stream;

import cn.leancloud.chatkit.utils.LCIMConstants;
import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest extends AppTestBase {

    @Test
    public void ownProfileShowsMeWithMomentAndFavoriteTabs() {
        // One user posts first so that the second user has someone else's post to favorite; the
        // second login then posts its own.
        String liked = unique("liked");
        login(unique("author"));
        String likedId = post(liked, false).id;
        String name = unique("me");
        login(name);
        String mine = unique("mine");
        post(mine, false);
        APIService.createPostsService().favorite(likedId).blockingFirst();

        MainActivity main = mineTab();

        // The mine tab places ProfileFragment in the main container; its own-profile mode shows
        // edit instead of follow.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof ProfileFragment);
        assertEquals(name, text(main, R.id.profile_name));
        assertEquals(string(R.string.mine_me), text(main, R.id.toolbar_title));
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_edit).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.btn_follow).getVisibility());
        ViewPager pager = main.findViewById(R.id.view_pager);
        // The own profile has three tabs, the third being favorites, where the liked post appears.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(string(R.string.profile_tab_favorite), pager.getAdapter().getPageTitle(2));
        waitUntil(() -> shows(pager, mine) && shows(pager, liked));
    }

    @Test
    public void otherProfileIsLoadedAndFollowedThenUnfollowed() {
        UserModel other = account(unique("other"));
        login(unique("fan"));

        UserActivity screen = open(UserActivity.class, profile(other));
        waitUntil(() -> other.nickname.equals(text(screen, R.id.profile_name)));
        ViewPager pager = screen.findViewById(R.id.view_pager);
        // Another user's profile has two tabs, one fewer than the own profile with its favorites
        // tab.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(string(R.string.mine_button_follow), text(screen, R.id.btn_follow));
        assertEquals("0", text(screen, R.id.profile_follower_count));

        click(screen.findViewById(R.id.btn_follow));
        waitUntil(() -> string(R.string.mine_button_following).equals(text(screen, R.id.btn_follow)));
        // The follower count rises from 0 to 1 on screen, and the backend confirms following.
        assertEquals("1", text(screen, R.id.profile_follower_count));
        assertTrue(APIService.createUserService().info(other.id).blockingFirst().following());

        // A second tap on the same button unfollows.
        click(screen.findViewById(R.id.btn_follow));
        waitUntil(() -> string(R.string.mine_button_follow).equals(text(screen, R.id.btn_follow)));
        assertFalse(APIService.createUserService().info(other.id).blockingFirst().following());
    }

    @Test
    public void messageButtonOpensChatWithTheUser() {
        UserModel other = account(unique("pal"));
        login(unique("talker"));
        UserActivity screen = open(UserActivity.class, profile(other));
        waitUntil(() -> other.nickname.equals(text(screen, R.id.profile_name)));

        click(screen.findViewById(R.id.btn_message));
        waitUntil(AppTestBase::started);

        Intent intent = nextIntent();
        assertEquals(LCIMConstants.CONVERSATION_ITEM_CLICK_ACTION, intent.getAction());
        assertEquals(ChatRoomActivity.class.getName(), RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        // The intent must carry the id of the chat created or found for that user.
        assertNotNull(intent.getStringExtra(LCIMConstants.CONVERSATION_ID));
    }

    @Test
    public void profileLeftBeforeItsChatIsReadyOpensNoChat() {
        UserModel other = account(unique("pal"));
        login(unique("leaver"));
        // A controller is kept so the screen can be destroyed mid-task, which open() would not
        // allow.
        ActivityController<UserActivity> controller = Robolectric.buildActivity(UserActivity.class, profile(other)).setup();
        UserActivity screen = controller.get();
        waitUntil(() -> other.nickname.equals(text(screen, R.id.profile_name)));

        // performClick returns true only if a click listener is attached, proving the tap was
        // handled.
        assertTrue(screen.findViewById(R.id.btn_message).performClick());
        // The screen is torn down right after the tap, before the chat lookup completes; the later
        // passTime lets that work finish, and no chat screen may start.
        controller.pause().stop().destroy();
        passTime(100);
        assertFalse(started());
    }

    @Test
    public void coverIsChangedFromOwnProfile() throws IOException {
        UserModel me = login(unique("cover"));
        MainActivity main = mineTab();

        click(main.findViewById(R.id.profile_banner_bg));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The banner's dialog offers the cover change, which leads to the image picker.
        click(dialog.findViewById(R.id.change_cover));
        pickImage(main);

        waitUntil(() -> APIService.createUserService().info(me.id).blockingFirst().profileCover != null);
        // Upload success shows as a cover URL on the backend under its "/user/" path.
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
        // Picking the avatar shows an upload dialog; the next steps wait for it to close.
        Dialog uploading = ShadowDialog.getLatestDialog();
        waitUntil(() -> !uploading.isShowing());
        click(edit.findViewById(R.id.edit_profile_gender_row));
        Dialog gender = ShadowDialog.getLatestDialog();
        click(gender.findViewById(R.id.mine_gender_linear_female));
        click(gender.findViewById(R.id.mine_gender_ok));
        assertEquals(string(R.string.label_gender_female), text(edit, R.id.edit_profile_text_gender));
        click(edit.findViewById(R.id.edit_profile_birthday_row));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        // Confirming the picker untouched yields its default date, shown without zero padding.
        assertEquals("2000-1-1", text(edit, R.id.edit_profile_text_birthday));
        // the picker starts at China, its first state and that state's first city
        click(edit.findViewById(R.id.edit_profile_location_row));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        assertEquals("Beijing", text(edit, R.id.edit_profile_text_location));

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
        // getAge returns a number as text, parsed here and checked against a lower bound for the
        // saved birthday.
        assertTrue(Integer.parseInt(saved.getAge()) >= 26);
    }

    @Test
    public void birthdayPickerOffersOnlyTheMonthsDays() {
        UserModel user = account(unique("born"));
        // A February birthday in 2000 sets the picker to that month; 2000 is a leap year,
        // divisible by 400, so February has 29 days.
        user.birthday = "2000-02-10";
        VTApplication.getInstance().setUser(user);
        EditProfileActivity edit = open(EditProfileActivity.class, new Intent());
        click(edit.findViewById(R.id.edit_profile_birthday_row));
        Dialog picker = ShadowDialog.getLatestDialog();
        WheelView days = picker.findViewById(R.id.birth_day);
        // The last day item is the month's last day, so it must be 29, neither 28 nor a day
        // carried over from a longer month.
        days.setCurrentItem(days.getAdapter().getItemsCount() - 1);
        click(picker.findViewById(R.id.btn_confirm));
        // Padded input "2000-02-10" comes back unpadded as "2000-2-29".
        assertEquals("2000-2-29", text(edit, R.id.edit_profile_text_birthday));
    }

    @Test
    public void followingsAndFollowersListsAndUserSearch() {
        String tag = unique("friend");
        // The friend's account is made from tag, so tag is the text to look for in the lists.
        UserModel friend = account(tag);
        UserModel me = login(unique("lister"));
        APIService.createUserService().follow("" + friend.id).blockingFirst();

        MainActivity main = mineTab();
        click(main.findViewById(R.id.following_container));
        FollowActivity followings = started(FollowActivity.class);
        waitUntil(() -> shows(followings.findViewById(R.id.recycler), tag));

        click(main.findViewById(R.id.follower_container));
        FollowActivity followers = started(FollowActivity.class);
        // With no followers, the list shows its empty view with the empty-followers hint.
        waitUntil(() -> followers.findViewById(R.id.text_empty).getVisibility() == View.VISIBLE);
        assertEquals(string(R.string.mine_follower_hint_empty), text(followers, R.id.text_empty));

        click(followings.findViewById(R.id.action_bar_image_search));
        Dialog search = ShadowDialog.getLatestDialog();
        EditText key = search.findViewById(R.id.action_bar_following_edit);
        key.setText(tag);
        // The search runs on the IME search action and must list the followed friend but not the
        // searching user.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> shows(search.findViewById(R.id.recycler), tag));
        assertFalse(shows(search.findViewById(R.id.recycler), me.nickname));
    }

    @Test
    public void profileThatFailedToLoadIgnoresFollowTapsAndEvents() {
        UserModel other = account(unique("known"));
        login(unique("looker"));
        UserModel gone = new UserModel();
        // Integer.MAX_VALUE is used as an id with no account, so the profile load fails with a
        // toast.
        gone.id = Integer.MAX_VALUE;
        UserActivity screen = open(UserActivity.class, profile(gone));
        waitUntil(() -> string(R.string.failed_to_load_user_profile).equals(ShadowToast.getTextOfLatestToast()));

        click(screen.findViewById(R.id.btn_follow));
        click(screen.findViewById(R.id.btn_message));
        // someone is followed elsewhere meanwhile
        EventBus.getDefault().post(new FollowingEvent(other, true));
        passTime(100);
        assertFalse(started());
        // the bus would have caught and logged a subscriber's failure
        assertTrue(ShadowLog.getLogsForTag(EventBus.TAG).stream().noneMatch(log -> log.throwable != null));
    }

    @Test
    public void hiddenProfileTabHidesItsShownPage() {
        login(unique("tabs"));
        MainActivity main = mineTab();
        Fragment profile = main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        // A supplier re-reads the child fragments on each call, so each assertion sees their
        // current visibility hints.
        Supplier<Stream<Fragment>> pages = () -> profile.getChildFragmentManager().getFragments().stream()
                .filter(page -> page instanceof MomentFragment);
        assertTrue(pages.get().anyMatch(Fragment::getUserVisibleHint));

        click(main.findViewById(R.id.main_tab_posts));
        // Switching to the posts tab must clear the shown moment page's visible hint too.
        assertTrue(pages.get().noneMatch(Fragment::getUserVisibleHint));
    }
}
