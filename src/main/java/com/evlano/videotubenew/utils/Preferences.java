/*
 * Static typed wrappers over one private SharedPreferences file named by APP_PREF, for long,
 * String, int and boolean values. Every method fetches the file again into the static sp field
 * before reading or writing, so no setup call is needed, and every write ends with commit().
 * Missing keys read back as 0, an empty string or false.
 */
package com.evlano.videotubenew.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {
	public static final String APP_PREF = "KapsiePreferences";


	private static SharedPreferences sharedPreferences;
	private static SharedPreferences.Editor editor;
	/**
	 * Public and replaced on every call, so it only reflects the file fetched by the most recent
	 * method.
	 */
	public static SharedPreferences sp;

	public static String KEY_PREFERENCE_TRAILER = "keytrailer";
	public static String KEY_PREFERENCE_SEARCH = "keysearhc";
	public static String KEY_CHANNEL_DATA = "keychannelData";
	public static String KEY_USER_NAME = "keyusername";
	public static String KEY_PROFILE_URL = "keyprofileurl";
	public static String KEY_FAVORITE_DATA = "keyfavoritedata";
	public static String KEY_COUNT = "keycount";
	public static String KEY_FULLSCREEN = "keyfullscreen";
	public static String KEY_ADS_COUNT = "keyadscount";
	public static String API_KEY2 = "YOUR_API_KEY_2";
	public static String API_KEY3 = "YOUR_API_KEY_3";
	public static String API_KEY4 = "YOUR_API_KEY_4";
	public static String API_KEY = "YOUR_API_KEY";
	public static String KEY_MORNING_TIME = "moriningtime";
	public static String KEY_EVENING_TIME = "eveningtime";

	public static void setLongData(Context context, long value, String Key) {
		sp = context.getSharedPreferences(APP_PREF,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong(Key, value);
		// commit() writes synchronously on the calling thread and returns whether it succeeded;
		// that result is discarded here and in the other writers.
		editor.commit();
	}
	public static long getLongData (Context context, String key) {
		sp = context.getSharedPreferences(APP_PREF,
				Context.MODE_PRIVATE);
		// AlarmReceiver reads each alarm time through this right after setLongData, so the default
		// of 0 only appears for a key that was never written.
		return sp.getLong(key, 0);
	}
	public static void save(Context context, String key, String value) {
		sp = context.getSharedPreferences(APP_PREF,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static String get(Context context, String key) {
		sp = context.getSharedPreferences(APP_PREF,
				Context.MODE_PRIVATE);
		return sp.getString(key, "");
	}

	public static void saveint(Context context, String key, int value) {
		sp = context.getSharedPreferences(APP_PREF,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public static int getint (Context context, String key) {
		sp = context.getSharedPreferences(APP_PREF,
				Context.MODE_PRIVATE);
		return sp.getInt(key, 0);
	}

	public static void clearPreference(Context context) {
		sp = context.getSharedPreferences(APP_PREF,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Removes every key in the file in one commit, including the stored alarm times.
		editor.clear();
		editor.commit();
	}

	public static void saveBoolean(Context context, String key, Boolean value) {
		sp = context.getSharedPreferences(APP_PREF,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// A null Boolean throws NullPointerException when it is unboxed for putBoolean.
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static Boolean getBoolean (Context context, String key) {
		sp = context.getSharedPreferences(APP_PREF,
				Context.MODE_PRIVATE);
		return sp.getBoolean(key, false);
	}
}
