package com.rentavik.mscore.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen metrics of an activity, for sizing images to the device.
 */
public class DeviceInfo {
    // Design sizes are given for a screen this many pixels wide.
    private static final int BASE_WIDTH = 720;

    private final DisplayMetrics metrics;

    public DeviceInfo(Activity activity) {
        metrics = activity.getResources().getDisplayMetrics();
    }

    public int getScaledSize(int baseSize) {
        // Multiplying before dividing keeps precision. At 1080 px wide, 100 becomes 100*1080/720 =
        // 150, and any remainder is dropped.
        return baseSize * metrics.widthPixels / BASE_WIDTH;
    }
}
