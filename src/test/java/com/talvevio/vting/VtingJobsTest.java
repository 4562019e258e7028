/*
 * Exercises the vting tab end to end: posts are created directly through APIService's vting
 * service, then screens are built with Robolectric and checked both on screen and by reading the
 * service back. A @Before step logs in as "listener" and grants the microphone and storage
 * permissions, and the returned user is kept so the tests can list that user's own posts. Helpers
 * open the tab (MainActivity at index 2, once its "Poetry" tab has appeared) or the detail player
 * for one post, once its title has been bound. Tests that play audio tell ShadowMediaPlayer how
 * long the media is.
 */
package com.talvevio.vting;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.talvevio.vting.api.APIService;
import com.talvevio.vting.ui.posts.audio.AudioRecorder;
import com.talvevio.vting.model.auth.UserModel;
import com.talvevio.vting.model.vtingposts.VtingPostsModel;
import com.talvevio.vting.ui.common.HtmlActivity;
import com.talvevio.vting.ui.posts.view.CommentActivity;
import com.talvevio.vting.ui.posts.view.SearchActivity;
import com.talvevio.vting.ui.talvevio.adapter.TalvevioCategoryPagerAdapter;
import com.talvevio.vting.ui.talvevio.media.SimplePlayer;
import com.talvevio.vting.ui.talvevio.view.TalvevioComposeActivity;
import com.talvevio.vting.ui.talvevio.view.TalvevioDetailActivity;
import rm.com.audiowave.VtingAudioView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The vting tab: categories and their posts, the detail player, likes and favorites, options,
 * comments, search and publishing. Vting posts are made through the app's own service first.
 */
@RunWith(RobolectricTestRunner.class)
public class VtingJobsTest extends AppTestBase {

    /** The seed data's last category. */
    private static final int POETRY = 4;

    private UserModel mUser;

