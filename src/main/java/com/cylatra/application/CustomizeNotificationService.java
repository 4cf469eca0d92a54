/*
 * Posts one notification each time the service is started, then stops itself. The activity the
 * notification opens is not fixed in code: it is a Class kept in preferences as Base64 text of a
 * Java-serialized object, which encodeObject produces and decodeObject reads back. When
 * notifications are disabled, or the stored data does not decode to a Class, nothing is posted. A
 * body string is picked at random from a resource array and shown both as the collapsed text and
 * as the expanded big text.
 */
package com.cylatra.application;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.util.Base64;

import androidx.core.app.NotificationCompat;

import com.cylatra.analytics.AnalyticsEvents;
import com.cylatra.util.RandomUtil;
import com.cylatra.wallpaper2.ColorResources;
import com.cylatra.wallpaper2.DrawableIds;
import com.cylatra.wallpaper2.IconResources;
import com.cylatra.wallpaper2.ResourceIds;
import com.cylatra.wallpaper2.StringResourceIds;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class CustomizeNotificationService extends Service {
    /**
     * Reverses encodeObject by turning Base64 text into bytes and reading one object with Java
     * serialization. Any failure, such as malformed Base64, an unknown class or a null argument
     * (its NullPointerException is caught too), is reported and yields null, so callers must
     * handle null.
     */
    public static Object decodeObject(String base64) {
        try {
            byte[] data = Base64.decode(base64.getBytes(), Base64.DEFAULT);
            ByteArrayInputStream byteStream = new ByteArrayInputStream(data);
            ObjectInputStream objectStream = new ObjectInputStream(byteStream);
            return objectStream.readObject();
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(!Prefs.notificationsDisabled.get()) {
            Object decodedClass = decodeObject(Prefs.notificationClassData.get());
            Class target = null;
            if(decodedClass instanceof Class) {
                target = (Class) decodedClass;
            }

            // Stored data that is missing or is not a Class leaves no activity to open, so no
            // notification is posted and the service stops.
            if(target == null) {
                stopSelf();
                return super.onStartCommand(intent, flags, startId);
            }

            //create the intent to open the stored target activity
            Intent openIntent = new Intent(this, target);
            // The extra marks the launch so the target activity can tell it was opened from this
            // notification.
            openIntent.putExtra("started_from_notification", true);

            //grab your notification manager
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            String[] bodies = getResources().getStringArray(ResourceIds.notification_body);
            String chosenBody = bodies[RandomUtil.nextIndex(bodies.length)];
            //build the notification itself
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "my_channel_01");
            notificationBuilder.setAutoCancel(true);
            // Request code 0 with FLAG_UPDATE_CURRENT makes every start reuse one PendingIntent,
            // replacing its extras instead of creating another.
            notificationBuilder.setContentIntent(PendingIntent.getActivity(this, 0, openIntent, PendingIntent.FLAG_UPDATE_CURRENT));
            notificationBuilder.setContentTitle(getApplicationContext().getResources().getString(StringResourceIds.notification_title));
            notificationBuilder.setContentText(chosenBody);
            notificationBuilder.setDefaults(NotificationCompat.DEFAULT_ALL);
            notificationBuilder.setSmallIcon(DrawableIds.multi_actor);
            notificationBuilder.setLargeIcon(
                    BitmapFactory.decodeResource(this.getResources(),
                            IconResources.ic_launcher));
            notificationBuilder.setTicker(this.getResources().getString(StringResourceIds.app_name));
            notificationBuilder.setWhen(System.currentTimeMillis());
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(chosenBody);
            notificationBuilder.setStyle(bigTextStyle);

            notificationBuilder.setColor(getResources().getColor(ColorResources.colorAccent));
            // Channels exist only from Android O onward; this id must equal the one given to the
            // builder, or the notification is not shown on those versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("my_channel_01", "Enable notifications", NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
            }
            // With the fixed id 0, a new notification replaces one still showing instead of adding
            // a second.
            notificationManager.notify(0, notificationBuilder.build());
            AnalyticsEvents.trackNotification24hShown();
        }

        // The service does its work in one pass and stops here whether or not a notification was
        // posted.
        stopSelf();

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Counterpart of decodeObject: writes the object with Java serialization, then Base64-encodes
     * the bytes with DEFAULT flags, which decodeObject also uses. An object that fails to
     * serialize is reported and null is returned.
     */
    public static String encodeObject(Serializable object) {
        try {
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            ObjectOutputStream stream = new ObjectOutputStream(byteStream);
            stream.writeObject(object);
            stream.flush();
            return new String(Base64.encode(byteStream.toByteArray(), Base64.DEFAULT));
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        return null;
    }
}
