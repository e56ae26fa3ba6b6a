/*
 * Robolectric tests that start WaitingActivity with ImageCode 7, then advance the main looper's
 * clock to check when, and whether, it opens SuccessSettingActivity.
 */
package com.albelio.hd.and.backgrounds.autumn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.albelio.hd.and.backgrounds.autumn.tyuyut.WaitingActivity;
import com.albelio.hd.and.backgrounds.autumn.tyuyut.wfqw.SuccessSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WaitingActivityTest {

    /**
     * JUnit 4 builds a new test instance for each test, so every test gets a fresh controller and
     * activity.
     */
    private final ActivityController<WaitingActivity> controller =
            Robolectric.buildActivity(WaitingActivity.class, new Intent().putExtra("ImageCode", 7));

    @Test
    public void opensSuccessWithImageCodeAfterWait() {
        WaitingActivity activity = controller.setup().get();
        // No launch at 1400 ms but one by 1500 ms puts the delay above 1400 ms and at most 1500
        // ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent success = shadowOf(activity).getNextStartedActivity();
        assertEquals(SuccessSettingActivity.class.getName(), success.getComponent().getClassName());
        // The -1 default makes a missing extra fail rather than read as 7.
        assertEquals(7, success.getIntExtra("ImageCode", -1));
    }

    @Test
    public void pausingCancelsTheLaunch() {
        // The pause comes before any time passes; 3 s is twice the 1.5 s bound found above.
        WaitingActivity activity = controller.setup().pause().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
