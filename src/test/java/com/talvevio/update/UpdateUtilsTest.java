package com.talvevio.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class UpdateUtilsTest {

    @Test
    public void newerVersionShowsNoticeWithItsLog() {
        Activity activity = Robolectric.setupActivity(Activity.class);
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
}
