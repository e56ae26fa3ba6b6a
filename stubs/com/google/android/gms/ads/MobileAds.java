// Stand-in for Google Mobile Ads, which no registry serves: nothing is fetched and no ad is shown.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    /** There is no ad service to start: initialisation completes at once. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // The listener runs before initialize returns; the real SDK calls back later.
        listener.onInitializationComplete(new InitializationStatus() { });
    }
}
