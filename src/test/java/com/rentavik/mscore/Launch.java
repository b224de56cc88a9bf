package com.rentavik.mscore;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a user does (README: mvn -B test -Dtest=Launch): the replacement server, then
 * the launcher activity. Prints the screen's visible text and writes a picture of it to
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Launch {

    /**
     * Native graphics and a 360x640 dp screen give the picture real pixels at a phone's size.
     */
    @Test
    public void launch() throws Exception {
        Host.start();
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        // Runs what is queued on the main looper, so the first layout is done before the text is
        // read and the screen drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        System.out.println("----- screen text -----\n" + Host.visibleText(screen) + "-----------------------");
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // This fails unless target/ exists, which the Maven build creates.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
