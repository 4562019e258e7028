/*
 * Handles taps on notifications built by BasePushReceiver.showNotification: marks the stored
 * message with the given uuid as read, then opens the wrapped Intent.
 */
package com.talvevio.vting.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talvevio.vting.db.NotifyMessageDao;

public class NotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String uuid = intent.getExtras().getString("uuid");
        Intent intentOrig = (Intent) intent.getExtras().get("intent");
        // Starting an activity from a receiver needs FLAG_ACTIVITY_NEW_TASK; setFlags replaces any
        // flags the wrapped Intent already carried.
        intentOrig.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NotifyMessageDao notifyMessageDao = new NotifyMessageDao(context);
        notifyMessageDao.setReaded(uuid);
        context.startActivity(intentOrig);

    }

}
