// Stand-in for Google Mobile Ads, which no registry serves: nothing is fetched and no ad is shown.
package com.google.android.gms.ads;

import android.content.Context;

/** A banner's size in dp. */
public class AdSize {

    /** Standard banner, 320 x 50. */
    public static final AdSize BANNER = new AdSize(320, 50);
    /** Large banner, 320 x 100. */
    public static final AdSize LARGE_BANNER = new AdSize(320, 100);

    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** An anchored banner as wide as the given width in dp, 50 dp high. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // The height is always 50 dp here; the real SDK derives it from the device.
        return new AdSize(width, 50);
    }
}
