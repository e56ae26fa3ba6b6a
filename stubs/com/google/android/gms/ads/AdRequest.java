// Stand-in for Google Mobile Ads, which no registry serves: nothing is fetched and no ad is shown.
package com.google.android.gms.ads;

/** A request for one ad; the stand-in's requests carry nothing. */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
