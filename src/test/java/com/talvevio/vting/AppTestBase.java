package com.talvevio.vting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.talvevio.vting.api.APIService;
import com.talvevio.vting.model.auth.UserModel;
import com.talvevio.vting.model.posts.ImageModel;
import com.talvevio.vting.model.posts.PostsModel;
import com.talvevio.vting.model.posts.VoiceModel;
import com.talvevio.vting.ui.users.UserActivity;
import com.talvevio.vting.ui.users.me.view.ProfileFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import butterknife.internal.DebouncingOnClickListener;
import stub.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs' tests run the app under Robolectric against the replacement backend on the address the
 * app's setting names (127.0.0.1:8360).
 */
public abstract class AppTestBase {

    private static int sPhone = (int) (System.nanoTime() % 1000000);

    /** Screens the tests opened; closed after each test so none lingers into the next. */
    private static final List<ActivityController<? extends Activity>> OPENED = new ArrayList<>();

    /** What was printed during the test: the backend prints codes in place of SMS and mail. */
    private final ByteArrayOutputStream mConsole = new ByteArrayOutputStream();
    private PrintStream mStdout;

    @BeforeClass
    public static void startBackend() {
        // one backend for the whole JVM, whatever class loader a test runs in
        if (System.getProperty("backend.running") == null) {
            BackendServer.start(8360);
            System.setProperty("backend.running", "8360");
        }
    }

