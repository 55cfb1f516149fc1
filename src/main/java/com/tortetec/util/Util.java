package com.tortetec.util;

import android.content.Context;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.torvavan.chezhen.util.MyApp;

import java.io.File;
import java.util.regex.Pattern;

public class Util {

    private static final String DEFAULT_DEVICE_IP = "192.168.1.254";

    /** Live-view stream of the unit in movie mode (MovieLiveViewLink), set once the unit is asked. */
    public static String movie_url;
    /** Live-view stream of the unit in photo mode (PhotoLiveViewLink). */
    public static String photo_url;

    /**
     * Worked out once, when Util is loaded. All three folders below sit under it.
     */
    private static final String local_root = Environment.getExternalStorageDirectory().getPath() + "/CheZhen";
    /** Folder of the photos taken on the unit and saved on the phone. */
    public static String local_photo_path = local_root + "/Photo";
    /** Folder of the 10 s clips recorded on the unit and saved on the phone. */
    public static String short_video = local_root + "/ShortVideo";
    /** Folder of the videos copied from the unit to the phone. */
    public static String local_video_path = local_root + "/Video";

    /**
     * The on-board unit's address (host, no scheme), read from the app's default settings,
     * key "deviceIP".
     */
    public static String getDeciceIP() {
        Context context = MyApp.getInstance();
        // Falls back to the default address when there is no app context, as it also does when the
        // setting was never saved.
        if (context == null) {
            return DEFAULT_DEVICE_IP;
        }
        return PreferenceManager.getDefaultSharedPreferences(context).getString("deviceIP", DEFAULT_DEVICE_IP);
    }

    /**
     * True when word appears in text as a whole word, not as part of a longer word
     * ("JPG" is in "0001.JPG" but "on" is not in "done").
     */
    public static boolean isContainExactWord(String text, String word) {
        if (text == null || word == null) {
            return false;
        }
        // Pattern.quote makes dots and other regex signs in word match literally. \b needs a word
        // character on one side only. So "JPG" is found in "0001.JPG", but "0001" is not found in
        // "0001_a", because "_" is a word character.
        return Pattern.compile("\\b" + Pattern.quote(word) + "\\b").matcher(text).find();
    }

    /** Creates the local folders if they are missing; true when all of them exist. */
    public static boolean checkLocalFolder() {
        boolean ok = true;
        for (String path : new String[]{local_photo_path, short_video, local_video_path}) {
            File folder = new File(path);
            // The exists check comes first because mkdirs returns false for a folder that is
            // already there. The loop goes on after a failure, so every folder is still tried.
            if (!folder.exists() && !folder.mkdirs()) {
                ok = false;
            }
        }
        return ok;
    }
}
