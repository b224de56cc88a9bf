/*
 * Static helpers that build and show standard dialogs for the given activity. They cover a
 * progress dialog with no title, an OK/Cancel confirmation, and dialogs with only an OK button.
 * Nothing is kept, and each call shows a new dialog.
 */
package com.rentavik.mscore.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

/**
 * Dialogs shown on the UI thread.
 */
public class Popup {
    /**
     * The dialog is already showing when it is returned.
     */
    public static ProgressDialog showProgress(String message, Activity activity) {
        // The title is null. The caller holds the returned dialog and has to dismiss it.
        return ProgressDialog.show(activity, null, message);
    }

    /**
     * Here message is a string resource id. A null listener leaves that button only closing the
     * dialog.
     */
    public static void showSuccessAction(int message, DialogInterface.OnClickListener positive,
                                         DialogInterface.OnClickListener negative, Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, positive)
                .setNegativeButton(android.R.string.cancel, negative)
                .show();
    }

    /**
     * This overload takes the message as text and has only an OK button.
     */
    public static void showSuccessAction(String message, DialogInterface.OnClickListener ok, Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, ok)
                .show();
    }

    public static void showWarning(int message, Activity activity) {
        // With a null listener, OK just closes the warning.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
