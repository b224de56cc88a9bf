package com.rentavik.mscore;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame that may wrap the drawer view; NavigationDrawerFragment then opens and closes this parent.
 */
public class ScrimInsetsFrameLayout extends FrameLayout {

    /**
     * The class adds no drawing or behaviour. Only its type and the standard view constructors
     * matter.
     */
    public ScrimInsetsFrameLayout(Context context) {
        super(context);
    }

    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
