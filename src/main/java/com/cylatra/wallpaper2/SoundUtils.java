package com.cylatra.wallpaper2;

import android.database.Cursor;
import android.media.RingtoneManager;

import com.cylatra.application.AppContext;

class SoundUtils {

    public static String getRingtoneUri(int intValue) {
        // 0 stands for "no sound" and gives an empty string.
        if (intValue == 0) return "";
        Cursor alarmsCursor = null;
        try {
            RingtoneManager ringtoneMgr = new RingtoneManager(AppContext.get());

            ringtoneMgr.setType(RingtoneManager.TYPE_NOTIFICATION);

            alarmsCursor = ringtoneMgr.getCursor();
            if (alarmsCursor == null) return "";

            // position 0 means no sound, so the list is shifted by one
            alarmsCursor.moveToPosition(intValue - 1);

            // RingtoneManager cursors hold the id in column 0 and the base URI in column 2. The
            // result is "uri/id".
            String id = alarmsCursor.getString(0);

            String p = alarmsCursor.getString(2);

            alarmsCursor.close();

            return p + "/" + id;
        } catch (Exception e) {
            e.printStackTrace();
            if (alarmsCursor != null) alarmsCursor.close();
            return "";
        }
    }

    public static float toVolume(int lockscreen_volume) {
        float x = (float) lockscreen_volume;
        // This is a log base 6 curve: 0 gives about 0.10, 3 about 0.61 and 4 gives 1.0.
        return 1.0f - (float) (Math.log(6 - (x + 1)) / Math.log(6));
    }
}
