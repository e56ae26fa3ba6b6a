/*
 * Static helpers that read the current Resources: the screen height from the display metrics, and
 * wallpaper drawables resolved by name at run time.
 */
package com.albelio.hd.and.backgrounds.autumn.viewer.thumbs;

import android.content.Context;

/**
 * Screen size and wallpaper drawables (img_0 … img_49) looked up by their index.
 */
public class ImageSizes {

    /**
     * Height of the screen in pixels.
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Drawable id of wallpaper img_index, or 0 when there is no such drawable.
     */
    public static int getImageResId(Context context, int index) {
        // The name is looked up as a string on every call, so index 7 resolves img_7. An index
        // with no drawable yields 0.
        return context.getResources().getIdentifier("img_" + index, "drawable", context.getPackageName());
    }
}
