/*
 * Keeps one process-wide interstitial ad and a count of chances in static fields. init creates the
 * ad and starts loading it. The screen hooks all feed showInterstitialIfDue, and every show at
 * once requests the next ad. Before init, isInterstitialReady is false, so chances are still
 * counted but nothing shows.
 */
package com.albelio.hd.and.backgrounds.autumn.tyuyut.rtrthr;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Reklamy pełnoekranowe (interstitial) aplikacji
 */
public class Analytics {

    /** An interstitial shows on every INTERSTITIAL_EVERY-th chance */
    private static final int INTERSTITIAL_EVERY = 3;

    private static InterstitialAd interstitialAd;
    /** Chances to show an interstitial so far */
    private static int chances;

    /**
     * Keeps the application context and loads the first interstitial
     */
    public static void init(Context context) {
        // Uses the application context so the static ad does not hold on to the calling activity.
        interstitialAd = new InterstitialAd(context.getApplicationContext());
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000003");
        loadInterstitial();
    }

    private static void loadInterstitial() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static boolean isInterstitialReady() {
        return interstitialAd != null && interstitialAd.isLoaded();
    }

    /**
     * Shows a loaded interstitial and loads the next
     */
    public static void showInterstitial() {
        if (isInterstitialReady()) {
            interstitialAd.show();
            loadInterstitial();
        }
    }

    /**
     * Counts the chance and shows only on every INTERSTITIAL_EVERY-th one
     */
    public static void showInterstitialIfDue() {
        chances++;
        // With INTERSTITIAL_EVERY at 3, chances 1 and 2 show nothing and chance 3 shows. The
        // counter is never reset, so the cycle carries over between screens. A due chance that
        // finds no ad loaded is simply used up.
        if (chances % INTERSTITIAL_EVERY == 0) {
            showInterstitial();
        }
    }

    public static void onScreenOpened() {
        showInterstitialIfDue();
    }

    public static void onScreenClosed() {
        showInterstitialIfDue();
    }

    /**
     * Loads an interstitial when none is ready
     */
    public static void onScreenShown() {
        if (interstitialAd != null && !interstitialAd.isLoaded()) {
            loadInterstitial();
        }
    }
}
