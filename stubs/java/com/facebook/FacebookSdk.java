package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's entry point (a sign-in and analytics service that is not
 * rebuilt here): it only remembers that it was initialised. No network.
 */
public class FacebookSdk {
    private static Context applicationContext;

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static boolean isInitialized() {
        return applicationContext != null;
    }
}