    @Before
    public void login() {
        mUser = login("listener");
        // RECORD_AUDIO and WRITE_EXTERNAL_STORAGE are granted before each test, so the compose
        // screen's recorder and file writes find them already allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A vting post of the current user with a seed sound and picture; text is its voice text. */
    private static VtingPostsModel vtingPost(String title, String text) {
        // The post body is built as plain maps: a seed sound with the given text, a length of 2000
        // ms and three wave samples, plus one 64 by 64 seed picture.
        Map<String, Object> voice = new HashMap<>();
        voice.put("url", "/platform/assets/1.wav");
        voice.put("text", text);
        voice.put("ms", 2000);
        voice.put("waveSamples", Arrays.asList(20, 80, 40));
        Map<String, Object> image = new HashMap<>();
        image.put("url", "/platform/assets/category_1.png");
        image.put("width", 64);
        image.put("height", 64);
        Map<String, Object> post = new HashMap<>();
        post.put("voice", voice);
        post.put("images", Arrays.asList(image));
        // Every helper post goes into category POETRY (4), the category that the browse test opens
        // through its "Poetry" tab.
        post.put("categoryId", POETRY);
        post.put("title", title);
        // blockingFirst waits for the service's reply, so the returned model carries the id and
        // permlink that the tests use later.
        return APIService.createVtingService().post(post).blockingFirst();
    }

    private static MainActivity vtingTab() {
        // The index extra of 2 opens MainActivity on the vting tab. The "Poetry" tab appears only
        // after the categories have loaded, so the wait makes the tab usable.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("index", 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        waitUntil(() -> find(main.findViewById(R.id.vtingposts_magic_indicator), "Poetry") != null);
        return main;
    }

    private static TalvevioDetailActivity detail(VtingPostsModel post) {
        return player(post).get();
    }

    private static ActivityController<TalvevioDetailActivity> player(VtingPostsModel post) {
        // Opened by post id with isFromPush set. These are the same extras the gone-post test uses
        // with an id that the service does not have.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TalvevioDetailActivity.class)
                .putExtra("id", post.id).putExtra("isFromPush", true);
        ActivityController<TalvevioDetailActivity> player = Robolectric.buildActivity(TalvevioDetailActivity.class, intent).setup();
        TextView title = player.get().findViewById(R.id.talvevio_detail_title);
        // Waiting for the title to equal the post's title means the details have been fetched and
        // bound before any test taps the screen.
        waitUntil(() -> post.title.equals(title.getText().toString()));
        return player;
    }

    @Test
    public void browseCategoryAndOpenItsPostInThePlayer() {
        String title = unique("Poem ");
        String text = unique("verses");
        // Makes sure Poetry holds at least 11 posts before the post under test is added, creating
        // only the shortfall. For example, with 8 posts present, 3 older ones are created, and the
        // new post makes 12.
        while (APIService.createVtingService().list(POETRY, 0, 100, false).blockingFirst().size() < 11) {
            vtingPost(unique("Older poem "), "older");
        }
        vtingPost(title, text);
        List<String> held = new ArrayList<>();
        // held records the titles in the order the service lists them (page 0, up to 100). The
        // cards must end up showing the same titles in the same order.
        for (VtingPostsModel post : APIService.createVtingService().list(POETRY, 0, 100, false).blockingFirst()) {
            held.add(post.title);
        }

        MainActivity main = vtingTab();
        View tabs = main.findViewById(R.id.vtingposts_magic_indicator);
        // The hot category tab is shown alongside the seed categories.
        assertNotNull(find(tabs, main.getString(R.string.talvevio_category_hot)));
        click((View) find(tabs, "Poetry"));
        ViewPager pager = main.findViewById(R.id.vtingposts_viewPager);
        // The page selected for Poetry is index 4, the same number as its category id.
        assertEquals(POETRY, pager.getCurrentItem());
        View page = ((TalvevioCategoryPagerAdapter) pager.getAdapter()).getItem(POETRY).getView();
        // The page's description shows the voice text of the just-created post once its data
        // arrives. passTime inside the poll keeps the main looper running between checks.
        waitUntil(() -> {
            passTime(20);
            return text.equals(((TextView) page.findViewById(R.id.talvevio_category_tv_desc)).getText().toString());
        });
        assertEquals("listener", ((TextView) page.findViewById(R.id.talvevio_category_tv_useranme)).getText().toString());

        RecyclerView cards = page.findViewById(R.id.talvevio_category_recyclerView);
        // Card 0 is the newest post, so it opens in the player with this test's title and text.
        click(cards.findViewHolderForAdapterPosition(0).itemView);
        TalvevioDetailActivity detail = next(TalvevioDetailActivity.class);
        assertEquals(title, ((TextView) detail.findViewById(R.id.talvevio_detail_title)).getText().toString());
        assertEquals(text, ((TextView) detail.findViewById(R.id.talvevio_detail_tv_text)).getText().toString());

        // swiping on to the last cards brings in the next page, from the count held, until all show
        while (cards.getAdapter().getItemCount() < held.size()) {
            // Each pass scrolls to the last card shown and waits until the count grows. For
            // example, with 10 cards shown and 12 held, position 9 is scrolled to and the loop
            // repeats until 12 are shown.
            int shown = cards.getAdapter().getItemCount();
            cards.smoothScrollToPosition(shown - 1);
            waitUntil(() -> {
                passTime(100);
                return cards.getAdapter().getItemCount() > shown;
            });
        }
        Set<String> titles = new LinkedHashSet<>();
        for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
            // Scrolling card i into view makes sure it has a view holder, and passTime lets the
            // layout run before its text is read.
            cards.scrollToPosition(i);
            passTime(10);
            titles.add(((TextView) cards.findViewHolderForAdapterPosition(i).itemView
                    .findViewById(R.id.item_talvevio_card_desc)).getText().toString());
        }
        // The card titles, read in order, must match the service's list exactly.
        assertEquals(held, new ArrayList<>(titles));
    }

    @Test
    public void likeAndFavoriteInThePlayer() {
        VtingPostsModel post = vtingPost(unique("Liked "), "like me");
        TalvevioDetailActivity detail = detail(post);
        TextView likes = detail.findViewById(R.id.talvevio_detail_tv_like_count);
        // A fresh post starts with no likes.
        assertEquals("0", likes.getText().toString());

        click(detail.findViewById(R.id.talvevio_detail_iv_like));
        // The count changes only after the like reaches the service, so it is polled.
        waitUntil(() -> "1".equals(likes.getText().toString()));
        click(detail.findViewById(R.id.talvevio_detail_iv_collect));
        // The favorite is checked on the service. The like from the first tap must be recorded
        // there as well.
        waitUntil(() -> APIService.createVtingService().details(post.id).blockingFirst().isFavored);
        assertTrue(APIService.createVtingService().details(post.id).blockingFirst().hasLiked);

        // A second tap on like takes it back, both on the screen and in the service's likeCount.
        click(detail.findViewById(R.id.talvevio_detail_iv_like));
        waitUntil(() -> "0".equals(likes.getText().toString()));
        assertEquals(0, APIService.createVtingService().details(post.id).blockingFirst().likeCount);
    }

