package com.cylatra.tools.notification;

import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessaging;
import com.cylatra.application.IntPreference;
import com.cylatra.application.Prefs;

public class NotificationSettings {

    /**
     * Held statically because SharedPreferences keeps listeners weakly.
     */
    private static SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = (sharedPreferences, key) -> {
        // Only Prefs.daily changes matter; enabling calls a, disabling b.
        if(Prefs.daily.key.equals(key)){
            if(Prefs.daily.get()){
                FirebaseMessaging.getInstance().a("daily");
            } else {
                FirebaseMessaging.getInstance().b("daily");
            }
        }
    };

    public static void register(){
        IntPreference.getPreferences().registerOnSharedPreferenceChangeListener(preferenceListener);
    }
}
