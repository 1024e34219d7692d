/*
 * SharedPreferences by file name: getInstance() is the default file, getInstance(name) a named one.
 * Writes are applied asynchronously; reads see them at once.
 */
package info.privenix.dilidili.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {

    private static final String DEFAULT_NAME = "spUtils";

    /**
     * Fetched once per wrapper, and Android caches SharedPreferences per name, so separate
     * wrappers with the same name share one data set.
     */
    private final SharedPreferences sp;

    private SPUtils(String name) {
        sp = Utils.getApp().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance() {
        return getInstance(DEFAULT_NAME);
    }

    public static SPUtils getInstance(String name) {
        // Builds a new wrapper on each call, which stays cheap because the platform returns its
        // cached preferences object for that name.
        return new SPUtils(name);
    }

    public void put(String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so a process crash
        // right after may lose the value.
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /**
     * 不存在时返回 ""
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    /**
     * Throws ClassCastException if the key holds a value of another type, such as a string.
     */
    public int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
