/*
 * Pins LoadingActivity's delay at three seconds by advancing the paused main looper in two steps.
 */
package com.albelio.hd.and.backgrounds.autumn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.albelio.hd.and.backgrounds.autumn.tyuyut.rtrthr.LoadingActivity;
import com.albelio.hd.and.backgrounds.autumn.tyuyut.rtrthr.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    @Test
    public void opensMainAfterThreeSeconds() {
        LoadingActivity activity = Robolectric.setupActivity(LoadingActivity.class);
        // At 2900 ms nothing may have started. The further 100 ms, reaching 3000 ms, must start
        // MainActivity, so moving the delay either way fails the test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
