/*
 * Shows the screen that follows setting a wallpaper: a half-height preview, a banner ad fragment,
 * a more-apps link, a share action and a one-time rate prompt. onCreate reads the image code from
 * the intent and sets up toolbar, button, preview and banner; onResume schedules a delayed task
 * that logs the screen and may show the rate dialog, and onPause cancels it. Sharing runs
 * ShareTask, which shows a wait dialog and sends the image as a JPEG file, or text with a store
 * link when decoding fails. Store-dependent parts are hidden when the Samsung store flag is set.
 */
package com.albelio.hd.and.backgrounds.autumn.tyuyut.wfqw;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;

import com.albelio.hd.and.backgrounds.autumn.R;
import com.albelio.hd.and.backgrounds.autumn.viewer.thumbs.ImageSizes;
import com.albelio.hd.and.backgrounds.autumn.viewer.AdConsent;
import com.albelio.hd.and.backgrounds.autumn.viewer.preview.RateDialog;
import com.albelio.hd.and.backgrounds.autumn.tyuyut.WallpaperSource;
import com.albelio.hd.and.backgrounds.autumn.tyuyut.rtrthr.Analytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

public class SuccessSettingActivity extends AppCompatActivity {

    /**
     * Wallpaper code from the ImageCode extra, 0 when absent; both the preview and the share
     * resolve it to a resource id.
     */
    private int imageCode;
    /**
     * Set once the delayed task first runs to its end, so the rate check happens at most once per
     * activity instance.
     */
    private boolean rated;
    private Runnable delayedTask;
    private Handler handler;

    /**
     * Decodes and shares off the main thread. The activity is held weakly so a closed screen is
     * not kept alive by the task; if it is gone when the work starts, nothing is shared.
     */
    private static class ShareTask extends AsyncTask<Void, Void, Void> {

        private WeakReference<SuccessSettingActivity> activityRef;
        private WeakReference<WallpaperSource> dialogRef;
        private int imageCode;
        private WallpaperSource dialog;

        ShareTask(SuccessSettingActivity activity, WallpaperSource dialogFragment, int code) {
            activityRef = new WeakReference<>(activity);
            dialogRef = new WeakReference<>(dialogFragment);
            dialog = dialogRef.get();
            this.imageCode = code;
        }

        private Bitmap decodeBitmap(Context context, int id) {
            return decodeScaled(context, id, 1);
        }

        /**
         * Decodes with inSampleSize set to scale and, on OutOfMemoryError, retries with the next
         * larger scale. Starting from 1, repeated failures try 1, 2, 3 and 4, returning null after
         * the failure at 4; any other exception returns null at once.
         */
        private Bitmap decodeScaled(Context context, int id, int scale)
        {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = scale;
            try
            {
                return BitmapFactory.decodeResource(context.getResources(), id, opts);
            }
            catch (OutOfMemoryError e)
            {
                if (scale == 4)
                    return null;
                return decodeScaled(context, id, scale + 1);
            }
            catch (Exception e)
            {
                return null;
            }
        }

        private void shareImageInBackground()
        {
            SuccessSettingActivity activity = activityRef.get();
            if (activity == null)
            {
                return;
            }
            Bitmap bm = decodeBitmap(activity, ImageSizes.getImageResId(activity, imageCode));
            // A null bitmap means decoding failed at every scale, so the share falls back to plain
            // text.
            if (bm == null)
            {
                shareText(activity);
                return;
            }

            shareImageFile(activity, bm);
        }

