/*
 * Opens PreviewActivity on row 3, side 1 (img_7) and checks that its buttons pass the same two
 * extras on: full screen to ScaleImgActivity and set to SetWallpaperActivity. Sharing must send
 * img_7 through the file provider and remove the WaitDialog fragment. Without external storage,
 * sharing must show the error toast.
 */
package com.albelio.hd.and.backgrounds.autumn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.albelio.hd.and.backgrounds.autumn.asdf.wefw.PreviewActivity;
import com.albelio.hd.and.backgrounds.autumn.tyuyut.rtrthr.cfx.SetWallpaperActivity;
import com.albelio.hd.and.backgrounds.autumn.viewer.ScaleImgActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewActivityTest {

    private PreviewActivity open() {
        Intent intent = new Intent().putExtra("ImagePosition", 3).putExtra("ImageRightOrLeft", 1);
        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * getNextStartedActivity pops one intent from the queue, so repeated calls in one test check
     * each click's intent in order.
     */
    private void assertOpens(PreviewActivity activity, int button, Class<?> screen) {
        activity.findViewById(button).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getIntExtra("ImagePosition", -1));
        assertEquals(1, intent.getIntExtra("ImageRightOrLeft", -1));
    }

    @Test
    public void fullScreenAndSetOpenTheirScreensWithTheImage() {
        PreviewActivity activity = open();
        assertOpens(activity, R.id.btnFullScreenPF, ScaleImgActivity.class);
        assertOpens(activity, R.id.btnSetPF, SetWallpaperActivity.class);
    }

    @Test
    public void shareSendsPreviewedImageAndClosesWaitDialog() throws Exception {
        PreviewActivity activity = open();
        Intent sent = Shares.share(activity, () -> activity.findViewById(R.id.btnShareImgPF).performClick());
        // Row 3, side 1 is code 3 * 2 + 1 = 7, hence img_7.
        Shares.assertSentImage(activity, sent, R.drawable.img_7);
        // The wait dialog is already gone because Shares.share ran the task to its end inline and
        // idled the looper.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("WaitDialog"));
    }

    @Test
    public void shareWithoutStorageShowsError() {
        PreviewActivity activity = open();
        assertEquals("An error occured, please try later",
                Shares.shareWithoutStorage(() -> activity.findViewById(R.id.btnShareImgPF).performClick()));
    }
}
