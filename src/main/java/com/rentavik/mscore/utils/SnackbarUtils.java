/*
 * Shows a long-duration snackbar on the given coordinator layout, with one action whose click
 * dismisses it; the body does not use the activity argument.
 */
package com.rentavik.mscore.utils;

import android.app.Activity;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * A long snackbar whose one action closes it.
 */
public class SnackbarUtils {
    public static void snackbarMessage(CoordinatorLayout parent, Activity activity, String message, String actionText) {
        final Snackbar snackbar = Snackbar.make(parent, message, Snackbar.LENGTH_LONG);
        snackbar.setAction(actionText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures the final snackbar, so the click dismisses this very
                // instance.
                snackbar.dismiss();
            }
        });
        snackbar.show();
    }
}
