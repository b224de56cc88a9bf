package com.rentavik.mscore.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

public class TypefaceUtil {
    /**
     * Replaces the static system typeface named defaultFontName (for example "MONOSPACE") with the
     * font in assets, so every view using that family shows it. A failure is only logged.
     */
    public static void overrideFont(Context context, String defaultFontName, String customFontFileNameInAssets) {
        try {
            final Typeface customFontTypeface = Typeface.createFromAsset(context.getAssets(), customFontFileNameInAssets);
            // The name must match a static field of Typeface exactly, such as MONOSPACE. Any other
            // name lands in the catch and is only logged.
            final Field defaultFontTypefaceField = Typeface.class.getDeclaredField(defaultFontName);
            defaultFontTypefaceField.setAccessible(true);
            // The target is null because the field is static. Views that read the typeface before
            // this call keep the old font.
            defaultFontTypefaceField.set(null, customFontTypeface);
        } catch (Exception e) {
            Log.e("TypefaceUtil", "Can not set custom font " + customFontFileNameInAssets + " instead of " + defaultFontName);
        }
    }
}
