/*
 * Exit screen: a toolbar with share and rate actions, an adaptive banner ad, and two buttons, one
 * back to MainActivity and one that just finishes. onCreate builds the banner and toolbar and
 * shows an interstitial when online. The options menu drops share and rate when the
 * isSamsungStoreVersion resource is true. Sharing runs ShareAppTask, which shows a wait dialog and
 * decodes R.drawable.img_0 off the UI thread. It sends that image as a JPEG with a store link, or
 * only the text if decoding fails.
 */
package com.albelio.hd.and.backgrounds.autumn.tyuyut.rtrthr;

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
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.albelio.hd.and.backgrounds.autumn.R;
import com.albelio.hd.and.backgrounds.autumn.viewer.preview.RateDialog;
import com.albelio.hd.and.backgrounds.autumn.tyuyut.WallpaperSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

/**
 * Aktywność okna pytania o zamknięcie aplikacji
 */
public class ExitActivity extends AppCompatActivity {

    /**
     * Udostępnienie aplikacji
     */
    private void shareApp() {
        new ShareAppTask(this, new WallpaperSource()).execute();
    }

    /**
     * Zamknięcie aktywności
     */
    private void closeActivity() {
        finish();
    }

    /**
     * Zwraca wymiary reklamy
     *
     * @return AdSize
     */
    private AdSize buildAdSize() {
        // The adaptive banner API takes its width in dp, so the screen width in pixels is divided
        // by the density. For example, 1080 px / 2.75 gives 392.7, cut to 392 dp.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics ();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Sprawdza czy jest połączenie sieciowe
     *
     * @return boolean - true oznacza, że jest połączenie sieciowe
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getApplicationContext().
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return (activeNetworkInfo != null && activeNetworkInfo.isConnected());
    }

