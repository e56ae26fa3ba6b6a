/*
 * Checks SuccessSettingActivity opened with an ImageCode extra. It shows the rate dialog only
 * while no rating is stored, and its more-apps button opens a market link. Its share menu sends
 * the set image, or plain text when the code has no image to decode.
 */
package com.albelio.hd.and.backgrounds.autumn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.albelio.hd.and.backgrounds.autumn.tyuyut.wfqw.SuccessSettingActivity;
import com.albelio.hd.and.backgrounds.autumn.viewer.AdConsent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SuccessSettingActivityTest {

    private SuccessSettingActivity open(int imageCode) {
        SuccessSettingActivity activity = Robolectric.buildActivity(SuccessSettingActivity.class,
                new Intent().putExtra("ImageCode", imageCode)).setup().get();
        // 300 ms of looper time must be enough for the rate dialog to appear. A longer delay in
        // the activity would fail the first test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return activity;
    }

    private Intent share(SuccessSettingActivity activity) {
        return Shares.share(activity, () -> shadowOf(activity).clickMenuItem(R.id.actionShareSuccess));
    }

    @Test
    public void rateDialogShowsOnlyWhileUnrated() {
        assertNotNull(open(7).getSupportFragmentManager().findFragmentByTag("RateDialog"));
        // A stored rating of 5 must suppress the dialog the next time the same image opens.
        AdConsent.setRating(RuntimeEnvironment.getApplication(), 5);
        assertNull(open(7).getSupportFragmentManager().findFragmentByTag("RateDialog"));
    }

    @Test
    public void moreAppsOpensStore() {
        SuccessSettingActivity activity = open(7);
        activity.findViewById(R.id.btnMoreAppsSuccessSettingActivity).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market", store.getData().getScheme());
    }

    @Test
    public void shareSendsTheSetImage() throws Exception {
        SuccessSettingActivity activity = open(7);
        // ImageCode is already the flat index, so code 7 must match img_7 directly.
        Shares.assertSentImage(activity, share(activity), R.drawable.img_7);
    }

    @Test
    public void shareOfImageThatCannotBeDecodedSendsText() {
        // Code 99 lies outside img_0 … img_49, so nothing can be decoded. The share must still
        // reach the chooser, as text/plain with no stream.
        Intent sent = share(open(99));
        assertEquals("text/plain", sent.getType());
        assertNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
