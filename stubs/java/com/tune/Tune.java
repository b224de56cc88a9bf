package com.tune;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Tune attribution SDK: a singleton that logs what it is asked to measure.
 * No network.
 */
public class Tune {
    private static Tune instance;

    public static Tune init(Context context, String advertiserId, String conversionKey) {
        instance = new Tune();
        return instance;
    }

    public static Tune getInstance() {
        return instance;
    }

    public void setReferralSources(Activity activity) {
        Log.i("Tune", "referral " + activity.getClass().getSimpleName());
    }

    public void measureSession() {
        Log.i("Tune", "measureSession");
    }
}
