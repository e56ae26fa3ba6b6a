// Stand-in for Google Mobile Ads, which no registry serves: nothing is fetched and no ad is shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** A full-screen ad, shown once per load. */
public class InterstitialAd {

    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /**
     * The id is ignored, so loadAd needs none; the real class throws without one.
     */
    public void setAdUnitId(String adUnitId) {
    }

    /** Like the real service, a load completes later on the main thread; there is nothing to fetch. */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> loaded = true);
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** A shown ad is used up; the stand-in has nothing to put on the screen. */
    public void show() {
        loaded = false;
    }
}
