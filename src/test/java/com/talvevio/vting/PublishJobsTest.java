/*
 * Drives the post-creation screens end to end under Robolectric: a test reaches a screen through
 * real clicks, fills it in, and checks toasts, started intents, written audio and the posts the
 * backend then returns. editScreen and publishScreen chain the entrance, recording, music editor
 * and publish screens, so most tests begin from a freshly recorded three-second take. Results from
 * screens started for a result are never produced by running those screens in place; each one is
 * built on its own and its result intent is handed back with receiveResult. Audio checks read the
 * WAV files named in intent extras, and ffmpegRuns looks at live processes to see what the editor
 * is playing.
 */
package com.talvevio.vting;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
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
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import cn.leancloud.chatkit.LCCAddressModel;
import rm.com.audiowave.EditRecordAudioWaveView;
import rm.com.audiowave.RecordAudioWaveView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publishing a post: the entrance, recording, the music editor (effects and background music,
 * through native-lib), text to speech, tags, location, visibility and the post itself.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishJobsTest extends AppTestBase {

    /**
     * The account signed in before each test; its id is used to read back the posts the tests
     * publish.
     */
    private UserModel mUser;

    @Before
    public void login() {
        mUser = login("Publisher");
        // Granted up front so the recorder, the written takes and the map's location fix don't
        // stop at a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** From the post button: three seconds of voice recorded with its transcript, then the music editor. */
    private static PostEditMusicActivity editScreen() {
        // The microphone is fed a 220 Hz voice before anything records; the music test later looks
        // for this same frequency in the saved take.
        speakIntoMicrophone(220);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.main_post));
        click(next(PostEntranceActivity.class).findViewById(R.id.record));
        PostRecordingActivity recording = next(PostRecordingActivity.class);
        // with the transcript shown, it can be edited before posting
        click(recording.findViewById(R.id.translate_btn));
        click(recording.findViewById(R.id.record));
        RecordAudioWaveView wave = recording.findViewById(R.id.record_wave);
        // Time is moved on 50 ms per pass until the wave view counts at least 3000 ms, so the take
        // is never shorter than three seconds.
        waitUntil(() -> {
            passTime(50);
            return wave.getDuration() >= 3000;
        });
        click(recording.findViewById(R.id.finish));
        // Finishing hands the take over before the editor starts, so the wait comes before
        // fetching the next activity.
        waitUntil(AppTestBase::started);
        return next(PostEditMusicActivity.class);
    }

    /**
     * Clicks, then runs the main looper a task at a time until the condition holds: a playing
     * wave view posts itself again at once, so the looper is never idle.
     */
    private static void clickAndWait(View view, BooleanSupplier condition) throws InterruptedException {
        // Fails straight away if the view has no click listener, since performClick then returns
        // false.
        assertTrue(view.performClick());
        // The deadline is measured on the wall clock, not on Robolectric's clock, because the
        // player runs in real time; the condition gets up to ten seconds.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // One task at a time: idling the looper would never return while the wave view keeps
            // posting itself, and the 5 ms sleep gives the player's own threads time to report
            // back.
            shadowOf(Looper.getMainLooper()).runOneTask();
            Thread.sleep(5);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Whether an ffmpeg runs now whose arguments hold text: native-lib plays through one. */
    private static boolean ffmpegRuns(String text) {
        // Only the numeric entries of /proc are processes; this works on a Linux host only.
        for (File process : new File("/proc").listFiles((dir, name) -> name.matches("\\d+"))) {
            try {
                // cmdline holds the arguments split by NUL bytes, so startsWith matches only a
                // program started by the bare name ffmpeg, while contains looks through every
                // argument.
                String command = new String(Files.readAllBytes(new File(process, "cmdline").toPath()));
                if (command.startsWith("ffmpeg") && command.contains(text)) {
                    return true;
                }
            } catch (IOException ended) {
                // gone while listed
            }
        }
        return false;
    }

    /** The publish screen for the take saved as it is, with text as its transcript. */
    private static PostPublishActivity publishScreen(String text) {
        // The editor's finish is pressed with no effect or track chosen, so the take goes to the
        // publish screen unchanged.
        click(editScreen().findViewById(R.id.finish));
        waitUntil(AppTestBase::started);
        PostPublishActivity publish = next(PostPublishActivity.class);
        ((EditText) publish.findViewById(R.id.text)).setText(text);
        return publish;
    }

    @Test
    public void postingButtonOffersThreeWaysToCreate() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.main_post));
        PostEntranceActivity entrance = next(PostEntranceActivity.class);

        click(entrance.findViewById(R.id.videos));
        // The videos button opens the image picker for a result rather than starting a screen
        // directly.
        assertEquals(PostEntranceActivity.REQUEST_IMAGE_SELECT,
                shadowOf(entrance).getNextStartedActivityForResult().requestCode);
        click(entrance.findViewById(R.id.record));
        nextIntent(PostRecordingActivity.class);

        // picked images go on to the recording screen with them
        ArrayList<ImageItem> images = new ArrayList<>();
        images.add(new ImageItem());
        Intent picked = new Intent().putExtra("extra_result_items", images);
        // receiveResult matches the picker intent to the request started above and takes its
        // request code from there, so 1004 is delivered as the result code, not RESULT_OK.
        shadowOf(entrance).receiveResult(new Intent(entrance, ImageGridActivity.class), 1004, picked);
        PostRecordingActivity recording = next(PostRecordingActivity.class);
        // The skip button is shown only when the recording screen arrives with images; with a
        // picture, a voice is not required.
        assertEquals(View.VISIBLE, recording.findViewById(R.id.skip).getVisibility());
        click(recording.findViewById(R.id.skip));
        nextIntent(PostPublishActivity.class);
    }

    /** Speaks the text with the voice picked at index in the dialog; the music editor's intent follows. */
    private static Intent speak(TextToSpeechActivity tts, String text, int voice) {
        ((EditText) tts.findViewById(R.id.text)).setText(text);
        // Confirming brings up a list dialog of voices; the index picks one of its rows.
        click(tts.findViewById(R.id.btn_confirm));
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(voice);
        waitUntil(AppTestBase::started);
        Intent intent = nextIntent(PostEditMusicActivity.class);
        // The editor receives the spoken text unchanged and a non-empty list of wave heights for
        // its display.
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

        // A two-character text with the first voice, to compare sizes with a longer sentence
        // spoken by the second voice.
        File brief = new File(speak(tts, "你好", 0).getStringExtra("intent_file"));
        Intent edit = speak(tts, "今天天气很好，我们一起去公园散步吧。", 1);
        // More than 44 bytes, so the file holds audio and not just a header.
        assertTrue(brief.length() > 44);
        assertTrue(new File(edit.getStringExtra("intent_file")).length() > brief.length());
        // The editor has to open from the text-to-speech intent just as it does from a recording.
        open(PostEditMusicActivity.class, edit);

        ((EditText) tts.findViewById(R.id.text)).setText("");
        // With the text cleared the confirm button is disabled, so nothing can be spoken.
        assertFalse(tts.findViewById(R.id.btn_confirm).isEnabled());
    }

    /** A take is written out on pause. */
    @Test
    public void recordAtLeastThreeSeconds() {
        PostRecordingActivity recording = Robolectric.buildActivity(PostRecordingActivity.class).setup().get();
        click(recording.findViewById(R.id.finish));
        // Finishing before any recording gives the duration hint instead of moving on.
        assertEquals(recording.getString(R.string.posts_recording_duration_hint), ShadowToast.getTextOfLatestToast());

        click(recording.findViewById(R.id.record));
        // The language button is disabled while recording, which is how the test tells that
        // recording has begun.
        waitUntil(() -> !recording.findViewById(R.id.language_btn).isEnabled());
        assertEquals(View.VISIBLE, recording.findViewById(R.id.finish).getVisibility());
        // the recorder and the wave view count the wall clock: record for three real seconds
        RecordAudioWaveView wave = recording.findViewById(R.id.record_wave);
        waitUntil(() -> {
            passTime(50);
            return wave.getDuration() >= 3000;
        });
        // A second click on record pauses, and pausing is what writes the take to disk.
        click(recording.findViewById(R.id.record));
        waitUntil(() -> recording.findViewById(R.id.language_btn).isEnabled());

        File newest = null;
        for (File file : new File(AudioRecorder.PATH).listFiles()) {
            // The newest .wav in the recorder's folder is taken as this take; with >= a file tied
            // on time replaces one listed earlier.
            if (file.getName().endsWith(".wav") && (newest == null || file.lastModified() >= newest.lastModified())) {
                newest = file;
            }
        }
        assertNotNull(newest);
        // The bound works out to 44 + 3 × 16000 × 2 = 96044 bytes.
        assertTrue(newest.length() >= 44 + 3 * 16000 * 2);
    }

    @Test
    public void recordAVoiceWithEffectAndMusicThenPublishIt() throws IOException, InterruptedException {
        PostEditMusicActivity edit = editScreen();
        String recording = edit.getIntent().getStringExtra("intent_file");
        EditRecordAudioWaveView wave = edit.findViewById(R.id.edit);
        // the play button waits for the player's word: started, paused, resumed; stopped at once
        View play = edit.findViewById(R.id.play);
        // Mode 1 is playing and mode 2 paused; the button is disabled until the player answers, so
        // both parts of the condition are awaited.
        clickAndWait(play, () -> play.isEnabled() && wave.getMode() == 1);
        clickAndWait(play, () -> play.isEnabled() && wave.getMode() == 2);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.stop).getVisibility());
        // the Monster effect, picked while paused, plays once playing goes on
        RecyclerView effects = edit.findViewById(R.id.recycler);
        passTime(100);
        // Row 1 of the effects list is the Monster effect; it is chosen while paused so the change
        // takes effect on resume.
        click(effects.findViewHolderForAdapterPosition(1).itemView);
        // The effect is proven by an ffmpeg process playing with pitch=0.6 in its arguments, not
        // by the view alone.
        clickAndWait(play, () -> play.isEnabled() && wave.getMode() == 1 && ffmpegRuns("pitch=0.6"));
        click(edit.findViewById(R.id.stop));
        // Stop sets mode 0 at once, with no wait for the player.
        assertEquals(0, wave.getMode());

        // and a track from the assets
        View addTrack = find(wave, string(R.string.label_add_bgm));
        click(addTrack);
        AlbumActivity album = started(AlbumActivity.class);
        // The album was started for a result, so its intent is kept to deliver the track back
        // later.
        Intent albumIntent = shadowOf(edit).getNextStartedActivityForResult().intent;
        waitUntil(() -> find(album.findViewById(R.id.recycler), "Calm") != null);
        passTime(100);
        // The text's parent is clicked because the row's click listener sits on that container.
        click((View) find(album.findViewById(R.id.recycler), "Calm").getParent());
        AssetsActivity assets = started(AssetsActivity.class);
        Intent assetsIntent = shadowOf(album).getNextStartedActivityForResult().intent;
        assertEquals("Calm", ((TextView) assets.findViewById(R.id.title)).getText().toString());
        waitUntil(() -> find(assets.findViewById(R.id.recycler), "Quiet Lake") != null);
        passTime(100);
        click(near(find(assets.findViewById(R.id.recycler), "Quiet Lake"), R.id.use));
        waitUntil(assets::isFinishing);
        // The chosen track goes back in two steps: the assets result reaches the album, which then
        // finishes with a result of its own for the editor.
        shadowOf(album).receiveResult(assetsIntent, Activity.RESULT_OK, shadowOf(assets).getResultIntent());
        assertTrue(album.isFinishing());
        shadowOf(edit).receiveResult(albumIntent, Activity.RESULT_OK, shadowOf(album).getResultIntent());
        // Once a track is set, the add-track label inside the wave view is hidden.
        assertEquals(View.GONE, addTrack.getVisibility());

        click(edit.findViewById(R.id.finish));
        waitUntil(AppTestBase::started);
        PostPublishActivity publish = next(PostPublishActivity.class);
        // the voice is a monster's, no longer on its note; the track's first note, C, plays under it
        short[] voice = decode(recording);
        short[] mix = decode(publish.getIntent().getStringExtra("intent_path"));
        // The plain take is strong at 220 Hz between 0.5 s and 2.5 s, while in the mix that tone
        // falls below 1000; 261.63 Hz is checked over the first fifth of a second.
        assertTrue(tone(voice, 0.5, 2.5, 220) > 4000);
        assertTrue(tone(mix, 0.5, 2.5, 220) < 1000);
        assertTrue(tone(mix, 0.02, 0.22, 261.63) > 1000);

        String text = unique("published");
        ((EditText) publish.findViewById(R.id.text)).setText(text);
        click(publish.findViewById(R.id.post));
        // The toast is awaited because posting uploads first and reports success only when it is
        // done.
        waitUntil(() -> publish.getString(R.string.posts_success).equals(ShadowToast.getTextOfLatestToast()));
        // A new main screen has to list the post, proving it reached the feed and not just the
        // local screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> find(main.findViewById(R.id.recycler), text) != null);
        // The first post on the user's first page, up to ten, is read as the one just published.
        VoiceModel stored = APIService.createPostsService().getById(mUser.id, 0, 10).blockingFirst().get(0).voice;
        assertTrue(stored.url.endsWith(".mp3"));
        // About one wave height per 1600 samples of the mix, give or take one; for example 96000
        // samples give 60 heights.
        assertEquals(mix.length / 1600, stored.waveSamples.size(), 1);
        // the two-second track is over, the voice goes on
        assertTrue(stored.waveSamples.get(25) > 50);
    }

    @Test
    public void postNeedsVoiceOrImage() {
        // Empty image and sample lists and no audio path, so the publish screen has nothing to
        // post.
        PostPublishActivity.start(Robolectric.buildActivity(PostEntranceActivity.class).setup().get(), new ArrayList<>(),
                new ArrayList<>(), 0, null, null, false);
        PostPublishActivity publish = next(PostPublishActivity.class);
        click(publish.findViewById(R.id.post));
        assertEquals(publish.getString(R.string.posts_no_audio_warnning), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chooseTagsUpToTwentyFiveCharacters() {
        // Five digits from the nano clock make a tag such as tag04217, so the search finds this
        // run's tag rather than one left by an earlier run.
        String tag = String.format("tag%05d", System.nanoTime() % 100000);
        PostsModel tagged = new PostsModel();
        tagged.voice = new VoiceModel();
        tagged.voice.url = "/tagged.wav";
        tagged.voice.waveSamples = new ArrayList<>(Arrays.asList(10, 50, 90));
        tagged.setTags(new ArrayList<>(Arrays.asList(tag)));
        // The tag search only offers tags already in use, so a post carrying the tag is created
        // through the API first.
        APIService.createPostsService().post(tagged).blockingFirst();

        PostPublishActivity publish = publishScreen("tags");
        click(publish.findViewById(R.id.ll_tags));
        Intent tagsIntent = shadowOf(publish).getNextStartedActivityForResult().intent;
        TagChoiceActivity choice = Robolectric.buildActivity(TagChoiceActivity.class, tagsIntent).setup().get();
        EditText search = choice.findViewById(R.id.edt_search);
        search.setText(tag);
        // The search runs on the keyboard's search action, not on each typed letter.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> find(choice.findViewById(R.id.recyclerview), "#" + tag) != null);
        passTime(100);
        View row = find(choice.findViewById(R.id.recyclerview), "#" + tag);
        // Climbs from the matched text to the row container, where the click listener sits.
        while (row.getId() != R.id.item_tag_container) {
            row = (View) row.getParent();
        }
        click(row);
        // Picking a tag ends the choice screen at once, so one result intent can be given back
        // several times.
        assertTrue(choice.isFinishing());

        shadowOf(publish).receiveResult(tagsIntent, Activity.RESULT_OK, shadowOf(choice).getResultIntent());
        ViewGroup tags = publish.findViewById(R.id.tags_containter);
        assertNotNull(find(tags, tag));
        // "#tagNNNNN " takes 10 of the 25 characters, a second one 20, a third is refused
        shadowOf(publish).receiveResult(tagsIntent, Activity.RESULT_OK, shadowOf(choice).getResultIntent());
        shadowOf(publish).receiveResult(tagsIntent, Activity.RESULT_OK, shadowOf(choice).getResultIntent());
        assertEquals(publish.getString(R.string.posts_tag_out_of_range), ShadowToast.getTextOfLatestToast());
        // 10 + 10 = 20 characters fit in 25; a third tag would make 30, so two tags remain.
        assertEquals(2, tags.getChildCount());
    }

    @Test
    @Config(qualifiers = "h800dp") // room for the list of places below the map
    public void chooseLocationFromNearbyPlaces() {
        PostPublishActivity publish = publishScreen("where");
        click(publish.findViewById(R.id.ll_location));
        // The location row starts the map for a result rather than picking a place itself.
        Intent mapIntent = shadowOf(publish).getNextStartedActivityForResult().intent;
        assertEquals(MapActivity.class.getName(), mapIntent.getComponent().getClassName());

        MapActivity map = Robolectric.buildActivity(MapActivity.class, mapIntent).setup().get();
        // Robolectric time moves on 20 ms per pass until the nearby-places list has drawn its
        // first row.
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
        // Climbs to the row container so the click reaches the row's listener.
        while (row.getId() != R.id.item_linear_container) {
            row = (View) row.getParent();
        }
        click(row);
        assertTrue(map.isFinishing());
        // The map returns the chosen place as a parcelable under "location", and its address is
        // the row's text.
        LCCAddressModel address = shadowOf(map).getResultIntent().getParcelableExtra("location");
        assertEquals(name, address.address);

        shadowOf(publish).receiveResult(mapIntent, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        assertEquals(name, ((TextView) publish.findViewById(R.id.tv_location)).getText().toString());
    }

    @Test
    public void chooseVisibility() {
        PostPublishActivity publish = publishScreen("who");
        TextView scope = publish.findViewById(R.id.tv_public);
        // A new post starts as public.
        assertEquals(publish.getString(R.string.posts_permission_public), scope.getText().toString());

        click(publish.findViewById(R.id.ll_public));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Row 2 of the dialog sets private straight away, with no further screen.
        shadowOf(dialog.getListView()).performItemClick(2);
        assertEquals(publish.getString(R.string.posts_permission_private), scope.getText().toString());

        // chosen users: picked on another screen, the label changes only once some come back
        click(publish.findViewById(R.id.ll_public));
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Row 3 opens the user picker for a result and leaves the label as it was.
        shadowOf(dialog.getListView()).performItemClick(3);
        Intent invite = shadowOf(publish).getNextStartedActivityForResult().intent;
        assertEquals(InviteUserListActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals(publish.getString(R.string.posts_permission_private), scope.getText().toString());
        ArrayList<UserModel> users = new ArrayList<>(Arrays.asList(mUser));
        shadowOf(publish).receiveResult(invite, Activity.RESULT_OK, new Intent().putExtra("users", users));
        // The label moves to the chosen-users text only once a list of users comes back.
        assertEquals(publish.getString(R.string.posts_permission_userIds), scope.getText().toString());
    }

    @Test
    public void cancelledUserPickKeepsTheShownVisibility() {
        PostPublishActivity publish = publishScreen(unique("nobody picked"));
        click(publish.findViewById(R.id.ll_public));
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(3);
        Intent invite = shadowOf(publish).getNextStartedActivityForResult().intent;
        // A cancelled pick returns no data; the screen must keep what it showed, which here is
        // still public.
        shadowOf(publish).receiveResult(invite, Activity.RESULT_CANCELED, null);
        assertEquals(publish.getString(R.string.posts_permission_public), text(publish, R.id.tv_public));

        click(publish.findViewById(R.id.post));
        // The post is uploaded in the background, so the test polls the backend until the user has
        // a post.
        waitUntil(() -> !APIService.createPostsService().getById(mUser.id, 0, 10).blockingFirst().isEmpty());
        // The stored scope has to match what was shown; a cancelled pick does not send the
        // chosen-users scope.
        assertEquals(publish.getString(R.string.posts_permission_public_tag),
                APIService.createPostsService().getById(mUser.id, 0, 10).blockingFirst().get(0).displayScope);
    }
}
