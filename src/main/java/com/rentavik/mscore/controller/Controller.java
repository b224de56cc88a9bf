package com.rentavik.mscore.controller;

import android.app.Activity;
import android.content.Intent;

import com.rentavik.mscore.R;
import com.rentavik.mscore.utils.UrlComposer;

/**
 * App-wide actions that are not tied to one screen.
 */
public class Controller {
    private static Controller instance;

    /**
     * The instance is created on first use without locking, so calls should come from one thread.
     */
    public static Controller getInstance() {
        if (instance == null) {
            instance = new Controller();
        }
        return instance;
    }

    /**
     * Shares forum thread id as a text with a link to it on the forum host, through the Android
     * chooser. The flag is accepted but changes nothing.
     */
    public void share(Activity activity, String id, boolean flag) {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        i.putExtra(Intent.EXTRA_TEXT, "Forum thread " + id + " on Match Score: "
                + UrlComposer.composeLoungeThreadDetail(Long.parseLong(id)));
        activity.startActivity(Intent.createChooser(i, "Share thread"));
    }
}
