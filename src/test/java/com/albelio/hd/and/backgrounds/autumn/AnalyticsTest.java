/*
 * Checks the interstitial cadence under Robolectric. After init, the ad is not loaded until the
 * main looper idles. From the first show onwards, exactly every third chance uses up the loaded
 * ad, and a fresh ad loads each time.
 */
package com.albelio.hd.and.backgrounds.autumn;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.albelio.hd.and.backgrounds.autumn.tyuyut.rtrthr.Analytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /** Calls showInterstitialIfDue and says whether that used up the loaded interstitial. */
    private boolean showsOnChance() {
        Analytics.showInterstitialIfDue();
        // A shown ad reads as not loaded until the reload queued by showInterstitial completes on
        // the idle. The assert after the idle checks that reload.
        boolean shown = !Analytics.isInterstitialReady();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Analytics.isInterstitialReady());
        return shown;
    }

    @Test
    public void showsOnEveryThirdChanceAndLoadsTheNext() {
        Analytics.init(RuntimeEnvironment.getApplication());
        assertFalse(Analytics.isInterstitialReady());
        shadowOf(Looper.getMainLooper()).idle();
        // the count of chances is kept across screens, so first run up to the next one that shows
        int calls = 0;
        // The static counter may stand anywhere after earlier tests, so up to three chances run
        // before the first show. From there the pattern must be no, no, yes.
        while (!showsOnChance()) {
            assertTrue(++calls < 3);
        }
        assertFalse(showsOnChance());
        assertFalse(showsOnChance());
        assertTrue(showsOnChance());
    }
}