        /**
         * Sends a line of text plus a Play Store link built from this package name through the
         * system chooser.
         */
        private void shareText(Context context)
        {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            String appPackageName = context.getPackageName();
            String strAppLink = "https://play.google.com/store/apps/details?id=" + appPackageName;
            String strShareAppText =  context.getResources().getString(R.string.share_text) + " " + strAppLink;
            intent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
            intent.putExtra(Intent.EXTRA_TEXT, strShareAppText);
            context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.share)));
        }

        private void shareImageFile(Context context, Bitmap bm)
        {
            boolean saved = false;
            String dirPath;

            try
            {
                // getExternalFilesDir can return null when shared storage is unavailable, making
                // toString throw; that case is caught below and the share is dropped with a toast.
                dirPath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString();
            }
            catch (NullPointerException e)
            {
                // runs on a background thread, so the toast is shown on the main thread
                new Handler(Looper.getMainLooper()).post(() ->
                        Toast.makeText(context, "An error occured, please try later", Toast.LENGTH_LONG).show());
                return;
            }

            File dir = new File(dirPath);
            if (!dir.exists()) {
                saved = dir.mkdirs();
            }
            else
            {
                saved = true;
            }

            // When the directory is missing and cannot be created, the share is dropped without
            // any message.
            if (!saved) {
                return;
            }

            // Every share writes the same file name, so each one replaces the previous image.
            File file = new File(dir, "share.jpg");

            try (OutputStream fOut = new FileOutputStream(file)) {
                // JPEG at quality 100; on any write failure the stack trace is printed and no
                // share intent is sent.
                bm.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.flush();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            // FileProvider turns the file into a content URI the receiving app can read; the
            // authority string must match the FileProvider configured for this app or this call
            // throws.
            Uri uri = FileProvider.getUriForFile(context, "com.albelio.hd.and.backgrounds.autumn.provider", file);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            String appPackageName = context.getPackageName();
            String strAppLink = "https://play.google.com/store/apps/details?id=" + appPackageName;
            String strShareAppText =  context.getResources().getString(R.string.share_text) + " " + strAppLink;
            intent.putExtra(Intent.EXTRA_TEXT, strShareAppText);
            context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.share)));
        }

        @Override
        protected Void doInBackground(Void... voids)
        {
            shareImageInBackground();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            dialog.dismiss();
        }

        /**
         * Runs on the main thread before doInBackground, showing the wait dialog that
         * onPostExecute dismisses after the share has been started.
         */
        @Override
        protected void onPreExecute()
        {
            SuccessSettingActivity activity = activityRef.get();
            dialog.show(activity.getSupportFragmentManager(), "WaitDialog");
        }
    }


    private void shareImage()
    {
        // A new task and a new wait dialog are created on every share, since an AsyncTask instance
        // can execute only once.
        new ShareTask(this, new WallpaperSource(), imageCode).execute();
    }

    private boolean isNetworkAvailable()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Connected means an active network exists and reports itself connected; analytics calls
        // on this screen are made only when this holds.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private void setupFragment()
    {
        addBannerFragment();
    }

    private void loadPreviewImage()
    {
        ImageView previewImage = findViewById(R.id.imgPreviewSWS);
        if (previewImage != null)
        {
            int imageHeight = ImageSizes.getScreenHeight(getApplicationContext());
            ViewGroup.LayoutParams params = previewImage.getLayoutParams();
            // Half the screen height, e.g. a 1920 px screen gives a 960 px preview, filled by
            // Glide with a center crop.
            params.height = imageHeight/2;
            Glide.with(this)
                    .load(ImageSizes.getImageResId(getApplicationContext(), imageCode))
                    .centerCrop()
                    .into(previewImage);
        }
    }

    private void showRateDialog()
    {
        // Samsung store builds never show the rate dialog, even when the delayed task asks for it.
        if (getResources().getBoolean(R.bool.isSamsungStoreVersion))
        {
            return;
        }
        RateDialog dialog = new RateDialog();
        dialog.show(getSupportFragmentManager(), "RateDialog");
    }

    private void setupMoreAppsButton()
    {
        RelativeLayout moreAppsLayout = findViewById(R.id.btnMoreAppsSuccessSettingActivity);
        moreAppsLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                try
                {
                    // Tries the store app first and the web page when no app handles the market
                    // scheme; if neither can open, the click does nothing.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://developer?id=Example+Developer")));
                }
                catch (android.content.ActivityNotFoundException anfe)
                {
                    try
                    {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));
                    }
                    catch (android.content.ActivityNotFoundException noBrowser)
                    {
                        // neither a store nor a browser is installed
                    }
                }
            }
        });

        if (getResources().getBoolean(R.bool.isSamsungStoreVersion))
        {
            // The more-apps link is hidden in Samsung store builds.
            moreAppsLayout.setVisibility(View.GONE);
        }
    }

    private void addBannerFragment()
    {
        BannerFragment fragment = new BannerFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.containerSWS, fragment);
        // Because this transaction is on the back stack, the first back press pops the banner
        // rather than closing the screen, which is why onBackPressed calls finish after super.
        transaction.addToBackStack("Success");
        transaction.commit();
    }

    private void setupToolbar()
    {
        Toolbar toolbar = findViewById(R.id.toolbarSWS);
        if (toolbar != null)
        {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            toolbar.setNavigationOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // The up arrow takes the same path as the back key, including the analytics
                    // call and finish.
                    onBackPressed();
                }
            });
        }
    }

    @Override
    public void onBackPressed()
    {
        // super may only pop the banner fragment from the back stack; finish below closes the
        // screen either way.
        super.onBackPressed();
        if (isNetworkAvailable())
        {
            Analytics.onScreenClosed();
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.success_setting_activity);

        if (isNetworkAvailable())
        {
            Analytics.onScreenOpened();
        }

        setupToolbar();

        Intent intent = getIntent();
        imageCode = intent.getIntExtra("ImageCode", 0);

        // setup more apps button
        setupMoreAppsButton();

        loadPreviewImage();

        setupFragment();

        handler = new Handler();

        // Runs 300 ms after each resume. The shown event is logged on every run, but the rating
        // check happens once; a stored rating of 0 or less counts as not yet rated and brings up
        // the dialog.
        delayedTask = () -> {
            Analytics.onScreenShown();
            if (rated) {
                return;
            }
            float rate = AdConsent.getRating(getApplicationContext());
            if ( rate <= 0 ) {
                showRateDialog();
            }
            rated = true;
        };
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.success_menu, menu);

        if (getResources().getBoolean(R.bool.isSamsungStoreVersion))
        {
            // Sharing is not offered in Samsung store builds, so onOptionsItemSelected never
            // receives that item there.
            menu.removeItem(R.id.actionShareSuccess);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.actionShareSuccess) {
            shareImage();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // A pause within 300 ms of resuming cancels that run, so neither the shown event nor the
        // rate check happens for it.
        handler.removeCallbacks(delayedTask);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        handler.postDelayed(delayedTask, 300);
    }
}
