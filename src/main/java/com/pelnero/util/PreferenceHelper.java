/*
 * Keeps one process-wide helper bound to the application context and one private preferences file
 * named by PREFS_NAME. Typed getters return the caller's default when a key is absent. Each put or
 * removeFromKey builds a fresh editor, changes one key and commits it synchronously before
 * returning. All code reaches it through getInstance, by string key.
 */
package com.pelnero.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one SharedPreferences file. Every put is committed at once, so the activity, the
 * service's thread and its AsyncTasks see each other's writes on the next read.
 */
public class PreferenceHelper {

	private static final String PREFS_NAME = "pelnero_prefs";
	private static PreferenceHelper instance = null;
	private final Context mContext;
	private final SharedPreferences mPrefs;

	private PreferenceHelper(Context context) {
		mContext = context;
		mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static synchronized PreferenceHelper getInstance(Context context) {
		Context app = context.getApplicationContext();
		// Only a context different from the cached one, such as a new application object, rebuilds
		// the helper. Passing an activity still caches its application context, so the helper
		// never holds an activity.
		if (instance == null || instance.mContext != app)
			instance = new PreferenceHelper(app);
		return instance;
	}

	public String getString(String key, String defValue) {
		return mPrefs.getString(key, defValue);
	}

	public void putString(String key, String value) {
		mPrefs.edit().putString(key, value).commit();
	}

	public int getInt(String key, int defValue) {
		return mPrefs.getInt(key, defValue);
	}

	public void putInt(String key, int value) {
		mPrefs.edit().putInt(key, value).commit();
	}

	public long getLong(String key, long defValue) {
		return mPrefs.getLong(key, defValue);
	}

	public void putLong(String key, long value) {
		mPrefs.edit().putLong(key, value).commit();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return mPrefs.getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		mPrefs.edit().putBoolean(key, value).commit();
	}

	public void removeFromKey(String key) {
		mPrefs.edit().remove(key).commit();
	}
}
