/*
 * Keeps the Firebase "daily" topic subscription in step with the Prefs.daily setting, by reacting
 * to preference changes once register() has been called.
 */
package com.cylatra.tools.notification;

import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessaging;
import com.cylatra.application.IntPreference;
import com.cylatra.application.Prefs;

public class NotificationSettings {

    /**
     * Kept in a static field because SharedPreferences holds its listeners only weakly; an
     * unreferenced lambda could be collected and stop firing.
     */
    private static SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = (sharedPreferences, key) -> {
        // Only Prefs.daily changes matter; enabling subscribes to the "daily" topic, disabling unsubscribes.
        if(Prefs.daily.key.equals(key)){
            if(Prefs.daily.get()){
                FirebaseMessaging.getInstance().subscribeToTopic("daily");
            } else {
                FirebaseMessaging.getInstance().unsubscribeFromTopic("daily");
            }
        }
    };

    public static void register(){
        IntPreference.getPreferences().registerOnSharedPreferenceChangeListener(preferenceListener);
    }
}
