/*
 * Turns each incoming Firebase message into a local notification that opens DailyActivity, but
 * only while Prefs.daily is enabled. The message payload itself is never read: title, text, icons
 * and colour are all fixed. On Android O and later the "my_channel_01" channel is created before
 * posting, because a notification aimed at a channel that does not exist is not shown.
 */
package com.cylatra.tools.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.cylatra.application.Prefs;
import com.cylatra.application.daily.DailyActivity;
import com.cylatra.wallpaper2.ColorResources;
import com.cylatra.wallpaper2.DrawableIds;
import com.cylatra.wallpaper2.IconResources;
import com.cylatra.wallpaper2.StringResourceIds;

public class NotificationFirebase extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);


        // This check runs on every message, so switching the preference off stops notifications
        // here even while the device is still subscribed to the topic.
        if(!Prefs.daily.get()){
            // Prefs not set so we don't run notification
            return;
        }

        Intent intent = new Intent(this, DailyActivity.class);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "my_channel_01");
        builder.setAutoCancel(true);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every message reuse one PendingIntent,
        // updated in place rather than a new one being created.
        builder.setContentIntent(PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        builder.setContentTitle("New Wallpaper Available");
        builder.setContentText("Go check it out now!");
        builder.setDefaults(NotificationCompat.DEFAULT_ALL);


        builder.setSmallIcon(DrawableIds.multi_actor);

        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), IconResources.ic_launcher));
        builder.setTicker(getResources().getString(StringResourceIds.app_name));
        //time in milliseconds from 00:00:00 1970-01-01 UTC
        builder.setWhen(System.currentTimeMillis());

        NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
        bigStyle.bigText("Go check it out now!");
        builder.setStyle(bigStyle);

        builder.setColor(getResources().getColor(ColorResources.colorAccent));

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT; //Set the importance level
            NotificationChannel notificationChannel = new NotificationChannel("my_channel_01", "Enable notifications", importance);
            // Creating a channel that already exists leaves it unchanged, so repeating this on
            // every message is harmless; its id must match the one given to the builder.
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // With the fixed id 0, each new message replaces the previous notification instead of
        // adding another.
        notificationManager.notify(0,builder.build());
    }

    @Override
    public void onDeletedMessages() {

        super.onDeletedMessages();
    }
}
