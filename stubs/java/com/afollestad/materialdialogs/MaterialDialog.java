package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ScrollView;

/**
 * Stand-in for material-dialogs, under the names the app calls: a plain Dialog without a title
 * that shows a custom view. Builder.a(int, boolean) = customView, Builder.a(int) = widgetColor,
 * Builder.b() = build (not shown), h() = getCustomView.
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

    public View h() {
        return customView;
    }

    public static class Builder {
        private final Context context;
        private int layoutRes;
        private boolean wrapInScrollView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder a(int layoutRes, boolean wrapInScrollView) {
            this.layoutRes = layoutRes;
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }

        public Builder a(int color) {
            // The widget colour tints the library's own controls; a custom-view dialog has none.
            return this;
        }

        public MaterialDialog b() {
            return new MaterialDialog(this);
        }
    }
}
