package com.talvevio.vting;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.talvevio.vting.api.APIService;
import com.talvevio.vting.model.auth.UserModel;
import com.talvevio.vting.model.posts.PostsModel;
import com.talvevio.vting.model.posts.VoiceModel;
import com.talvevio.vting.ui.common.MapActivity;
import com.talvevio.vting.ui.im.InviteUserListActivity;
import com.talvevio.vting.ui.posts.audio.AudioRecorder;
import com.talvevio.vting.ui.posts.view.AlbumActivity;
import com.talvevio.vting.ui.posts.view.AssetsActivity;
import com.talvevio.vting.ui.posts.view.PostEditMusicActivity;
import com.talvevio.vting.ui.posts.view.PostEntranceActivity;
import com.talvevio.vting.ui.posts.view.PostPublishActivity;
import com.talvevio.vting.ui.posts.view.PostRecordingActivity;
import com.talvevio.vting.ui.posts.view.TagChoiceActivity;
import com.talvevio.vting.ui.posts.view.TextToSpeechActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.leancloud.chatkit.LCCAddressModel;
import rm.com.audiowave.RecordAudioWaveView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publishing a post: the entrance, recording, background music, tags, location, visibility and
 * the post itself. TextToSpeechActivity and PostEditMusicActivity load the app's native-lib (issue 11).
 */
@RunWith(RobolectricTestRunner.class)
public class PublishJobsTest extends AppTestBase {

    private UserModel mUser;

