/*
 * Checks how UpdateUtils.dealUpdate reacts to an offered update, driven under Robolectric on a
 * plain Activity. A higher version code (2) brings up the notice dialog with the file name and
 * change log, while code 1 brings up no dialog at all. The third test confirms the notice, then
 * lets the download fail against the local backend. It expects a failure toast, the notice still
 * naming the file, and no file left in the cache.
 */
package com.talvevio.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TextView;

import com.talvevio.vting.AppTestBase;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class UpdateUtilsTest {

    @Test
    public void newerVersionShowsNoticeWithItsLog() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The second and third tests differ from this one only in their arguments. Version code 2
        // is expected to count as newer, and code 1 is not.
        new UpdateUtils().dealUpdate(activity, "http://127.0.0.1/vting.apk", "Bug fixes", "1.1", 2, false);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        TextView name = dialog.getWindow().findViewById(R.id.tv_versionName);
        TextView log = dialog.getWindow().findViewById(R.id.tv_update_log);
        assertEquals("Vting-1.1.apk", name.getText().toString());
        assertEquals("Bug fixes", log.getText().toString());
    }

    @Test
    public void sameVersionShowsNothing() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        new UpdateUtils().dealUpdate(activity, "http://127.0.0.1/vting.apk", "Bug fixes", "1.0", 1, false);

        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void failedDownloadIsNotOfferedForInstall() throws InterruptedException {
        // This class does not extend AppTestBase, so that class's @BeforeClass never runs here and
        // the backend is started by hand. It starts only if no backend is running in the JVM yet.
        AppTestBase.startBackend();
        Activity activity = Robolectric.setupActivity(Activity.class);
        // the backend has no such file and answers 404
        new UpdateUtils().dealUpdate(activity, "http://127.0.0.1:8360/vting.apk", "Bug fixes", "1.1", 2, true);
        // Taps the notice's OK button, which is what starts the download.
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.tv_ok).performClick();

        // the download runs on its own thread and reports through the main looper
        for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
            // Up to 500 rounds of 20 ms, about ten seconds, each running the posts the download
            // thread has queued on the main looper.
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("下载失败，请重试", ShadowToast.getTextOfLatestToast());
        TextView name = ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.tv_versionName);
        assertEquals("Vting-1.1.apk", name.getText().toString());
        // A failed download must not leave a partial APK at the path an install would use.
        assertFalse(new File(activity.getExternalCacheDir() + "/apk/Vting-1.1.apk").exists());
    }
}
