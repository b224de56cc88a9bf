package com.google.android.gcm;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the legacy GCM client library. The app registers nothing, so the only call,
 * onDestroy, has nothing to undo.
 */
public final class GCMRegistrar {
    public static void onDestroy(Context context) {
        Log.i("GCMRegistrar", "onDestroy");
    }
}
