/*
 * ImageView that spins continuously. Each constructor calls init, which sets the shared
 * RotateAnimation to repeat forever at constant speed. init then starts it through animateMyView,
 * which can be called again later to restart the spin from 0 degrees.
 */
package com.rentavik.mscore.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

public class LoadingView extends ImageView {
    /**
     * Turns from 0 to -360 degrees, so counter-clockwise, pivoting on the view's own centre.
     */
    final RotateAnimation anim = new RotateAnimation(0f, 360 * -1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

    public LoadingView(Context context) {
        super(context);
        init();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        anim.setRepeatCount(Animation.INFINITE);//Set to repeat indefinitely
        anim.setInterpolator(new LinearInterpolator());
        // One full turn every 4000 ms, i.e. 90 degrees per second.
        anim.setDuration(4000);

        animateMyView();

    }
    public void animateMyView(){
        setRotation(0f);
        anim.reset();
        startAnimation(anim);
    }
}
