/*
 * Keeps a few app-wide values in the private SharedPreferences file "Prefs": a count of wallpapers
 * set, a stored rating and a first-run flag. Each setter writes through a fresh editor and commits
 * with apply(), which saves to disk asynchronously. Getters supply a default when a key is absent.
 */
package com.albelio.hd.and.backgrounds.autumn.viewer;

import android.content.Context;
import android.content.SharedPreferences;

public class AdConsent {

    private static final String NUM_SETTING_WALLPAPERS_KEY = "NUM_SETTING_WALLPAPERS_KEY";
    private static final String IS_FTUE_KEY = "IS_FTUE_KEY";

    public static void incrementWallpaperCount(Context context) {
        SharedPreferences.Editor editor = context
                .getSharedPreferences("Prefs", Context.MODE_PRIVATE)
                .edit();
        // This reads the count and then writes it back plus one. With no stored value, the
        // getter's default of 1 makes the first call store 2, the next store 3, and so on.
        editor.putInt(NUM_SETTING_WALLPAPERS_KEY, getWallpaperCount(context) + 1);
        editor.apply();
    }
    public static int getWallpaperCount(Context context) {
        return context.getSharedPreferences("Prefs", Context.MODE_PRIVATE).getInt(NUM_SETTING_WALLPAPERS_KEY, 1);
    }

    public static void setRating(Context context, float nRating) {
        SharedPreferences.Editor editor = context
                .getSharedPreferences("Prefs", Context.MODE_PRIVATE)
                .edit();
        editor.putFloat("KeyRating", nRating);
        editor.apply();
    }
    public static float getRating(Context context) {
        // A value of 0.0 means no rating was ever stored. RateDialog stores 5.0 from two of its
        // buttons.
        return context.getSharedPreferences("Prefs", Context.MODE_PRIVATE).getFloat("KeyRating", 0.0f );
    }

    public static boolean isFirstTimeUser(Context context) {
        return context.getSharedPreferences("Prefs", Context.MODE_PRIVATE).getBoolean(IS_FTUE_KEY, true);
    }
    public static void setFirstTimeDone(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Prefs", Context.MODE_PRIVATE).edit();
        editor.putBoolean(IS_FTUE_KEY, false);
        editor.apply();
    }

}