    @Test
    public void pushedPostThatIsGoneLeavesThePlayerAlone() {
        // the host's MediaPlayer reads no files: it is told how long each voice is
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // A first player plays a real post, so the shared player is running when the screen for
        // the missing post opens.
        detail(vtingPost(unique("Playing "), "on and on"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TalvevioDetailActivity.class)
                .putExtra("id", "gone").putExtra("isFromPush", true);
        // open builds a player screen for the id "gone", which the service has no post for.
        TalvevioDetailActivity gone = open(TalvevioDetailActivity.class, intent);
        // the shared player goes on and tells this screen its progress
        passTime(1000);

        // None of these five taps on a screen without a post may start another screen.
        for (int id : new int[]{R.id.talvevio_detail_iv_like, R.id.talvevio_detail_iv_collect,
                R.id.talvevio_detail_fm_comment, R.id.talvevio_detail_nickname, R.id.item_vting_posts_more}) {
            click(gone.findViewById(id));
        }
        assertFalse(started());
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void wavesKeepTheirSizeOnADenseScreen() {
        TalvevioDetailActivity detail = detail(vtingPost(unique("Tall "), "tall"));
        // On an hdpi screen the detail wave stays 150 px high, so its size is not scaled by
        // density.
        assertEquals(150, detail.findViewById(R.id.talvevio_detail_waveview).getLayoutParams().height);

        // a card's wave: three samples over five seconds, 2dp chunks 2dp apart, 21dp high
        VtingAudioView card = new VtingAudioView(detail);
        List<Integer> samples = Arrays.asList(20, 80, 40);
        card.setData(5000, samples);
        card.waveClick();
        ViewGroup.LayoutParams chunks = card.findViewById(R.id.waveview).getLayoutParams();
        // Three samples times (3 + 3) px, because at hdpi (1.5x) a 2dp chunk and a 2dp gap each
        // become 3 px, which gives 18 px.
        assertEquals(3 * (3 + 3), chunks.width);
        // 21dp at 1.5x is 31.5, which gives the 31 px height.
        assertEquals(31, chunks.height);
        // bound again without a time, which then comes from the samples
        card.setData(0, samples);
        // When the length is taken from the samples, the width still works out to 18 px.
        assertEquals(3 * (3 + 3), card.findViewById(R.id.waveview).getLayoutParams().width);
    }

    /**
     * Leaves the player and comes back, so it plays its post from a known start: the shared player
     * outlives each test's screens, and the wave's scroller starts with playback only once the
     * wave is laid out.
     */
    private static void playAgain(ActivityController<TalvevioDetailActivity> player) {
        // The small clock steps around pause and resume give the wave time to be laid out, so the
        // scroller starts along with playback.
        passTime(100);
        player.pause().resume();
        passTime(100);
    }

    @Test
    public void shakyTapOnTheWavePausesOnce() {
        // A 60 s length keeps playback running for the whole test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ActivityController<TalvevioDetailActivity> player = player(vtingPost(unique("Shaky "), "shaky"));
        View wave = player.get().findViewById(R.id.horizontal_scrollview);
        playAgain(player);
        // Precondition: the player is playing before the tap.
        assertEquals(PlaybackStateCompat.STATE_PLAYING, SimplePlayer.getInstance().getState());

        // a press that shakes by 5 px is one tap
        long now = SystemClock.uptimeMillis();
        // The press goes down at x=100, moves to 105 and lifts at 105 within 100 ms. One toggle
        // leaves the player paused rather than toggled twice.
        wave.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        wave.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 105, 10, 0));
        wave.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 105, 10, 0));
        passTime(10);
        assertEquals(PlaybackStateCompat.STATE_PAUSED, SimplePlayer.getInstance().getState());
    }

    @Test
    public void waveScrollsOnTheUiThreadUntilThePlayerCloses() throws InterruptedException {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Threads are recorded before the player opens, so the threads it starts (named "pool-",
        // as Executors' default factory names them) can be told apart later.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<TalvevioDetailActivity> player = player(vtingPost(unique("Scrolled "), "scrolled"));
        TalvevioDetailActivity detail = player.get();
        View wave = detail.findViewById(R.id.horizontal_scrollview);
        playAgain(player);
        int scrolled = wave.getScrollX();
        // the scroller's ticks wait for the UI thread
        Thread.sleep(500);
        assertEquals(scrolled, wave.getScrollX());
        // A second on the looper clock lets the queued ticks run, so the wave moves on.
        passTime(1000);
        assertTrue(wave.getScrollX() > scrolled);

        // the post is deleted, which closes the player
        click(detail.findViewById(R.id.item_vting_posts_more));
        // Delete from the options dialog, then confirm with OK in the next dialog.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.post_options_linear_delete));
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), detail.getString(R.string.btn_ok)));
        waitUntil(detail::isFinishing);
        player.pause().stop().destroy();
        // Once the player is destroyed, no new "pool-" thread may remain, so the scroller's
        // executor ends with the screen.
        waitUntil(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> !before.contains(thread) && thread.getName().startsWith("pool-")));
    }

    @Test
    public void deleteOwnVtingPost() {
        VtingPostsModel post = vtingPost(unique("Mine "), "mine");
        TalvevioDetailActivity detail = detail(post);
        click(detail.findViewById(R.id.item_vting_posts_more));
        Dialog options = ShadowDialog.getLatestDialog();
        // For the user's own post the options dialog hides report.
        assertEquals(View.GONE, options.findViewById(R.id.post_options_linear_report).getVisibility());
        click(options.findViewById(R.id.post_options_linear_delete));

        Dialog confirm = ShadowDialog.getLatestDialog();
        View root = confirm.getWindow().getDecorView();
        // The confirm dialog must ask about deletion before OK is pressed.
        assertNotNull(find(root, detail.getString(R.string.vting_dialog_delete_confirm)));
        click(find(root, detail.getString(R.string.btn_ok)));
        waitUntil(detail::isFinishing);
        // The user's own list (first 10) must come back empty after the delete.
        assertTrue(APIService.createVtingService().byId(mUser.id, 0, 10).blockingFirst().isEmpty());
    }

    @Test
    public void reportAndShareAnotherUsersVtingPost() {
        VtingPostsModel post = vtingPost(unique("Theirs "), "shared words");
        // Logging in as another user after posting makes the post someone else's, so delete is
        // hidden and report is offered.
        login("reporter");
        TalvevioDetailActivity detail = detail(post);
        click(detail.findViewById(R.id.item_vting_posts_more));
        Dialog options = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, options.findViewById(R.id.post_options_linear_delete).getVisibility());
        click(options.findViewById(R.id.post_options_linear_report));
        Intent report = nextIntent();
        assertEquals(HtmlActivity.class.getName(), report.getComponent().getClassName());
        StringBuilder extras = new StringBuilder();
        for (String key : report.getExtras().keySet()) {
            // The extra values are joined with a space after each one. The trailing space in the
            // check makes the post id match as a whole value, not as the start of a longer one.
            extras.append(report.getExtras().get(key)).append(' ');
        }
        assertTrue(extras.toString(), extras.toString().contains("?resourceType=vtingPost&id=" + post.id + " "));

        click(detail.findViewById(R.id.item_vting_posts_more));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.post_options_linear_share));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.share_dialog_image_link));
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // The link button puts the post's permlink on the clipboard.
        assertEquals(post.permlink, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void commentOnVtingPost() {
        VtingPostsModel post = vtingPost(unique("Talk "), "talk to me");
        TalvevioDetailActivity detail = detail(post);
        click(detail.findViewById(R.id.talvevio_detail_fm_comment));
        CommentActivity comments = next(CommentActivity.class);

        String text = unique("nice one ");
        ((EditText) comments.findViewById(R.id.input)).setText(text);
        // The comment is sent, then the recycler is polled, with the looper running, until the
        // comment shows.
        click(comments.findViewById(R.id.sendBtn));
        waitUntil(() -> {
            passTime(20);
            return find(comments.findViewById(R.id.recycler), text) != null;
        });
        // The post is fresh, so its only comment is the one just sent.
        assertEquals(text, APIService.createVtingCommentService().list(post.id, 0, 10).blockingFirst().get(0).text);
    }

    @Test
    public void searchVtingPosts() {
        String title = unique("Findable ");
        String text = unique("hidden words ");
        vtingPost(title, text);

        MainActivity main = vtingTab();
        click(main.findViewById(R.id.vtingposts_action_bar_search));
        SearchActivity search = next(SearchActivity.class);
        EditText keyword = search.findViewById(R.id.edt_search);
        keyword.setText(title);
        // The search keyboard action starts the search, as the keyboard's search key would.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> {
            passTime(20);
            // Searching by title finds the post, which is located in the results by its voice
            // text.
            return find(search.findViewById(R.id.recyclerview), text) != null;
        });
    }

    @Test
    public void publishVtingPost() throws IOException {
        MainActivity main = vtingTab();
        click(main.findViewById(R.id.vtingposts_action_bar_publish));
        TalvevioComposeActivity compose = next(TalvevioComposeActivity.class);
        click(compose.findViewById(R.id.tv_publish));
        // Publishing with nothing filled in is refused first for missing audio.
        assertEquals(compose.getString(R.string.talvevio_post_no_audio_warnning), ShadowToast.getTextOfLatestToast());

        // the voice raised ("Higher"); record about two seconds of it (the recorder counts the
        // wall clock), then stop
        click(compose.findViewById(R.id.post_vting_tv_voice_change_selected));
        // One click on the selector switches it to the raised voice.
        assertEquals(compose.getString(R.string.posts_voice_change_up), text(compose, R.id.post_vting_tv_voice_change_selected));
        // 220 is the pitch checked at the end: the published voice must be strong at 220 raised
        // eight semitones and weak at 220 itself.
        speakIntoMicrophone(220);
        click(compose.findViewById(R.id.post_vting_iv_recoder));
        TextView time = compose.findViewById(R.id.posts_vting_time);
        waitUntil(() -> {
            passTime(50);
            // The timer label reads 2'' after two seconds of recording. The recorder counts real
            // time, so the poll keeps stepping the looper until the label shows it.
            return "2''".equals(time.getText().toString());
        });
        click(compose.findViewById(R.id.post_vting_iv_recoder));
        // the take is handed over when the recorder's thread ends
        waitUntil(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> "AudioRecorder".equals(t.getName())));
        // idle() runs what the main looper has queued, so the screen shows the finished take and
        // its delete button.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, compose.findViewById(R.id.post_vting_iv_delete).getVisibility());
        // the raised voice is made behind a progress dialog that can't be cancelled
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(compose.findViewById(R.id.tv_publish));
        // With audio in place, the next thing refused is the missing image.
        assertEquals(compose.getString(R.string.talvevio_post_no_image_warnning), ShadowToast.getTextOfLatestToast());

        // an image from the gallery
        passTime(100);
        RecyclerView grid = compose.findViewById(R.id.recyclerview);
        click(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_thumb));
        // The first thumbnail starts ImageGridActivity for a result, which the test then answers
        // itself.
        Intent pick = shadowOf(compose).getNextStartedActivityForResult().intent;
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
        File picture = new File(compose.getCacheDir(), "picture.png");
        // A seed picture is downloaded from the local server into the cache, so the returned item
        // points at a real file.
        try (InputStream in = new URL("http://127.0.0.1:8360/files/platform/assets/category_2.png").openStream();
             OutputStream out = new FileOutputStream(picture)) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        ImageItem item = new ImageItem();
        item.path = picture.getAbsolutePath();
        item.name = picture.getName();
        // The picker's result carries exactly one ImageItem, with the file's path and name.
        shadowOf(compose).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(Arrays.asList(item))));

        EditText title = compose.findViewById(R.id.talvevio_post_edt_title);
        title.setText("Oops");
        click(compose.findViewById(R.id.tv_publish));
        // The title "Oops" is refused with the no-title warning, and then a unique title is set.
        assertEquals(compose.getString(R.string.talvevio_post_no_title_warnning), ShadowToast.getTextOfLatestToast());
        String name = unique("My vting ");
        title.setText(name);
        // the host's MediaPlayer reads no files: it is told how long the recording is
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        click(compose.findViewById(R.id.tv_publish));
        // A successful publish finishes the compose screen.
        waitUntil(compose::isFinishing);

        // The first entry of the user's list is the post just published.
        VtingPostsModel post = APIService.createVtingService().byId(mUser.id, 0, 10).blockingFirst().get(0);
        assertEquals(name, post.title);
        assertEquals(1, post.images.size());
        assertTrue(post.voice.url.endsWith(".mp3"));
        // eight semitones up, as long as the take
        short[] voice = decode(post.voice.url);
        // 220 × 2^(8/12) ≈ 349.2 Hz must be strong between 0.2 s and 1.8 s. The original 220 Hz
        // must stay under 500.
        assertTrue(tone(voice, 0.2, 1.8, 220 * Math.pow(2, 8 / 12.0)) > 4000);
        assertTrue(tone(voice, 0.2, 1.8, 220) < 500);
        File take = null;
        // The take is the most recently modified numbered .wav in the recorder's folder.
        for (File file : new File(AudioRecorder.PATH).listFiles((dir, file) -> file.matches("\\d+\\.wav"))) {
            take = take == null || file.lastModified() > take.lastModified() ? file : take;
        }
        // The published voice must be as long as the take, to within 1600 samples.
        assertEquals(decode(take.getPath()).length, voice.length, 1600);
    }
}
