// Stand-in for the FastSave library (com.appizona.yehiahd:fastsave), which the package registry
// here does not serve. Only the members the app calls, over the app's SharedPreferences.
package com.appizona.yehiahd.fastsave;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores booleans and strings in one private SharedPreferences file through a single instance;
 * init must run before getInstance, which throws otherwise.
 */
public final class FastSave {
    private static final String PREFS = "fastsave_stand_in";
    private static FastSave instance;

    private final SharedPreferences prefs;

    private FastSave(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static synchronized void init(Context context) {
        instance = new FastSave(context.getApplicationContext()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE));
    }

    public static synchronized FastSave getInstance() {
        if (instance == null) {
            throw new IllegalStateException("FastSave.init(Context) has not been called.");
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void saveBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void saveString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
