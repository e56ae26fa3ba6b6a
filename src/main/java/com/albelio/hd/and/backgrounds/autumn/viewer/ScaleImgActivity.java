/*
 * Shows one wallpaper image at full size with pinch zoom, and lets the user switch between fitting
 * the image to the screen and cropping it to fill the screen. On creation it may show an
 * interstitial ad when the device is online, then loads the image picked by the intent extras.
 * Leaving by the back key or the toolbar arrow goes through onBackPressed, which first shows an
 * interstitial when one is ready and the device is online.
 */
package com.albelio.hd.and.backgrounds.autumn.viewer;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;

import com.albelio.hd.and.backgrounds.autumn.R;
import com.albelio.hd.and.backgrounds.autumn.tyuyut.rtrthr.Analytics;
import com.albelio.hd.and.backgrounds.autumn.viewer.thumbs.ImageSizes;

public class ScaleImgActivity extends AppCompatActivity {

    /**
     * Created in onCreate only when the image view exists. The menu handler uses it, and onDestroy
     * releases it.
     */
    private uk.co.senab.photoview.PhotoViewAttacher photoAttacher;
    /**
     * Decides which menu is inflated: false shows the fullscreen item, true shows the exit item.
     */
    private boolean                                         isFullscreen = false;

    private void exitScreen()
    {
        // Calls the superclass directly because this class overrides onBackPressed. Calling the
        // override here would loop back through the ad check.
        super.onBackPressed();
        finish();
    }

    private boolean isNetworkAvailable()
    {
        ConnectivityManager        connectivityManager
                = (ConnectivityManager) this.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo                activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // When there is no active network the result is null, which counts as offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    private boolean shouldShowAds() { return Analytics.isInterstitialReady(); }
    /**
     * The screen closes whether or not the device is online. When offline, only the ad is skipped.
     */
    private void exitWithAd() { if( isNetworkAvailable() ) Analytics.showInterstitialIfDue(); exitScreen(); }

    private void setupToolbar()
    {
        Toolbar tool = findViewById( R.id.toolbarSIV );
        if( tool != null )
        {
            setSupportActionBar(tool);
            getSupportActionBar().setDisplayHomeAsUpEnabled( true);
            getSupportActionBar().setDisplayShowTitleEnabled( false);
            tool.setTitle( R.string.preview );
            // Sends the arrow through onBackPressed so it takes the same ad path as the back key.
            tool.setNavigationOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) { onBackPressed(); }
            });
        }
    }

    @Override public void onBackPressed()
    {
        if( shouldShowAds() ) exitWithAd();
        else exitScreen();
    }

    @Override protected void onCreate( Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        setContentView( R.layout.scale_img_view);
        if( isNetworkAvailable() ) Analytics.showInterstitialIfDue();

        setupToolbar();

        Intent intent = getIntent();
        int imagePosition = intent.getIntExtra( "ImagePosition", 0 );
        int imageSide = intent.getIntExtra( "ImageRightOrLeft", 0 );

        ImageView imgScaleView = findViewById( R.id.imgScale );
        if( imgScaleView != null ) {
            // There are two images per thumbnail row, so the flat index is row * 2 + side. Row 3
            // with the right side (1) gives 7, and with the left side (0) gives 6. Missing extras
            // default to 0, which loads the first image.
            Glide.with( this.getApplicationContext() )
                    .load( ImageSizes.getImageResId(
                            this.getApplicationContext(), ( imagePosition * 2 ) + imageSide ))
                    .fitCenter()
                    .into( imgScaleView );

            photoAttacher = new uk.co.senab.photoview.PhotoViewAttacher( imgScaleView );
            // Sets the middle of the attacher's three zoom steps to 1.5x.
            photoAttacher.setMediumScale( 1.5F );
        }
    }

    @Override public boolean onCreateOptionsMenu( Menu menu) {
        MenuInflater inflater = getMenuInflater();
        if( !isFullscreen ) inflater.inflate(R.menu.fullscreen, menu);
        else inflater.inflate(R.menu.fullscreen_exit, menu);
        return super.onCreateOptionsMenu( menu);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        photoAttacher.cleanup();
    }

    @Override public boolean onOptionsItemSelected( MenuItem item) {
        switch ( item.getItemId() ) {
            case R.id.fullscreen:
                // CENTER_CROP fills the view and crops the edges; FIT_CENTER shows the whole image
                // fitted to the view, as when the screen opens.
                photoAttacher.setScaleType( ImageView.ScaleType.CENTER_CROP );
                isFullscreen = true;
                break;
            case R.id.fullscreen_exit:
                photoAttacher.setScaleType( ImageView.ScaleType.FIT_CENTER );
                isFullscreen = false;
                break;
            default:
                return super.onOptionsItemSelected( item );
        }

        // Rebuilds the menu so that onCreateOptionsMenu inflates the icon that matches the new
        // isFullscreen state.
        invalidateOptionsMenu();
        return true;
    }
}
