package com.cylatra.tools.notification;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Message payloads are ignored; onNewToken only forwards to the base class.
 */
public class NotificationIDFirebase extends FirebaseMessagingService {


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // do nothing
    }


    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);


    }
}
