/*
 * Exercises ExitActivity's two buttons and toolbar menu with native graphics. Main menu must start
 * MainActivity and finish, and Exit must finish. Share goes through Shares to check that img_0 is
 * sent, or that missing external storage gives the error toast. Rate must add the RateDialog
 * fragment.
 */
package com.albelio.hd.and.backgrounds.autumn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.albelio.hd.and.backgrounds.autumn.tyuyut.rtrthr.ExitActivity;
import com.albelio.hd.and.backgrounds.autumn.tyuyut.rtrthr.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;


@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExitActivityTest {

    /**
     * JUnit creates a new test instance for each test method, so every test gets its own freshly
     * set-up activity.
     */
    private final ExitActivity activity = Robolectric.setupActivity(ExitActivity.class);

    @Test
    public void mainMenuOpensMainAndFinishes() {
        activity.findViewById(R.id.btnMainMenu).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitFinishes() {
        activity.findViewById(R.id.btnExit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareAppSendsFirstWallpaper() throws Exception {
        Intent sent = Shares.share(activity, () -> shadowOf(activity).clickMenuItem(R.id.actionShare));
        Shares.assertSentImage(activity, sent, R.drawable.img_0);
    }

    @Test
    public void shareAppWithoutStorageShowsError() {
        assertEquals("An error occured, please try later",
                Shares.shareWithoutStorage(() -> shadowOf(activity).clickMenuItem(R.id.actionShare)));
    }

    @Test
    public void rateShowsRateDialog() {
        shadowOf(activity).clickMenuItem(R.id.actionRate);
        // Showing a DialogFragment commits its transaction asynchronously, so the looper must idle
        // before the tag lookup can find it.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("RateDialog"));
    }
}
