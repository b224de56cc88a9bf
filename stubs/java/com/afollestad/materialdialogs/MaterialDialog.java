/*
 * The constructor inflates the customView layout as the dialog's whole content, wrapped in a
 * ScrollView when asked, with the window title turned off.
 */
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ScrollView;

/**
 * Stand-in for material-dialogs: a plain Dialog without a title that shows a custom view; build
 * does not show it.
 */
public class MaterialDialog extends Dialog {
    private final View customView;

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (builder.wrapInScrollView) {
            ScrollView scrollView = new ScrollView(builder.context);
            customView = LayoutInflater.from(builder.context).inflate(builder.layoutRes, scrollView, false);
            scrollView.addView(customView);
            setContentView(scrollView);
        } else {
            customView = LayoutInflater.from(builder.context).inflate(builder.layoutRes, null);
            setContentView(customView);
        }
    }

    public View getCustomView() {
        return customView;
    }

    public static class Builder {
        private final Context context;
        private int layoutRes;
        private boolean wrapInScrollView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder customView(int layoutRes, boolean wrapInScrollView) {
            this.layoutRes = layoutRes;
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }

        public Builder widgetColor(int color) {
            // The widget colour tints the library's own controls; a custom-view dialog has none.
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }
    }
}
