package com.rentavik.mscore;

import android.graphics.drawable.Drawable;

/**
 * A row of the main drawer. The drawable carries the label, so only it is shown.
 */
public class NavigationItem {
    private String text;
    private Drawable drawable;

    /**
     * The text is stored but has no getter, so callers can only read the drawable.
     */
    public NavigationItem(String text, Drawable drawable) {
        this.text = text;
        this.drawable = drawable;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
