/*
 * Checks that ScaleImgActivity's toolbar menu toggles the PhotoView scale type. The fullscreen
 * item switches to CENTER_CROP and is replaced by fullscreen_exit. fullscreen_exit switches back
 * to FIT_CENTER and brings fullscreen back.
 */
package com.albelio.hd.and.backgrounds.autumn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.albelio.hd.and.backgrounds.autumn.viewer.ScaleImgActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import uk.co.senab.photoview.PhotoViewAttacher;

@RunWith(RobolectricTestRunner.class)
public class ScaleImgActivityTest {

    @Test
    public void menuTogglesCropAndFit() {
        Intent intent = new Intent().putExtra("ImagePosition", 3).putExtra("ImageRightOrLeft", 1);
        ScaleImgActivity activity = Robolectric.buildActivity(ScaleImgActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // PhotoViewAttacher registers itself as the image view's touch listener, so the listener
        // the shadow holds is the attacher that keeps the scale type.
        PhotoViewAttacher attacher = (PhotoViewAttacher) shadowOf((ImageView) activity.findViewById(R.id.imgScale)).getOnTouchListener();
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbarSIV)).getMenu();

        menu.performIdentifierAction(R.id.fullscreen, 0);
        // Idling after each action lets the menu rebuild land before findItem looks for the
        // swapped item.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ImageView.ScaleType.CENTER_CROP, attacher.getScaleType());
        assertNotNull(menu.findItem(R.id.fullscreen_exit));

        menu.performIdentifierAction(R.id.fullscreen_exit, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ImageView.ScaleType.FIT_CENTER, attacher.getScaleType());
        assertNotNull(menu.findItem(R.id.fullscreen));
    }
}
