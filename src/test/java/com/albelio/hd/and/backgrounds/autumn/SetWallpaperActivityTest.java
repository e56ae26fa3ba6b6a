/*
 * Checks SetWallpaperActivity after create only, since it finishes there. Extras for row 3, side 1
 * must set img_7 as the wallpaper, add one to AdConsent's wallpaper count, and open
 * WaitingActivity with ImageCode 7.
 */
package com.albelio.hd.and.backgrounds.autumn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;

import com.albelio.hd.and.backgrounds.autumn.tyuyut.WaitingActivity;
import com.albelio.hd.and.backgrounds.autumn.tyuyut.rtrthr.cfx.SetWallpaperActivity;
import com.albelio.hd.and.backgrounds.autumn.viewer.AdConsent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SetWallpaperActivityTest {

    @Test
    public void setsChosenImageCountsItAndOpensWaiting() {
        // The count is read first, so the test checks an increase of one rather than an absolute
        // number.
        int count = AdConsent.getWallpaperCount(RuntimeEnvironment.getApplication());
        Intent intent = new Intent().putExtra("ImagePosition", 3).putExtra("ImageRightOrLeft", 1);
        SetWallpaperActivity activity = Robolectric.buildActivity(SetWallpaperActivity.class, intent).create().get();

        assertTrue(WallpaperManager.getInstance(activity).hasResourceWallpaper(R.drawable.img_7));
        assertEquals(count + 1, AdConsent.getWallpaperCount(activity));
        Intent waiting = shadowOf(activity).getNextStartedActivity();
        assertEquals(WaitingActivity.class.getName(), waiting.getComponent().getClassName());
        // 7 is the flat index 3 * 2 + 1, passed on instead of the row and side.
        assertEquals(7, waiting.getIntExtra("ImageCode", -1));
        assertTrue(activity.isFinishing());
    }
}
