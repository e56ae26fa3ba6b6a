/*
 * Builds the wallpaper grid screen. onCreate fills 25 ThumbItems, each pairing the drawable ids
 * for indexes row * 2 and row * 2 + 1, and hands them to ThumbAdapter in a vertical RecyclerView.
 * Taps come back through onImageClick, which opens PreviewActivity with the row and side. Back
 * opens ExitActivity and finishes the grid instead of leaving the app.
 */
package com.albelio.hd.and.backgrounds.autumn.tyuyut.rtrthr;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albelio.hd.and.backgrounds.autumn.ImageClickListener;
import com.albelio.hd.and.backgrounds.autumn.R;
import com.albelio.hd.and.backgrounds.autumn.asdf.wefw.PreviewActivity;
import com.albelio.hd.and.backgrounds.autumn.viewer.thumbs.ImageSizes;
import com.albelio.hd.and.backgrounds.autumn.viewer.thumbs.ThumbAdapter;
import com.albelio.hd.and.backgrounds.autumn.viewer.thumbs.ThumbItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Siatka tapet: 25 wierszy po dwie miniatury
 */
public class MainActivity extends AppCompatActivity implements ImageClickListener {

    /** Liczba wierszy siatki */
    private static final int ROWS = 25;

    /**
     * position is the row, and side is 1 for the right image. Receivers rebuild the flat index as
     * position * 2 + side, so row 3, side 1 is img_7.
     */
    @Override
    public void onImageClick(int position, int side) {
        Intent intent = new Intent(this, PreviewActivity.class);
        intent.putExtra("ImagePosition", position);
        intent.putExtra("ImageRightOrLeft", side);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, ExitActivity.class));
        // Finishing takes the grid off the back stack, so back from ExitActivity does not return
        // here.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_activity);
        setSupportActionBar(findViewById(R.id.toolbarMain));

        List<ThumbItem> items = new ArrayList<>();
        for (int row = 0; row < ROWS; row++) {
            // Row 0 pairs img_0 and img_1, and row 24 pairs img_48 and img_49. A missing drawable
            // yields id 0 rather than an exception.
            items.add(new ThumbItem(ImageSizes.getImageResId(this, row * 2),
                    ImageSizes.getImageResId(this, row * 2 + 1)));
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerMain);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new ThumbAdapter(this, items));
    }
}
