/*
 * Lazily creates one shared Otto event bus on the first getInstance call and hands that same
 * instance to every later caller.
 */
package com.lannovan.thecheeselibrary.fragment.support.v4.app.bus;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;

public class ActivityResultBus extends Bus {
    private static ActivityResultBus busInstance;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public static ActivityResultBus getInstance() {
        if (busInstance == null) busInstance = new ActivityResultBus();
        return busInstance;
    }
}
