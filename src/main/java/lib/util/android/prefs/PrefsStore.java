/*
 * Wraps one SharedPreferences file opened in private mode on the application instance. getPrefs
 * builds a fresh wrapper on each call, so no store object has to be kept.
 */
package lib.util.android.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.zennotec.application.YhyApplication;

/** A named store of the app's settings, kept in the application's SharedPreferences. */
public final class PrefsStore {
    private final SharedPreferences prefs;

    private PrefsStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static PrefsStore getPrefs(String name) {
        return new PrefsStore(YhyApplication.instance.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public String getString(String key) {
        // A missing key reads as an empty string, so callers cannot tell an absent key from a
        // stored empty one.
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after sees the new value.
        prefs.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        // A missing key reads as false.
        return prefs.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
