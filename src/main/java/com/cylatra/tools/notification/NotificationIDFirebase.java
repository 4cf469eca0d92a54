package com.cylatra.tools.notification;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Message payloads are ignored; b only forwards to the base class.
 */
public class NotificationIDFirebase extends FirebaseMessagingService {


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // do nothing
    }


    @Override
    public void b(String s) {
        super.b(s);


    }
}
