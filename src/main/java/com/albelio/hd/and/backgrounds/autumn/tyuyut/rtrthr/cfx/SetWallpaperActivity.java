/*
 * Does all its work in onCreate and has no layout. It rebuilds the image index from the extras,
 * sets that drawable as the system wallpaper, adds one to AdConsent's wallpaper count, opens
 * WaitingActivity with ImageCode, and then finishes. Position 3, side 1 gives code 7, which is
 * img_7. Missing extras default to 0, which is img_0.
 */
package com.albelio.hd.and.backgrounds.autumn.tyuyut.rtrthr.cfx;

import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.albelio.hd.and.backgrounds.autumn.R;
import com.albelio.hd.and.backgrounds.autumn.tyuyut.WaitingActivity;
import com.albelio.hd.and.backgrounds.autumn.viewer.AdConsent;
import com.albelio.hd.and.backgrounds.autumn.viewer.thumbs.ImageSizes;

import java.io.IOException;

/**
 * Ustawienie wybranej tapety, potem WaitingActivity
 */
public class SetWallpaperActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Two images per row: the code is position * 2 + side, as in PreviewActivity.
        int imageCode = intent.getIntExtra("ImagePosition", 0) * 2
                + intent.getIntExtra("ImageRightOrLeft", 0);
        // If setResource throws IOException, the count is not raised and WaitingActivity is not
        // opened. Only the toast appears.
        try {
            WallpaperManager.getInstance(this).setResource(ImageSizes.getImageResId(this, imageCode));
            AdConsent.incrementWallpaperCount(this);
            Intent waiting = new Intent(this, WaitingActivity.class);
            waiting.putExtra("ImageCode", imageCode);
            startActivity(waiting);
        } catch (IOException e) {
            Toast.makeText(this, R.string.wallpaper_failed, Toast.LENGTH_LONG).show();
        }
        // Runs on both the success and the failure path, so this screen never stays on the back
        // stack.
        finish();
    }
}
