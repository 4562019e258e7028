/*
 * Base for push receivers: a subclass parses a push payload, stores it through cacheToDb, builds a
 * target Intent with getNotifyIntent and displays it through showNotification. The stored
 * message's generated id travels inside the notification's click broadcast, so
 * NotificationClickReceiver can mark that same record read before opening the target.
 */
package com.talvevio.vting.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.avos.avospush.notification.NotificationCompat;
import com.base.library.BaseApplication;
import com.google.gson.Gson;
import com.talvevio.vting.db.NotifyMessageDao;
import com.talvevio.vting.model.NotifyMessageModel;
import com.talvevio.vting.model.event.OnNotifyEvent;

import de.greenrobot.event.EventBus;

import java.util.UUID;

public abstract class BasePushReceiver extends BroadcastReceiver {


    public abstract Intent getNotifyIntent(Context context, String jsonData);


    /**
     * Does nothing here; a subclass overrides it with its own payload handling.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

    }

    /**
     * Parses the JSON into a message, gives it a fresh random UUID as id, marks it unread with the
     * current time, inserts it, then posts OnNotifyEvent so listeners can refresh; the returned
     * model supplies the id that showNotification needs.
     */
    protected NotifyMessageModel cacheToDb(Context context, String jsonData) {
        Gson gson = new Gson();
        NotifyMessageModel model = gson.fromJson(jsonData, NotifyMessageModel.class);
        model.id = UUID.randomUUID().toString();
        model.read = 0;
        model.time = System.currentTimeMillis();
        NotifyMessageDao notifyMessageDao = new NotifyMessageDao(context);
        notifyMessageDao.insert(model);
        EventBus.getDefault().post(new OnNotifyEvent());
        return model;
    }

    /**
     * A tap is routed to NotificationClickReceiver rather than straight to the target, with the
     * target Intent and uuid carried as extras.
     */
    public static void showNotification(Context mContext, String title, String content, String sound, Intent intent, String uuid) {         //发送通知
        Intent clickIntent = new Intent(mContext, NotificationClickReceiver.class);
        // The request code changes every millisecond, so PendingIntents made at different times
        // stay separate. FLAG_UPDATE_CURRENT replaces the extras when one matches.
        int requestCode = (int) System.currentTimeMillis();
        clickIntent.putExtra("intent", intent);
        clickIntent.putExtra("uuid", uuid);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(BaseApplication.getAppContext(), requestCode, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext)
                .setSmallIcon(mContext.getApplicationInfo().icon)
                .setContentTitle(title)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE) //使用系统默认的铃声、震动
                .setContentText(content);

        NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = mBuilder.build();

        // Only a non-blank sound replaces the default, as an android.resource URI; null or blank
        // keeps the system default sound.
        if (sound != null) {
            if (sound.trim().length() > 0)
                notification.sound = Uri.parse("android.resource://" + sound);
        }

        // The id is the current time truncated to int, so each call posts a separate notification
        // instead of replacing an earlier one, unless two calls land in the same millisecond.
        mNotificationManager.notify((int) System.currentTimeMillis(), notification);
    }

}
