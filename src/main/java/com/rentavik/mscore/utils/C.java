package com.rentavik.mscore.utils;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.rentavik.mscore.db.DB;

/**
 * Process-wide handles: the shared database opened by App, and the debug log.
 */
public class C {
    public static DB dbHelper;
    public static SQLiteDatabase db;

    public static void trace(String msg) {
        Log.d("C", msg);
    }

    public static void o(String msg) {
        Log.d("C", msg);
    }
}
