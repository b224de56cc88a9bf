package com.rentavik.mscore.utils;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.gson.Gson;
import com.rentavik.mscore.db.DB;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Process-wide handles: the shared database opened by App, and the debug log.
 */
public class C {
    public static DB dbHelper;
    public static SQLiteDatabase db;

    public static void trace(String msg) {
        Log.d("C", msg);
    }

    public static void log(String msg) {
        Log.d("C", msg);
    }

    /**
     * Blocking, for background threads: asks the API for a session for the stored uid (0 for a
     * guest), which ConnHelper keeps in its cookie.
     */
    public static void authenticate(Activity activity) throws IOException {
        // uid is stored as a string. A non-numeric value throws NumberFormatException, and a
        // missing one falls back to "0".
        int uid = Integer.parseInt(SPref.getPref(activity, "uid", "0"));
        // The stream is closed at once, because only the session cookie ConnHelper stores is
        // needed.
        new ConnHelper().getInputStream(UrlComposer.reauthAPI(uid)).close();
    }

    public static <T> T parse(InputStream in, Class<T> type) throws IOException {
        // try-with-resources closes the reader and the stream even when parsing throws. The input
        // is read as UTF-8.
        try (Reader reader = new InputStreamReader(in, "UTF-8")) {
            return new Gson().fromJson(reader, type);
        }
    }
}
