/*
 * Turns a sound choice into a notification-ringtone URI string, and a volume step into a playback
 * gain.
 */
package com.cylatra.wallpaper2;

import android.database.Cursor;
import android.media.RingtoneManager;

import com.cylatra.application.AppContext;

class SoundUtils {

    /**
     * If choice is past the last ringtone, getString fails on the cursor and the catch returns an
     * empty string.
     */
    public static String getRingtoneUri(int choice) {
        if (choice == 0) return "";
        Cursor cursor = null;
        try {
            RingtoneManager ringtoneMgr = new RingtoneManager(AppContext.get());

            ringtoneMgr.setType(RingtoneManager.TYPE_NOTIFICATION);

            cursor = ringtoneMgr.getCursor();
            if (cursor == null) return "";

            // position 0 means no sound, so the list is shifted by one
            cursor.moveToPosition(choice - 1);

            String id = cursor.getString(RingtoneManager.ID_COLUMN_INDEX);

            String uri = cursor.getString(RingtoneManager.URI_COLUMN_INDEX);

            cursor.close();

            return uri + "/" + id;
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) cursor.close();
            return "";
        }
    }

    /**
     * Gain is 1 - ln(5 - volume) / ln(6). For example, volume 0 gives about 0.10, 2 gives about
     * 0.39, and 4 gives 1.0.
     */
    public static float toVolume(int volume) {
        float x = volume;
        return 1.0f - (float) (Math.log(6 - (x + 1)) / Math.log(6));
    }
}
