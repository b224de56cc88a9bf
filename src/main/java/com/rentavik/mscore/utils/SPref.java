/*
 * Reads and writes single typed values in one private SharedPreferences file named by
 * SHARED_PREFERENCE_NAME. Each getter and setter opens that file by name from the Context it is
 * given, so the class holds no state and any Context of the app reaches the same store. Setters
 * write with commit(), so a value is readable as soon as the call returns.
 */
package com.rentavik.mscore.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings, kept in a private preference file apart from helper/SP's, because
 * both stores hold keys of the same name with other meanings and types (username, uid).
 */
public class SPref {
    /**
     * Renaming this file starts an empty store, and values written under the old name are no
     * longer read.
     */
    final static String SHARED_PREFERENCE_NAME = "match_score_spref";

    /**
     * Each getter returns defValue when the key is absent. Reading a key written by a setter of
     * another type makes the typed getter throw ClassCastException, so one key must keep one type.
     */
    public static int getPref(Context context, String name, int defValue) {
        return context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE)
                .getInt(name, defValue);
    }

    public static long getPref(Context context, String name, long defValue) {
        return context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE)
                .getLong(name, defValue);
    }

    /**
     * A null defValue comes back as null for a missing key, so callers passing null must check the
     * result.
     */
    public static String getPref(Context context, String name, String defValue) {
        return context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE)
                .getString(name, defValue);
    }

    public static boolean getPref(Context context, String name, boolean defValue) {
        return context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE)
                .getBoolean(name, defValue);

    }

    /**
     * commit() finishes the write on the calling thread before returning, unlike apply().
     */
    public static void setPref(Context context, String name, int value) {
        SharedPreferences.Editor edit = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
        edit.putInt(name, value);
        edit.commit();
    }

    public static void setPref(Context context, String name, long value) {
        SharedPreferences.Editor edit = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
        edit.putLong(name, value);
        edit.commit();
    }

    public static void setPref(Context context, String name, String value) {
        SharedPreferences.Editor edit = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
        edit.putString(name, value);
        edit.commit();
    }

    public static void setPref(Context context, String name, boolean value) {
        SharedPreferences.Editor edit = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
        edit.putBoolean(name, value);
        edit.commit();
    }
}
