/*
 * Checks the grid screen. The adapter reports one item per row, and tapping the right image in row
 * 1 opens PreviewActivity with that row and side. Back opens ExitActivity and finishes the grid.
 */
package com.albelio.hd.and.backgrounds.autumn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.albelio.hd.and.backgrounds.autumn.asdf.wefw.PreviewActivity;
import com.albelio.hd.and.backgrounds.autumn.tyuyut.rtrthr.ExitActivity;
import com.albelio.hd.and.backgrounds.autumn.tyuyut.rtrthr.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void gridOfTwentyFiveRowsOpensPreviewOfTappedImage() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Idling lets the RecyclerView lay out, so a view holder exists for position 1.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = activity.findViewById(R.id.recyclerMain);
        // 25 counts rows, not images; the grid holds 50 thumbnails.
        assertEquals(25, grid.getAdapter().getItemCount());
        // The right image of row 1 is img_3, yet the extras carry position 1 and side 1 rather
        // than the flat index.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imgRight).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra("ImagePosition", -1));
        assertEquals(1, preview.getIntExtra("ImageRightOrLeft", -1));
    }

    @Test
    public void backOpensExit() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.onBackPressed();
        assertEquals(ExitActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
