/*
 * Robolectric tests of the home screen's post feeds and of what a post card leads to: likes,
 * favorites, follows, the options menu, sharing, search, group joins and the upload queue panel.
 * openFeed builds MainActivity, turns the posts fragment's pager to the tab of a request mode and
 * polls until feedOf finds that tab's list. card and awaitCard then pick a post card by the unique
 * text in its transcript, and scrollTo walks the adapter to reach rows that are off screen. Most
 * tests seed users and posts through blocking API calls under one login, switch to a reader, then
 * act on the views and poll for the result.
 */
package com.talvevio.vting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.base.library.controller.observer.RxBus;
import com.base.library.event.PlayerEvent;
import com.base.library.model.Constant;
import com.talvevio.vting.api.APIService;
import com.talvevio.vting.model.auth.UserModel;
import com.talvevio.vting.model.posts.PostsModel;
import com.talvevio.vting.model.posts.VoiceModel;
import com.talvevio.vting.service.MediaPlayerService;
import com.talvevio.vting.ui.common.HtmlActivity;
import com.talvevio.vting.ui.common.PreviewPicActivity;
import com.talvevio.vting.ui.posts.helper.PostQueue;
import com.talvevio.vting.ui.posts.view.CommentActivity;
import com.talvevio.vting.ui.posts.view.MomentFragment;
import com.talvevio.vting.ui.posts.view.PostsFragment;
import com.talvevio.vting.ui.posts.view.SearchActivity;
import com.talvevio.vting.ui.users.UserActivity;
import com.talvevio.vting.ui.users.me.view.FollowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rm.com.audiowave.AudioView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedJobsTest extends AppTestBase {

    /** Opens the app's home and returns the list of the posts tab's feed of that mode, shown. */
    static RecyclerView openFeed(Constant.RequestMode mode) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The posts fragment is the main container's fragment; its pager is set to page 0 for
        // Moment, 1 for Friends and 2 for any other mode.
        PostsFragment posts = (PostsFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        ((ViewPager) posts.getView().findViewById(R.id.content_view_pager)).setCurrentItem(
                mode == Constant.RequestMode.Moment ? 0 : mode == Constant.RequestMode.Friends ? 1 : 2);
        // The chosen tab's fragment may not have a view right after the page switch, so feedOf is
        // polled until it finds one.
        waitUntil(() -> feedOf(posts, mode) != null);
        return feedOf(posts, mode);
    }

    private static RecyclerView feedOf(PostsFragment posts, Constant.RequestMode mode) {
        // Fragments are matched by the request mode stored in their arguments, not by pager
        // position; one without a view yet is skipped, and null means no child fragment fits.
        for (Fragment fragment : posts.getChildFragmentManager().getFragments()) {
            if (fragment instanceof MomentFragment
                    && fragment.getArguments().getSerializable(MomentFragment.ARG_REQUEST_MODE) == mode
                    && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.recycler);
            }
        }
        return null;
    }

    /** The post card of the list whose transcript holds the text, or null. */
    static View card(RecyclerView list, String text) {
        // Only cards attached to the list are searched, so a post scrolled out of view is not
        // found; the match is a substring test, and the unique texts keep it from hitting other
        // posts.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView transcript = child.findViewById(R.id.item_recognize_text);
            if (transcript != null && transcript.getText().toString().contains(text)) {
                return child;
            }
        }
        return null;
    }

    /**
     * Polls until the card is attached, then looks it up once more, because the lambda cannot hand
     * the view back.
     */
    static View awaitCard(RecyclerView list, String text) {
        waitUntil(() -> card(list, text) != null);
        return card(list, text);
    }

    /** Scrolls the list down until a view with this id shows; null if none does. */
    static View scrollTo(RecyclerView list, int id) {
        // Scrolls one adapter position at a time and idles the main looper so the list lays out
        // the new rows before the lookup; after the last position it gives up.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            if (list.findViewById(id) != null) {
                return list.findViewById(id);
            }
        }
        return null;
    }

    @Test
    public void momentFeedShowsNewPostsWithSearchRowAndSuggestions() {
        String text = unique("moment");
        UserModel author = login(unique("author"));
        post(text, false);
        login(unique("reader"));

        RecyclerView list = openFeed(Constant.RequestMode.Moment);
        View card = awaitCard(list, text);
        // The card shows its author's nickname and the comment prompt, while the search row and
        // the recommended users row sit in the same list as the cards.
        assertEquals(author.nickname, ((TextView) card.findViewById(R.id.item_nick)).getText().toString());
        assertEquals(string(R.string.posts_format_to_comment), ((TextView) card.findViewById(R.id.item_do_comment)).getText().toString());
        assertNotNull(list.findViewById(R.id.search));
        assertNotNull(scrollTo(list, R.id.item_recommended_refresh));
    }

    @Test
    public void friendsFeedShowsOnlyFollowedAuthors() {
        String friendText = unique("friend");
        String strangerText = unique("stranger");
        UserModel friend = login(unique("friend"));
        post(friendText, false);
        login(unique("stranger"));
        post(strangerText, false);
        login(unique("reader"));
        // The reader follows only friend, so the friends tab must show friend's post and not the
        // stranger's.
        APIService.createUserService().follow(String.valueOf(friend.id)).blockingFirst();

        RecyclerView list = openFeed(Constant.RequestMode.Friends);
        awaitCard(list, friendText);
        assertNull(card(list, strangerText));
    }

    @Test
    public void guestsGetAnEmptyFriendsFeed() {
        // A guest account is set as the app user directly, without login; its friends tab must end
        // on the empty view next to the list.
        VTApplication.getInstance().setUser(APIService.createAuthService().loginGuest().blockingFirst());

        RecyclerView list = openFeed(Constant.RequestMode.Friends);
        waitUntil(() -> near(list, R.id.text_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void nearbyFeedShowsPlaceAndDistance() {
        String text = unique("nearby");
        login(unique("author"));
        PostsModel post = new PostsModel();
        post.voice = new VoiceModel();
        post.voice.url = "/posts/nearby.wav";
        post.voice.text = text;
        post.voice.milliseconds = 2000;
        post.voice.waveSamples = new ArrayList<>(Arrays.asList(1, 2));
        // The post carries coordinates and a place name, which the reader's nearby card is
        // expected to show.
        post.latitude = 39.91;
        post.longitude = 116.40;
        post.addressName = "Tiananmen";
        APIService.createPostsService().post(post).blockingFirst();
        login(unique("reader"));

        // The test waits until the app holds a location before it opens the nearby tab.
        waitUntil(() -> VTApplication.getInstance().getLocation() != null);
        RecyclerView list = openFeed(Constant.RequestMode.Nearby);
        View card = awaitCard(list, text);
        TextView place = card.findViewById(R.id.item_location_text);
        assertEquals(View.VISIBLE, place.getVisibility());
        // The place text must begin with the post's address name and a comma, as in "Tiananmen,
        // ..."; the failure message is the full text.
        assertTrue(place.getText().toString(), place.getText().toString().startsWith("Tiananmen,"));
    }

    @Test
    public void playingAVoiceRunsItThroughThePlayerService() {
        Robolectric.setupService(MediaPlayerService.class);
        // Every source reports a 3000 ms clip with no preparation delay, so the shadow player can
        // run the clip to its end.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        List<PlayerEvent> events = new ArrayList<>();
        // Every player event on the bus is collected; clearing the list after the feed loads keeps
        // only the events caused by the tap.
        RxBus.getDefault().toObservable(PlayerEvent.class).subscribe(events::add);
        String text = unique("voice");
        login(unique("author"));
        PostsModel post = post(text, false);

        AudioView wave = awaitCard(openFeed(Constant.RequestMode.Moment), text).findViewById(R.id.item_wave_view);
        events.clear();
        click(wave);
        // The first event is START, for the post's own voice url.
        assertEquals(PlayerEvent.PlayAction.START, events.get(0).action);
        assertEquals(post.voice.url, events.get(0).url);
        // the service prepared, started and played the clip to its end, and the wave stopped
        waitUntil(() -> events.get(events.size() - 1).action == PlayerEvent.PlayAction.COMPLETED);
        assertFalse(wave.mIsPlaying);
    }

    @Test
    public void tappingAPostImageOpensItFullScreenWhereItCanBeDownloaded() {
        String text = unique("image");
        login(unique("author"));
        post(text, true);

        View card = awaitCard(openFeed(Constant.RequestMode.Moment), text);
        ViewPager pager = card.findViewById(R.id.item_post_main_view_pager);
        // The pager's image page is polled for before it is tapped.
        waitUntil(() -> pager.findViewById(R.id.item_post_pager_image) != null);
        click(pager.findViewById(R.id.item_post_pager_image));

        PreviewPicActivity preview = next(PreviewPicActivity.class);
        // The indicator must read page 1 of 1 for the post's single image.
        assertEquals(String.format(string(R.string.viewpager_indicator), 1, 1),
                ((TextView) preview.findViewById(R.id.tv_indicator)).getText().toString());

        ViewGroup page = (ViewGroup) ((ViewGroup) preview.findViewById(R.id.bi_viewpager)).getChildAt(0);
        // a long press on the picture: a finger held down past the long-press time
        waitUntil(() -> ((ImageView) page.getChildAt(0)).getDrawable() != null);
        // Down time and event time are both now, at point (5, 5); no up event follows, so the
        // press stays held.
        long now = SystemClock.uptimeMillis();
        page.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // 1000 ms of passed time outlasts the long-press timeout, which brings up the dialog with
        // the download action.
        passTime(1000);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.text_download));
        String saved = string(R.string.saved_into) + "/DCIM/vting_images";
        waitUntil(() -> saved.equals(ShadowToast.getTextOfLatestToast()));
        // Once the download finishes, the dialog must have closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void likeAndUnlikeAPost() {
        String text = unique("like");
        login(unique("author"));
        post(text, false);
        login(unique("reader"));

        RecyclerView list = openFeed(Constant.RequestMode.Moment);
        click(awaitCard(list, text).findViewById(R.id.item_likes_button));
        // The card is looked up again for each check instead of keeping the first view, so each
        // check reads what the list currently shows for that post.
        waitUntil(() -> card(list, text).findViewById(R.id.item_likes_layout).getVisibility() == View.VISIBLE);
        assertEquals(string(R.string.posts_format_like_count, "1"),
                ((TextView) card(list, text).findViewById(R.id.item_post_main_text_like_count)).getText().toString());

        // A second tap undoes the like and hides the likes row again.
        click(card(list, text).findViewById(R.id.item_likes_button));
        waitUntil(() -> card(list, text).findViewById(R.id.item_likes_layout).getVisibility() == View.GONE);
    }

    @Test
    public void likersRowOpensTheListOfWhoLiked() {
        String text = unique("liked");
        login(unique("author"));
        PostsModel post = post(text, false);
        UserModel liker = login(unique("liker"));
        // The like is made through the API as a separate user, so the likers row already exists
        // when the reader opens the feed.
        APIService.createPostsService().like(post.id).blockingFirst();
        login(unique("reader"));

        click(awaitCard(openFeed(Constant.RequestMode.Moment), text).findViewById(R.id.item_likes_avatar_list));

        FollowActivity likers = next(FollowActivity.class);
        RecyclerView list = likers.findViewById(R.id.recycler);
        waitUntil(() -> find(list, liker.nickname) != null);
    }

    @Test
    public void favoriteAPost() {
        String text = unique("favorite");
        login(unique("author"));
        PostsModel post = post(text, false);
        login(unique("reader"));

        click(awaitCard(openFeed(Constant.RequestMode.Moment), text).findViewById(R.id.item_favorites_button));
        // Polls the reader's first ten favorites until one of them maps to the post's id.
        waitUntil(() -> {
            for (com.talvevio.vting.model.common.FavoriteModel favorite
                    : APIService.createUserService().favorites(0, 10).blockingFirst()) {
                if (post.id.equals(favorite.toPostsModel().id)) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void followAnAuthorFromTheCardAndASuggestedUser() {
        String text = unique("follow");
        UserModel author = login(unique("author"));
        post(text, false);
        login(unique("reader"));

        RecyclerView list = openFeed(Constant.RequestMode.Moment);
        View card = awaitCard(list, text);
        click(card.findViewById(R.id.item_follow));
        assertEquals(View.GONE, card.findViewById(R.id.item_follow).getVisibility());
        waitUntil(() -> follows(author.id));

        // The suggestion row is the parent of the first suggested follow button found; its name is
        // kept to check both the follow and the refresh.
        View suggested = (View) scrollTo(list, R.id.item_suggested_button_follow).getParent();
        String name = ((TextView) suggested.findViewById(R.id.item_suggested_text_name)).getText().toString();
        click(suggested.findViewById(R.id.item_suggested_button_follow));
        waitUntil(() -> {
            // Up to 100 followings are fetched to find the suggested user by nickname.
            for (UserModel user : APIService.createUserService().followings(0, 100).blockingFirst()) {
                if (name.equals(user.nickname)) {
                    return true;
                }
            }
            return false;
        });
        click(list.findViewById(R.id.item_recommended_refresh));
        // After 500 ms the refreshed row must no longer offer the user who was just followed.
        passTime(500);
        View row = (View) list.findViewById(R.id.item_recommended_refresh).getParent();
        assertNull(find(row, name));
    }

    @Test
    public void deleteOwnPostAfterConfirming() {
        String text = unique("mine");
        login(unique("author"));
        post(text, false);

        RecyclerView list = openFeed(Constant.RequestMode.Moment);
        click(awaitCard(list, text).findViewById(R.id.item_more));
        Dialog options = ShadowDialog.getLatestDialog();
        // On one's own post the menu hides report and offers delete, which needs the OK button of
        // a second dialog.
        assertEquals(View.GONE, options.findViewById(R.id.post_options_linear_report).getVisibility());
        click(options.findViewById(R.id.post_options_linear_delete));
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), string(R.string.btn_ok)));
        waitUntil(() -> card(list, text) == null);
    }

    @Test
    public void reportOthersPostOpensTheReportPageAndShareShowsTheDialog() {
        String text = unique("report");
        login(unique("author"));
        PostsModel post = post(text, false);
        login(unique("reader"));
        // The test waits for the app's perm links before it opens the menu.
        waitUntil(() -> VTApplication.getInstance().getPermLinks() != null);

        View card = awaitCard(openFeed(Constant.RequestMode.Moment), text);
        click(card.findViewById(R.id.item_more));
        Dialog options = ShadowDialog.getLatestDialog();
        // On another user's post delete is hidden; report opens HtmlActivity with a url ending in
        // the post's resource type and id.
        assertEquals(View.GONE, options.findViewById(R.id.post_options_linear_delete).getVisibility());
        click(options.findViewById(R.id.post_options_linear_report));
        Intent report = nextIntent();
        assertEquals(HtmlActivity.class.getName(), report.getComponent().getClassName());
        assertTrue(report.getStringExtra("url"), report.getStringExtra("url").endsWith("?resourceType=post&id=" + post.id));

        // The menu is opened again, and share is clicked through the options dialog found earlier.
        click(card.findViewById(R.id.item_more));
        click(options.findViewById(R.id.post_options_linear_share));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        assertNotNull(share.findViewById(R.id.share_dialog_image_wx));
    }

    @Test
    public void shareOfANonPublicPostIsRefused() {
        String text = unique("private");
        login(unique("author"));
        PostsModel post = new PostsModel();
        post.voice = new VoiceModel();
        post.voice.url = "/posts/private.wav";
        post.voice.text = text;
        post.voice.waveSamples = new ArrayList<>();
        // With displayScope "private", sharing must be refused with a toast instead of a dialog.
        post.displayScope = "private";
        APIService.createPostsService().post(post).blockingFirst();

        click(awaitCard(openFeed(Constant.RequestMode.Moment), text).findViewById(R.id.item_more));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.post_options_linear_share));
        assertEquals(string(R.string.post_share_not_public), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cardOpensCommentsAndTheAuthorsProfile() {
        String text = unique("card");
        UserModel author = login(unique("author"));
        post(text, false);
        login(unique("reader"));

        View card = awaitCard(openFeed(Constant.RequestMode.Moment), text);
        // The comment prompt must start CommentActivity, and the avatar must start UserActivity,
        // which shows the author's nickname once loaded.
        click(card.findViewById(R.id.item_do_comment));
        next(CommentActivity.class);
        click(card.findViewById(R.id.item_avatar));
        UserActivity profile = next(UserActivity.class);
        waitUntil(() -> find(profile.getWindow().getDecorView(), author.nickname) != null);
    }

    @Test
    public void searchFindsUsersAndPostsAndAsksForAWord() {
        String word = unique("searched");
        login(word + "user");
        post("about " + word, false);
        login(unique("reader"));

        RecyclerView feed = openFeed(Constant.RequestMode.Moment);
        waitUntil(() -> feed.findViewById(R.id.search) != null);
        click(feed.findViewById(R.id.search));
        SearchActivity search = next(SearchActivity.class);
        EditText edit = search.findViewById(R.id.edt_search);
        // Searching with an empty box must only raise the empty-key toast.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(string(R.string.posts_search_empty_key), ShadowToast.getTextOfLatestToast());

        // The word is in both the user's nickname and the post text, so one search must show a
        // post card and a user row.
        edit.setText(word);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = search.findViewById(R.id.recyclerview);
        awaitCard(list, "about " + word);
        assertNotNull(find(list, word + "user"));
    }

    @Test
    public void requestToJoinAGroupFoundInSearch() {
        String group = unique("group");
        UserModel owner = login(unique("owner"));
        for (int i = 1; i <= 5; i++) {
            // Five conversations named "<group> 1" to "<group> 5" are made for the owner through
            // the IM client; the empty callback ignores the outcome.
            AVIMClient.getInstance(String.valueOf(owner.id)).createConversation(
                    Collections.singletonList(String.valueOf(owner.id)), group + " " + i, null, false, false,
                    new AVIMConversationCreatedCallback() {
                        @Override
                        public void done(AVIMConversation conversation, AVIMException e) {
                        }
                    });
        }
        login(unique("reader"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SearchActivity.startSearchActivity(main, SearchActivity.Mode.Post);
        SearchActivity search = next(SearchActivity.class);
        EditText edit = search.findViewById(R.id.edt_search);
        edit.setText(group);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = search.findViewById(R.id.recyclerview);
        // three of the five groups show, then a row that shows them all
        waitUntil(() -> scrollFind(list, string(R.string.search_group_see_more)) != null);
        // Counts which of the five names appear after scrolling through the whole list; exactly 3
        // must.
        int shown = 0;
        for (int i = 1; i <= 5; i++) {
            shown += scrollFind(list, group + " " + i) != null ? 1 : 0;
        }
        assertEquals(3, shown);
        click(scrollFind(list, string(R.string.search_group_see_more)));
        // After "see more", both group 1 and group 5 must be in the list.
        waitUntil(() -> find(list, group + " 1") != null && find(list, group + " 5") != null);
        TextView apply = list.findViewById(R.id.item_search_group_result_text_apply);
        assertEquals(string(R.string.search_group_apply_join), apply.getText().toString());
        // The apply button of the first result must lead to the join-success toast.
        click(apply);
        waitUntil(() -> string(R.string.lean_chat_group_apply_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void postQueuePanelShowsProgressThenEnablesSharing() throws Exception {
        String text = unique("queued");
        login(unique("author"));
        RecyclerView list = openFeed(Constant.RequestMode.Moment);
        PostsFragment posts = (PostsFragment) ((MainActivity) list.getContext()).getSupportFragmentManager()
                .findFragmentById(R.id.main_container);
        View panel = posts.getView().findViewById(R.id.queue);
        File audio = File.createTempFile("voice", ".wav");
        // An 8-byte file, "RIFF" followed by four zero bytes, gives the queue an audio file to
        // upload.
        Files.write(audio.toPath(), new byte[]{'R', 'I', 'F', 'F', 0, 0, 0, 0});
        PostsModel post = new PostsModel();
        post.voice = new VoiceModel();
        post.voice.text = text;
        post.voice.milliseconds = 1000;
        post.voice.waveSamples = new ArrayList<>();

        // Queuing the post must show the panel at once with share disabled; share becomes enabled
        // after the upload, along with the success toast and the new card in the feed.
        PostQueue.getInstance().post(audio.getPath(), new ArrayList<>(), post);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertFalse(panel.findViewById(R.id.share).isEnabled());
        waitUntil(() -> panel.findViewById(R.id.share).isEnabled());
        assertEquals(string(R.string.posts_success), ShadowToast.getTextOfLatestToast());
        awaitCard(list, text);

        click(panel.findViewById(R.id.share));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.share_dialog_image_wx));
        // Close must hide the panel.
        click(panel.findViewById(R.id.close));
        assertEquals(View.GONE, panel.getVisibility());
    }
}
