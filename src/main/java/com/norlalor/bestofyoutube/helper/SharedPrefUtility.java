/*
 * Wraps one private SharedPreferences file, named by PREFS_MAIN_KEY, with static save and read
 * helpers for int, boolean and String values. Each save opens the file, writes one key through an
 * editor and commits synchronously, so the value is on disk when the method returns. Reads fall
 * back to 0, false or an empty string when the key is absent.
 */
package com.norlalor.bestofyoutube.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefUtility {

    /**
     * All six helpers use this one file, so int, boolean and String keys share one namespace;
     * reading a key as a different type than it was saved with throws ClassCastException.
     */
    static final String PREFS_MAIN_KEY = "CHN_CHEF_POST_PREFS";

    public static void saveIntToPreferences(String strKey, int intValue, Context mContext) {

        SharedPreferences sharedpreferences;

        sharedpreferences = mContext.getSharedPreferences(
                PREFS_MAIN_KEY,
                Context.MODE_PRIVATE);


        SharedPreferences.Editor editor = sharedpreferences.edit();

        editor.putInt(strKey, intValue);

        // commit writes on the calling thread and returns whether it succeeded, but that result is
        // not used.
        editor.commit();
    }

    public static void saveBoolToPreferences(String strKey, boolean boolValue, Context mContext) {

        SharedPreferences sharedpreferences;

        sharedpreferences = mContext.getSharedPreferences(
                PREFS_MAIN_KEY,
                Context.MODE_PRIVATE);


        SharedPreferences.Editor editor = sharedpreferences.edit();

        editor.putBoolean(strKey, boolValue);

        editor.commit();
    }

    public static void saveStringToPreferences(String strKey, String strValue, Context mContext) {

        SharedPreferences sharedpreferences;

        sharedpreferences = mContext.getSharedPreferences(
                PREFS_MAIN_KEY,
                Context.MODE_PRIVATE);


        SharedPreferences.Editor editor = sharedpreferences.edit();

        editor.putString(strKey, strValue);

        editor.commit();

    }

    public static int readIntPreferencesValue(String strKey, Context mContext) {
        SharedPreferences prefs = mContext.getSharedPreferences(PREFS_MAIN_KEY,
                mContext.MODE_PRIVATE);

        // A missing key gives 0, which cannot be told apart from a saved 0.
        return prefs.getInt(strKey, 0);
    }


    public static boolean readBooleanPreferencesValue(String strKey, Context mContext) {
        SharedPreferences prefs = mContext.getSharedPreferences(PREFS_MAIN_KEY,
                mContext.MODE_PRIVATE);

        return prefs.getBoolean(strKey, false);
    }

    public static String readStringPreferencesValue(String strKey, Context mContext) {

        SharedPreferences prefs = mContext.getSharedPreferences(PREFS_MAIN_KEY,
                mContext.MODE_PRIVATE);

        return prefs.getString(strKey, "");
    }
}