    /**
     * ButterKnife's click listeners drop taps until a main-thread post turns them on again; the
     * host drops pending posts between tests, so each test starts with them on.
     */
    @Before
    public void enableClicks() throws ReflectiveOperationException {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @Before
    public void captureConsole() {
        mStdout = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                mStdout.write(b);
                mConsole.write(b);
            }
        }, true));
    }

    @After
    public void restoreConsole() {
        System.setOut(mStdout);
    }

    @After
    public void closeScreens() {
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            OPENED.get(i).pause().stop().destroy();
        }
        OPENED.clear();
    }

    /** Runs the main looper while the clock moves on by ms. */
    protected static void passTime(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper until the condition holds; the backend answers on other threads. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The last code the backend sent to a target ("phone +86..." or "email ..."), once it is sent. */
    protected String code(String target) {
        waitUntil(() -> lastCode(target) != null);
        return lastCode(target);
    }

    private String lastCode(String target) {
        Matcher m = Pattern.compile("\\[backend] \\w+ code for " + Pattern.quote(target) + ": (\\d+)")
                .matcher(mConsole.toString());
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    protected static String unique(String prefix) {
        return prefix + System.nanoTime();
    }

    /** A new mainland mobile number, without its +86. */
    protected static String newPhone() {
        return String.format(Locale.ROOT, "139%08d", ++sPhone);
    }

    /** An account made by a social login, as the app's sign-in makes it, shown under name. */
    protected static UserModel account(String name) {
        Map<String, String> load = new HashMap<>();
        load.put("platform", "google");
        load.put("platformUserId", name + System.nanoTime());
        load.put("nickname", name);
        return APIService.createAuthService().loginSocial(load).blockingFirst();
    }

    /** Signs a new account in and makes it the app's current user. */
    protected static UserModel login(String name) {
        UserModel user = account(name);
        VTApplication.getInstance().setUser(user);
        return user;
    }

    /** A public voice post (with one image if asked) of the current user; the text is its transcript. */
    protected static PostsModel post(String text, boolean image) {
        PostsModel post = new PostsModel();
        post.voice = new VoiceModel();
        post.voice.url = "/posts/" + text + ".wav";
        post.voice.text = text;
        post.voice.milliseconds = 3000;
        post.voice.waveSamples = new ArrayList<>(Arrays.asList(10, 50, 90));
        if (image) {
            ImageModel picture = new ImageModel();
            // a picture the backend holds (an asset category's cover), so it can be downloaded
            picture.url = "/platform/assets/category_1.png";
            picture.width = 100;
            picture.height = 100;
            post.images = Collections.singletonList(picture);
        }
        return APIService.createPostsService().post(post).blockingFirst();
    }

    protected static String string(int id, Object... args) {
        return args.length == 0 ? RuntimeEnvironment.getApplication().getString(id)
                : RuntimeEnvironment.getApplication().getString(id, args);
    }

    /** Clicks, then lets the main looper run (ButterKnife takes one click per frame). */
    protected static void click(View view) {
        assertTrue(view.performClick());
        passTime(10);
    }

    /** The first TextView under root whose text holds text, or null. */
    protected static TextView find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Scrolls the list down until a view shows this text; null if none does. */
    protected static TextView scrollFind(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            if (find(list, text) != null) {
                return find(list, text);
            }
        }
        return null;
    }

    /** The first view of that type under view, or null. */
    protected static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Whether a shown TextView under the view holds exactly this text. */
    protected static boolean shows(View view, String text) {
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

    protected static void clickText(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        click(found.get(0));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Gives an image picker result (one small PNG) to the activity that asked for it. */
    protected static void pickImage(Activity activity) throws IOException {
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

    protected static MainActivity mineTab() {
        return open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("index", 3));
    }

    /** The view of that id nearest above a view: in its row, card or screen part. */
    protected static View near(View view, int id) {
        while (view.findViewById(id) == null) {
            view = (View) view.getParent();
        }
        return view.findViewById(id);
    }

    protected static boolean follows(Integer userId) {
        for (UserModel user : APIService.createUserService().followings(0, 100).blockingFirst()) {
            if (user.id.equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /** What UserActivity.start puts in its intent. */
    protected static Intent profile(UserModel user) {
        return new Intent(RuntimeEnvironment.getApplication(), UserActivity.class).putExtra(ProfileFragment.class.getName(), user);
    }

    /** From now on the microphone hears a voice held on one note of hz. */
    protected static void speakIntoMicrophone(double hz) {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private long mAt;

            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                for (int i = 0; i < sizeInShorts; i++) {
                    audioData[offsetInShorts + i] = (short) (8000 * Math.sin(2 * Math.PI * hz * mAt++ / 16000));
                }
                return sizeInShorts;
            }
        });
    }

    /** An audio file or URL as 16 kHz mono samples, decoded by the host's ffmpeg. */
    protected static short[] decode(String source) throws IOException {
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-i", source, "-f", "s16le", "-ac", "1",
                "-ar", "16000", "-").start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = ffmpeg.getInputStream()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        byte[] bytes = out.toByteArray();
        short[] samples = new short[bytes.length / 2];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = (short) ((bytes[2 * i] & 0xff) | (bytes[2 * i + 1] << 8));
        }
        return samples;
    }

    /** The amplitude of the tone of hz in the samples between from and to seconds. */
    protected static double tone(short[] samples, double from, double to, double hz) {
        int first = (int) (from * 16000);
        int last = Math.min(samples.length, (int) (to * 16000));
        double re = 0;
        double im = 0;
        for (int i = first; i < last; i++) {
            re += samples[i] * Math.cos(2 * Math.PI * hz * i / 16000);
            im += samples[i] * Math.sin(2 * Math.PI * hz * i / 16000);
        }
        return 2 * Math.hypot(re, im) / (last - first);
    }

    /** Whether the app has started an Activity not yet taken by next(), started() or nextIntent(). */
    protected static boolean started() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
    }

    protected static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next started intent, which must open expected. */
    protected static Intent nextIntent(Class<? extends Activity> expected) {
        Intent intent = nextIntent();
        assertNotNull("no activity started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The Activity the app started last, created and shown as the system would. */
    protected static <T extends Activity> T next(Class<T> expected) {
        return Robolectric.buildActivity(expected, nextIntent(expected)).setup().get();
    }

    /** As next(), but the screen is closed after the test. */
    protected static <T extends Activity> T started(Class<T> expected) {
        return open(expected, nextIntent(expected));
    }

    /** The screen opened with the intent; closed after the test. */
    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(controller);
        return controller.get();
    }
}
