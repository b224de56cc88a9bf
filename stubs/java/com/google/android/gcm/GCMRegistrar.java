package com.google.android.gcm;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the legacy GCM client library, under the name the app calls. The app registers
 * nothing, so the only call, c(Context) (the library's onDestroy clean-up), has nothing to undo.
 */
public final class GCMRegistrar {
    public static void c(Context context) {
        Log.i("GCMRegistrar", "onDestroy");
    }
}