    /**
     * Otwarcie menu głównego
     */
    private void openMainMenu() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        closeActivity();
    }

    /**
     * Konfiguracja bannera reklamowego
     */
    private void setupBanner() {
        RelativeLayout bannerLayout = findViewById(R.id.bannerExit);
        // The AdView gets the application context, not this activity, as its context.
        AdView adView = new AdView(this.getApplicationContext());
        AdSize adSize = buildAdSize();
        adView.setAdSize(adSize);
        String bannerId;
        // The ad unit id is chosen by a boolean resource, so the store variant is set by resources
        // at build time, not at runtime.
        if (!this.getApplicationContext().getResources().getBoolean(R.bool.isSamsungStoreVersion)) {
            bannerId = "YOUR_BANNER_AD_UNIT_ID";
        } else {
            bannerId = "YOUR_SAMSUNG_BANNER_AD_UNIT_ID";
        }
        adView.setAdUnitId(bannerId);
        // The view is added to the layout before loadAd, so the ad shows where R.id.bannerExit
        // sits.
        bannerLayout.addView(adView);

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adView.loadAd(adRequestBuilder.build());
    }

    /**
     * Ustawienie paska narzędzi
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar_main_menu);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

    /**
     * Wyświetlanie fragmentu oceny aplikacji
     */
    private void showRateDialog() {
        // The RateDialog is shown under the tag "RateDialog" on this activity's fragment manager.
        new RateDialog().show(getSupportFragmentManager(), "RateDialog");
    }

    @Override
    public void onBackPressed() {
        // Back only closes this screen; unlike the main menu button, it does not start
        // MainActivity.
        closeActivity();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_exit);
        setupBanner();
        setupToolbar();

        // The interstitial is only tried when a network is connected; offline, the screen opens
        // without it.
        if (isNetworkAvailable()) {
            Analytics.showInterstitial();
        }

        RelativeLayout btnMainMenu = findViewById(R.id.btnMainMenu);
        // openMainMenu starts MainActivity before finishing, so the exit screen is removed from
        // the back stack.
        btnMainMenu.setOnClickListener(v -> openMainMenu());
        RelativeLayout btnExit = findViewById(R.id.btnExit);
        btnExit.setOnClickListener(v -> closeActivity());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.main_menu, menu);
        // In store builds where the flag is true, the share and rate items are removed, so
        // onOptionsItemSelected can only see them in other builds.
        if (this.getResources().getBoolean(R.bool.isSamsungStoreVersion)) {
            menu.removeItem(R.id.actionShare);
            menu.removeItem(R.id.actionRate);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.actionShare:
                shareApp();
                return true;
            case R.id.actionRate:
                showRateDialog();
                return true;
        }
        // Items not handled here, such as a home or up arrow, go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Klasa do udostępnienia aplikacji (wykonuje operację asynchroniczną)
     */
    private static class ShareAppTask extends AsyncTask<Void, Void, Void> {

        /** Referencja słaba (nieblokująca wyrzucania z pamięci) do aktywności */
        private WeakReference<ExitActivity> activityRef;
        /** Referencja słaba (nieblokująca wyrzucania z pamieci) do fragmentu 'Proszę czekać...' */
        private WeakReference<WallpaperSource> dialogRef;
        /** Fragment 'Proszę czekać...' */
        private WallpaperSource dialog;

        /**
         * The dialog is also stored in a plain field, so the field keeps it in memory until the
         * task ends.
         */
        ShareAppTask(ExitActivity activity, WallpaperSource dialogFragment) {
            activityRef = new WeakReference<>(activity);
            dialogRef = new WeakReference<>(dialogFragment);
            dialog = dialogRef.get();
        }

        /**
         * Ładuje bitmapę
         *
         * @param context - kontekst
         * @param resId - id zasobu
         * @return Bitmap
         */
        private Bitmap loadBitmap(Context context, int resId) {
            // Decoding starts at sample size 1, and decodeSampled only shrinks the image after an
            // OutOfMemoryError.
            return decodeSampled(context, resId, 1);
        }

        /**
         * Dekodowanie bitmapy ze zmniejszeniem o podany parametr
         *
         * @param context - kontekst
         * @param resId - id zasobu
         * @param scale - o ile ma być zmniejszona bitmapa
         * @return Bitmap
         */
        private Bitmap decodeSampled(Context context, int resId, int scale) {
            Bitmap bitmap;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The sample size goes 1, 2, 3, 4 on repeated OutOfMemoryError, and a failure at 4
            // gives null. Any other exception also gives null, so the share falls back to text.
            options.inSampleSize = scale;
            try {
                bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
            } catch (OutOfMemoryError ex) {
                if (scale == 4) {
                    return null;
                }
                return decodeSampled(context, resId, scale + 1);
            } catch (Exception ex) {
                return null;
            }
            return bitmap;
        }

        /**
         * Właściwa operacja udostępnienia aplikacji wraz z asynchronicznym ładowaniem obrazka
         */
        private void share() {
            // If the activity has been collected, nothing is shared, but onPostExecute still runs
            // to hide the dialog.
            ExitActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // The app share always attaches this one fixed drawable, whichever wallpaper was last
            // viewed.
            Bitmap bitmap = loadBitmap(activity, R.drawable.img_0);
            if (bitmap != null) {
                shareBitmap(activity, bitmap);
            } else {
                shareText(activity);
            }
        }

        /**
         * Udostępnienie wiadomości tekstowej (gdy nie uda się załadować obrazka)
         *
         * @param context - kontekst aktywności
         */
        private void shareText(Context context) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // The store link uses the runtime package name, so it points at whichever package is
            // installed.
            String marketLink = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
            String shareText = context.getResources().getString(R.string.share_text) + " " + marketLink;
            intent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
            intent.putExtra(Intent.EXTRA_TEXT, shareText);
            context.startActivity(Intent.createChooser(intent,
                    context.getResources().getString(R.string.share)));
        }

        /**
         * Udostępnienie wiadomości z bitmapą jako załącznik
         *
         * @param context - kontekst aktywności
         * @param bitmap - bitmpa
         */
        private void shareBitmap(Context context, Bitmap bitmap) {
            String path;
            try {
                // A null external files directory makes toString() throw the caught
                // NullPointerException; the share then stops after a toast.
                path = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString();
            } catch (NullPointerException e) {
                // runs on a background thread, so the toast is shown on the main thread
                new Handler(Looper.getMainLooper()).post(() ->
                        Toast.makeText(context, "An error occured, please try later", Toast.LENGTH_LONG).show());
                return;
            }
            File dir = new File(path);
            boolean doSave = true;
            if (!dir.exists()) {
                // If mkdirs fails, doSave is false and the method ends without sharing and without
                // a message.
                doSave = dir.mkdirs();
            }
            if (doSave) {
                // The fixed file name means each share overwrites the previous file.
                File file = new File(dir, "share.jpg");
                // Try-with-resources closes the stream whether compress succeeds or throws; a
                // write failure ends the share without a chooser.
                try (OutputStream outputStream = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    outputStream.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // getUriForFile throws IllegalArgumentException unless this authority is
                // registered for a provider covering the pictures directory.
                Uri uri = FileProvider.getUriForFile(
                        context,
                        "com.albelio.hd.and.backgrounds.autumn.provider",
                        file);

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                String marketLink = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
                String shareText = context.getResources().getString(R.string.share_text) + " " + marketLink;
                intent.putExtra(Intent.EXTRA_TEXT, shareText);
                context.startActivity(Intent.createChooser(intent,
                        context.getResources().getString(R.string.share)));
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Decoding and writing run here on a worker thread; starting the chooser also happens
            // from this thread.
            share();
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            // This runs on the UI thread. dismissDialog needs the fragment's onCreateDialog() to have run
            // first.
            dialog.dismissDialog();
        }

        @SuppressWarnings("ConstantConditions")
        @Override
        protected void onPreExecute() {
            ExitActivity activity = activityRef.get();
            // This runs on the UI thread before doInBackground, so the wait dialog is requested
            // before the decode starts.
            dialog.show(activity.getSupportFragmentManager(), "WaitDialog");
        }
    }
}