    @Before
    public void login() {
        mUser = login("Publisher");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** The publish screen as the music editor opens it, with a recording at path, or none. */
    private static PostPublishActivity publishScreen(String path, String text) {
        PostPublishActivity.start(Robolectric.buildActivity(PostEntranceActivity.class).setup().get(), new ArrayList<>(),
                new ArrayList<>(Arrays.asList(10, 60, 30)), 3000, path, text, text != null);
        return next(PostPublishActivity.class);
    }

    @Test
    public void postingButtonOffersThreeWaysToCreate() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.main_post));
        PostEntranceActivity entrance = next(PostEntranceActivity.class);

        // the tts choice opens TextToSpeechActivity, whose class loads native-lib: not here
        click(entrance.findViewById(R.id.videos));
        assertEquals(PostEntranceActivity.REQUEST_IMAGE_SELECT,
                shadowOf(entrance).getNextStartedActivityForResult().requestCode);
        click(entrance.findViewById(R.id.record));
        nextIntent(PostRecordingActivity.class);

        // picked images go on to the recording screen with them
        ArrayList<ImageItem> images = new ArrayList<>();
        images.add(new ImageItem());
        Intent picked = new Intent().putExtra("extra_result_items", images);
        shadowOf(entrance).receiveResult(new Intent(entrance, ImageGridActivity.class), 1004, picked);
        PostRecordingActivity recording = next(PostRecordingActivity.class);
        assertEquals(View.VISIBLE, recording.findViewById(R.id.skip).getVisibility());
        click(recording.findViewById(R.id.skip));
        nextIntent(PostPublishActivity.class);
    }

    /** Speaks the text with the voice picked at index in the dialog; the music editor's intent follows. */
    private static Intent speak(TextToSpeechActivity tts, String text, int voice) {
        ((EditText) tts.findViewById(R.id.text)).setText(text);
        click(tts.findViewById(R.id.btn_confirm));
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(voice);
        waitUntil(AppTestBase::started);
        Intent intent = nextIntent(PostEditMusicActivity.class);
        assertEquals(text, intent.getStringExtra("intent_text"));
        assertFalse(intent.getIntegerArrayListExtra("intent_samples").isEmpty());
        return intent;
    }

    @Test
    public void textToSpeechGivesAVoiceAsLongAsTheText() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.main_post));
        click(next(PostEntranceActivity.class).findViewById(R.id.tts));
        TextToSpeechActivity tts = started(TextToSpeechActivity.class);

        File brief = new File(speak(tts, "你好", 0).getStringExtra("intent_file"));
        Intent edit = speak(tts, "今天天气很好，我们一起去公园散步吧。", 1);
        assertTrue(brief.length() > 44);
        assertTrue(new File(edit.getStringExtra("intent_file")).length() > brief.length());
        open(PostEditMusicActivity.class, edit);

        ((EditText) tts.findViewById(R.id.text)).setText("");
        assertFalse(tts.findViewById(R.id.btn_confirm).isEnabled());
    }

    /**
     * Finishing goes on to PostEditMusicActivity, whose class loads native-lib: that step can't run
     * here, so the take is checked on pause.
     */
    @Test
    public void recordAtLeastThreeSeconds() {
        PostRecordingActivity recording = Robolectric.buildActivity(PostRecordingActivity.class).setup().get();
        click(recording.findViewById(R.id.finish));
        assertEquals(recording.getString(R.string.posts_recording_duration_hint), ShadowToast.getTextOfLatestToast());

        click(recording.findViewById(R.id.record));
        waitUntil(() -> !recording.findViewById(R.id.language_btn).isEnabled());
        assertEquals(View.VISIBLE, recording.findViewById(R.id.finish).getVisibility());
        // the recorder and the wave view count the wall clock: record for three real seconds
        RecordAudioWaveView wave = recording.findViewById(R.id.record_wave);
        waitUntil(() -> {
            passTime(50);
            return wave.getDuration() >= 3000;
        });
        click(recording.findViewById(R.id.record));
        waitUntil(() -> recording.findViewById(R.id.language_btn).isEnabled());

        File newest = null;
        for (File file : new File(AudioRecorder.PATH).listFiles()) {
            if (file.getName().endsWith(".wav") && (newest == null || file.lastModified() >= newest.lastModified())) {
                newest = file;
            }
        }
        assertNotNull(newest);
        assertTrue(newest.length() >= 44 + 3 * 16000 * 2);
    }

    @Test
    public void pickBackgroundMusicFromTheAssets() {
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        waitUntil(() -> find(album.findViewById(R.id.recycler), "Calm") != null);
        passTime(100);
        click((View) find(album.findViewById(R.id.recycler), "Calm").getParent());
        Intent assetsIntent = shadowOf(album).getNextStartedActivityForResult().intent;
        assertEquals(AssetsActivity.class.getName(), assetsIntent.getComponent().getClassName());

        AssetsActivity assets = Robolectric.buildActivity(AssetsActivity.class, assetsIntent).setup().get();
        assertEquals("Calm", ((TextView) assets.findViewById(R.id.title)).getText().toString());
        waitUntil(() -> find(assets.findViewById(R.id.recycler), "Quiet Lake") != null);
        passTime(100);
        View row = (View) find(assets.findViewById(R.id.recycler), "Quiet Lake").getParent();
        while (row.findViewById(R.id.use) == null) {
            row = (View) row.getParent();
        }
        click(row.findViewById(R.id.use));
        waitUntil(assets::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(assets).getResultCode());
        Intent data = shadowOf(assets).getResultIntent();
        assertEquals("Quiet Lake", data.getStringExtra("asset_intent_name"));
        assertTrue(new File(data.getStringExtra("asset_intent_path")).length() > 44);
        assertEquals(2000L, data.getLongExtra("asset_intent_ms", 0));

        shadowOf(album).receiveResult(assetsIntent, Activity.RESULT_OK, data);
        assertTrue(album.isFinishing());
        assertEquals("Quiet Lake", shadowOf(album).getResultIntent().getStringExtra("asset_intent_name"));
    }

    @Test
    public void publishVoicePostShowsInTheFeed() throws IOException {
        File sound = new File(RuntimeEnvironment.getApplication().getCacheDir(), "voice" + System.nanoTime() + ".wav");
        try (FileOutputStream out = new FileOutputStream(sound)) {
            out.write(new byte[2048]);
        }
        String text = "published" + System.nanoTime();
        PostPublishActivity publish = publishScreen(sound.getAbsolutePath(), text);
        click(publish.findViewById(R.id.post));
        assertTrue(publish.isFinishing());
        waitUntil(() -> publish.getString(R.string.posts_success).equals(ShadowToast.getTextOfLatestToast()));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> find(main.findViewById(R.id.recycler), text) != null);
        List<PostsModel> mine = APIService.createPostsService().getById(mUser.id, 0, 10).blockingFirst();
        assertTrue(mine.get(0).voice.url.contains("/" + mUser.id + "/posts/"));
    }

    @Test
    public void postNeedsVoiceOrImage() {
        PostPublishActivity publish = publishScreen(null, null);
        click(publish.findViewById(R.id.post));
        assertEquals(publish.getString(R.string.posts_no_audio_warnning), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chooseTagsUpToTwentyFiveCharacters() {
        String tag = String.format("tag%05d", System.nanoTime() % 100000);
        PostsModel tagged = new PostsModel();
        tagged.voice = new VoiceModel();
        tagged.voice.url = "/tagged.wav";
        tagged.setTags(new ArrayList<>(Arrays.asList(tag)));
        APIService.createPostsService().post(tagged).blockingFirst();

        PostPublishActivity publish = publishScreen("/x.wav", "tags");
        click(publish.findViewById(R.id.ll_tags));
        Intent tagsIntent = shadowOf(publish).getNextStartedActivityForResult().intent;
        TagChoiceActivity choice = Robolectric.buildActivity(TagChoiceActivity.class, tagsIntent).setup().get();
        EditText search = choice.findViewById(R.id.edt_search);
        search.setText(tag);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> find(choice.findViewById(R.id.recyclerview), "#" + tag) != null);
        passTime(100);
        View row = find(choice.findViewById(R.id.recyclerview), "#" + tag);
        while (row.getId() != R.id.item_tag_container) {
            row = (View) row.getParent();
        }
        click(row);
        assertTrue(choice.isFinishing());

        shadowOf(publish).receiveResult(tagsIntent, Activity.RESULT_OK, shadowOf(choice).getResultIntent());
        ViewGroup tags = publish.findViewById(R.id.tags_containter);
        assertNotNull(find(tags, tag));
        // "#tagNNNNN " takes 10 of the 25 characters, a second one 20, a third is refused
        shadowOf(publish).receiveResult(tagsIntent, Activity.RESULT_OK, shadowOf(choice).getResultIntent());
        shadowOf(publish).receiveResult(tagsIntent, Activity.RESULT_OK, shadowOf(choice).getResultIntent());
        assertEquals(publish.getString(R.string.posts_tag_out_of_range), ShadowToast.getTextOfLatestToast());
        assertEquals(2, tags.getChildCount());
    }

    @Test
    @Config(qualifiers = "h800dp") // room for the list of places below the map
    public void chooseLocationFromNearbyPlaces() {
        PostPublishActivity publish = publishScreen("/x.wav", "where");
        click(publish.findViewById(R.id.ll_location));
        Intent mapIntent = shadowOf(publish).getNextStartedActivityForResult().intent;
        assertEquals(MapActivity.class.getName(), mapIntent.getComponent().getClassName());

        MapActivity map = Robolectric.buildActivity(MapActivity.class, mapIntent).setup().get();
        waitUntil(() -> {
            passTime(20);
            return map.findViewById(R.id.item_poi_text_name) != null;
        });
        // the first row, the place nearest the fix, is labelled as the marked place over its name
        TextView place = map.findViewById(R.id.item_poi_text_address);
        assertEquals(map.getString(R.string.posts_title_edit_post_map_marked),
                ((TextView) map.findViewById(R.id.item_poi_text_name)).getText().toString());
        String name = place.getText().toString();
        View row = place;
        while (row.getId() != R.id.item_linear_container) {
            row = (View) row.getParent();
        }
        click(row);
        assertTrue(map.isFinishing());
        LCCAddressModel address = shadowOf(map).getResultIntent().getParcelableExtra("location");
        assertEquals(name, address.address);

        shadowOf(publish).receiveResult(mapIntent, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        assertEquals(name, ((TextView) publish.findViewById(R.id.tv_location)).getText().toString());
    }

    @Test
    public void chooseVisibility() {
        PostPublishActivity publish = publishScreen("/x.wav", "who");
        TextView scope = publish.findViewById(R.id.tv_public);
        assertEquals(publish.getString(R.string.posts_permission_public), scope.getText().toString());

        click(publish.findViewById(R.id.ll_public));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog.getListView()).performItemClick(2);
        assertEquals(publish.getString(R.string.posts_permission_private), scope.getText().toString());

        // chosen users: picked on another screen, the label changes only once some come back
        click(publish.findViewById(R.id.ll_public));
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog.getListView()).performItemClick(3);
        Intent invite = shadowOf(publish).getNextStartedActivityForResult().intent;
        assertEquals(InviteUserListActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals(publish.getString(R.string.posts_permission_private), scope.getText().toString());
        ArrayList<UserModel> users = new ArrayList<>(Arrays.asList(mUser));
        shadowOf(publish).receiveResult(invite, Activity.RESULT_OK, new Intent().putExtra("users", users));
        assertEquals(publish.getString(R.string.posts_permission_userIds), scope.getText().toString());
    }
}
