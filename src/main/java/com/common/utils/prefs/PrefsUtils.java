/*
 * Thin static helpers over Android SharedPreferences for reading and writing int, long, String and
 * boolean values. Each Context-based method opens the named preferences file in private mode via
 * getPreferences and hands off to a lower-level overload that takes a SharedPreferences or Editor,
 * so all reads and writes pass through one small set of methods. Every write goes through a put
 * method that stores a single key and commits immediately.
 */
package com.common.utils.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtils {
    /**
     * Returns defaultValue when the key is absent; a value stored under the key with another type
     * makes getInt throw ClassCastException rather than fall back.
     */
    public static int readInt(SharedPreferences prefs, String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    /**
     * Opens the file named preferencesName on each call and reads through readInt, e.g.
     * getInt(ctx, "settings", "count", 0) yields 0 until "count" is first written.
     */
    public static int getInt(Context context, String preferencesName, String key, int defaultValue) {
        SharedPreferences prefs = getPreferences(context, preferencesName);
        return readInt(prefs, key, defaultValue);
    }

    public static long readLong(SharedPreferences prefs, String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public static long getLong(Context context, String preferencesName, String key,
            long defaultValue) {
        SharedPreferences prefs = getPreferences(context, preferencesName);
        return readLong(prefs, key, defaultValue);
    }

    /**
     * Each edit() call returns a fresh Editor; nothing it holds reaches the file until commit or
     * apply is called on it.
     */
    public static SharedPreferences.Editor openEditor(SharedPreferences prefs) {
        return prefs.edit();
    }

    public static SharedPreferences.Editor getEditor(Context context, String preferencesName) {
        SharedPreferences prefs = getPreferences(context, preferencesName);
        return openEditor(prefs);
    }

    public static String readString(SharedPreferences prefs, String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public static String getString(Context context, String preferencesName, String key,
            String defaultValue) {
        SharedPreferences prefs = getPreferences(context, preferencesName);
        return readString(prefs, key, defaultValue);
    }

    public static boolean readBoolean(SharedPreferences prefs, String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public static boolean getBoolean(Context context, String preferencesName, String key,
            boolean defaultValue) {
        SharedPreferences prefs = getPreferences(context, preferencesName);
        return readBoolean(prefs, key, defaultValue);
    }

    /**
     * commit() writes synchronously and returns false if the write fails. Any other changes
     * already queued on the same editor are committed along with this key.
     */
    public static boolean putInt(SharedPreferences.Editor editor, String key, int value) {
        editor.putInt(key, value);
        return editor.commit();
    }

    public static boolean setInt(Context context, String preferencesName, String key, int value) {
        SharedPreferences.Editor editor = getEditor(context, preferencesName);
        return putInt(editor, key, value);
    }

    public static boolean putLong(SharedPreferences.Editor editor, String key, long value) {
        editor.putLong(key, value);
        return editor.commit();
    }

    public static boolean setLong(Context context, String preferencesName, String key, long value) {
        SharedPreferences.Editor editor = getEditor(context, preferencesName);
        return putLong(editor, key, value);
    }

    /**
     * Passing a null value removes the key instead of storing null, so a later read returns the
     * caller's default.
     */
    public static boolean putString(SharedPreferences.Editor editor, String key, String value) {
        editor.putString(key, value);
        return editor.commit();
    }

    public static boolean setString(Context context, String preferencesName, String key,
            String value) {
        SharedPreferences.Editor editor = getEditor(context, preferencesName);
        return putString(editor, key, value);
    }

    public static boolean putBoolean(SharedPreferences.Editor editor, String key, boolean value) {
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public static boolean setBoolean(Context context, String preferencesName, String key,
            boolean value) {
        SharedPreferences.Editor editor = getEditor(context, preferencesName);
        return putBoolean(editor, key, value);
    }

    /**
     * MODE_PRIVATE limits the file to this app; the file is created on first write if it does not
     * exist yet.
     */
    public static SharedPreferences getPreferences(Context context, String preferencesName) {
        return context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
    }

    /**
     * These overloads skip the file lookup for callers that already hold a SharedPreferences, but
     * they still commit one key per call.
     */
    public static boolean setInt(SharedPreferences prefs, String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        return putInt(editor, key, value);

    }

    public static boolean setLong(SharedPreferences prefs, String key, long value) {
        SharedPreferences.Editor editor = prefs.edit();
        return putLong(editor, key, value);
    }

    public static boolean setString(SharedPreferences prefs, String key, String val) {
        SharedPreferences.Editor editor = prefs.edit();
        return putString(editor, key, val);
    }

    public static boolean setBoolean(SharedPreferences prefs, String key, boolean val) {
        SharedPreferences.Editor editor = prefs.edit();
        return putBoolean(editor, key, val);
    }

}
