package com.rentavik.mscore.utils;

import android.app.Activity;

import com.rentavik.mscore.App;

/**
 * Short messages, shown the way App.message shows them.
 */
public class ToastUtils {
    public static void message(Activity activity, String msg) {
        // This only forwards, so any change to App.message changes every message shown through
        // here.
        App.message(activity, msg);
    }
}
