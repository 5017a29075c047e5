/*
 * Wraps the app's private "videoshare" SharedPreferences in static getters and setters, each
 * opening the preferences through a context stored by the constructor. Missing keys read as 0,
 * "defValue", false or a fixed ad unit id. CommonObject treats "defValue" as the signal to fall
 * back to built-in resources.
 */
package com.calrolin.statusapp.Util;

import android.content.Context;
import android.content.SharedPreferences;

public class DataProccessor {
    /**
     * Shared by every static method, so an instance must be created once before any of them is
     * called.
     */
    private static Context context;
    public DataProccessor(Context context) {
        DataProccessor.context = context;
    }
    public static final String PREFS_NAME = "videoshare";

    /**
     * apply() writes to disk in the background but updates the in-memory value at once, so an
     * immediate getInt already sees the new count.
     */
    public static void setInt(String key, int value)
    {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static int getInt(String key) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The 0 default means a fresh install starts the share counter at the ad-showing step.
        return preferences.getInt(key,0);
    }


    public static void setStr(String key, String value)
    {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static String getStr(String key) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return preferences.getString(key,"defValue");
    }


    public static void setBool(String key, boolean value)
    {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static boolean getBool(String key) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return preferences.getBoolean(key,false);
    }

    /**
     * Stores under any key exactly as setStr does; only the getter's default differs.
     */
    public static void setBannerId(String key, String value)
    {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static String getBannerId(String key) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return preferences.getString(key,"ca-app-pub-3940256099942544/6300978111");
    }


}
