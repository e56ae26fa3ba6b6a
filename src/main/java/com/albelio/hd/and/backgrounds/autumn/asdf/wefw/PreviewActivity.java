/*
 * Shows one wallpaper chosen by the position and side extras: a cropped image at the top and a
 * PreviewFragment added over R.id.containerPA, which gets the image code position * 2 + side.
 * Through PreviewListener, the fullscreen and set actions open other activities with the same two
 * extras, and the share action runs ShareImageTask. ShareImageTask shows a wait dialog on the UI
 * thread and decodes the image off it. It then sends the image as a JPEG attachment, or only text
 * if decoding fails, and hides the dialog afterwards. onCreate must read the extras before
 * setupImage and showPreviewFragment, because both use them.
 */
package com.albelio.hd.and.backgrounds.autumn.asdf.wefw;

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
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;

import com.albelio.hd.and.backgrounds.autumn.R;
import com.albelio.hd.and.backgrounds.autumn.viewer.ScaleImgActivity;
import com.albelio.hd.and.backgrounds.autumn.viewer.thumbs.ImageSizes;
import com.albelio.hd.and.backgrounds.autumn.viewer.preview.PreviewFragment;
import com.albelio.hd.and.backgrounds.autumn.viewer.preview.PreviewListener;
import com.albelio.hd.and.backgrounds.autumn.tyuyut.WallpaperSource;
import com.albelio.hd.and.backgrounds.autumn.tyuyut.rtrthr.Analytics;
import com.albelio.hd.and.backgrounds.autumn.tyuyut.rtrthr.cfx.SetWallpaperActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

/**
 * Aktywność podglądu
 */
public class PreviewActivity extends AppCompatActivity implements PreviewListener {

    /** Pozycja obrazka */
    private int imagePosition;
    /** Numer strony - lewa / prawa */
    private int imageSide;
    /** Rzeczywisty indeks obrazka */
    private int imageIndex = -1;

    /**
     * Wyświetla fragmetn PreviewFragment
     */
    private void showPreviewFragment() {
        // The image code goes into the fragment's arguments under "imgCode", so the fragment gets
        // it from its Bundle rather than from this activity's fields.
        Fragment previewFragment = new PreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("imgCode", getImageCode());
        previewFragment.setArguments(bundle);

        // The fragment is added, not replaced, and put on the back stack as "Preview", so the
        // first back press would only pop it; onBackPressed therefore also calls finish().
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.containerPA, previewFragment);
        transaction.addToBackStack("Preview");
        transaction.commit();
    }

    /**
     * Pobiera kod obrazka z pozycji i strony
     *
     * @return int - kod obrazka
     */
    private int getImageCode() {
        // Each position holds two images, left and right, so the code runs 0, 1, 2, 3, ... For
        // example, position 3 with side 1 gives 3 * 2 + 1 = 7.
        return imagePosition * 2 + imageSide;
    }

    /**
     * Sprawdza czy jest połączenie sieciowe
     *
     * @return boolean - true oznacza, że jest połączenie sieciowe
     */
    private boolean isNetworkAvailable() {
        // With no active network, getActiveNetworkInfo returns null and this method returns false,
        // so the interstitial checks are skipped offline.
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getApplicationContext().
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return (activeNetworkInfo != null && activeNetworkInfo.isConnected());
    }

    /**
     * Ładowanie obrazka podglądu
     */
    private void setupImage() {
        ImageView imageView = findViewById(R.id.imgPreviewPA);

        // Wyznaczenie indeksu obrazka na podstawie pozycji i strony
        outer:
        for (int i = 0; i < 25; i++) {
            for (int j = 0; j < 2; j++) {
                if (imagePosition == i && imageSide == j) {
                    imageIndex ++;
                    break outer;
                }
                imageIndex++;
            }
        }
        // The view is only sized and loaded if the layout has it; otherwise the index is worked
        // out but not used.
        if (imageView != null) {
            int screenSize = ImageSizes.getScreenHeight(this.getApplicationContext());
            // Integer division on each part sets the height to about five eighths of the screen
            // height. For example, 1920 gives 960 + 240 = 1200 px.
            imageView.getLayoutParams().height = (screenSize / 2) + (screenSize / 8);

            Glide.with(this)
                    .load(ImageSizes.getImageResId(this.getApplicationContext(), imageIndex))
                    .centerCrop()
                    .into(imageView);
        }
    }

    /**
     * Konfiguracja pasku narzędzi
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbarPA);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            // The toolbar's up arrow uses the same path as the system back button, so it also
            // closes the activity and may show an interstitial.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * Udostępnienie obrazka
     */
    private void shareImage() {
        // A new WallpaperSource is made for each share; the task shows it before the work and
        // hides it afterwards.
        new ShareImageTask(this, new WallpaperSource(), getImageCode()).execute();
    }

    /**
     * Otwarcie 'ScaleImgActivity'
     */
    private void openScaleActivity() {
        Intent intent = new Intent(this, ScaleImgActivity.class);
        // These extra keys match the ones read in onCreate, so the opened activity gets the same
        // position and side.
        intent.putExtra("ImagePosition", imagePosition);
        intent.putExtra("ImageRightOrLeft", imageSide);
        startActivity(intent);
    }

    /**
     * Otwarcie 'SetWallpaperActivity' (ustawienie wybranej tapety)
     */
    private void openSetWallpaperActivity() {
        Intent intent = new Intent(this, SetWallpaperActivity.class);
        intent.putExtra("ImagePosition", imagePosition);
        intent.putExtra("ImageRightOrLeft", imageSide);
        startActivity(intent);
    }

    @Override
    public void onFullscreenClick() {
        openScaleActivity();
    }

    @Override
    public void onSetClick() {
        openSetWallpaperActivity();
    }

    @Override
    public void onShareClick() {
        shareImage();
    }

    @Override
    public void onBackPressed() {
        // super pops the preview fragment off the back stack, then finish() closes the activity as
        // well. One back press leaves the screen, and the interstitial check runs after that.
        super.onBackPressed();
        finish();
        if (isNetworkAvailable()) {
            Analytics.showInterstitialIfDue();
        }
    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before setupToolbar and setupImage, because both look up views in
        // it.
        setContentView(R.layout.preview_activity);
        if (isNetworkAvailable()) {
            Analytics.showInterstitialIfDue();
        }
        setupToolbar();

        Intent intent = getIntent();
        // Missing extras default to 0, which selects the first image, left side.
        imagePosition = intent.getIntExtra("ImagePosition", 0);
        imageSide = intent.getIntExtra("ImageRightOrLeft", 0);
        setupImage();
        showPreviewFragment();
    }

    /**
     * Klasa wykonująca zadanie asynchroniczne udostępnienia obrazka
     */
    private static class ShareImageTask extends AsyncTask<Void, Void, Void> {

        /** Referencja słaba (nieblokująca wyrzucania z pamieci) do aktywności podglądu */
        private WeakReference<PreviewActivity> activityRef;
        /** Referencja słaba (nieblokująca wyrzucania z pamieci) do fragmentu 'Proszę czekać...' */
        private WeakReference<WallpaperSource> dialogRef;
        /** Fragment 'Proszę czekać...' */
        private WallpaperSource dialog;
        /** Kod obrazka */
        private int imageCode;

        /**
         * The dialog is kept in a plain field as well as the weak reference, so the field keeps it
         * in memory until the task ends.
         */
        ShareImageTask(PreviewActivity activity, WallpaperSource dialogFragment, int code) {
            activityRef = new WeakReference<>(activity);
            dialogRef = new WeakReference<>(dialogFragment);
            dialog = dialogRef.get();
            imageCode = code;
        }

        /**
         * Ładuje bitmapę
         *
         * @param context - kontekst
         * @param resId - id zasobu
         * @return Bitmap
         */
        private Bitmap loadBitmap(Context context, int resId) {
            // Decoding starts at full size (sample size 1); decodeSampled only shrinks it if
            // memory runs out.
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
            // An inSampleSize of n decodes about one nth of the width and height. Each
            // OutOfMemoryError retries with n + 1 (1, 2, 3, 4), and a failure at 4 returns null.
            options.inSampleSize = scale;
            try {
                bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
            } catch (OutOfMemoryError ex) {
                if (scale == 4) {
                    return null;
                }
                return decodeSampled(context, resId, scale + 1);
            } catch (Exception ex) {
                // Any other decode failure also returns null, so share() falls back to text only.
                return null;
            }
            return bitmap;
        }

        /**
         * Właściwa operacja udostępnienia obrazka wraz z jego asynchronicznym ładowaniem
         */
        private void share() {
            // The activity can be gone by the time the background work starts; in that case
            // nothing is shared and onPostExecute still hides the dialog.
            PreviewActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // The image code from getImageCode, not imageIndex, is used here to pick the resource
            // for sharing.
            Bitmap bitmap = loadBitmap(activity, ImageSizes.getImageResId(activity, imageCode));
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
            // The store link is built from the package name at runtime, so it follows the
            // installed package.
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
                // getExternalFilesDir can return null, for example when shared storage is not
                // available. The toString() call then throws the NullPointerException caught
                // below, and nothing is shared.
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
                // If the directory is missing and cannot be created, doSave is false and the
                // method ends without sharing and without telling the user.
                doSave = dir.mkdirs();
            }
            if (doSave) {
                // The file name is fixed, so each share overwrites the previous "share.jpg".
                File file = new File(dir, "share.jpg");
                try (OutputStream outputStream = new FileOutputStream(file)) {
                    // Quality 100 keeps the JPEG as close as possible to the decoded bitmap. The
                    // stream is closed by try-with-resources even if compress or flush throws.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    outputStream.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // FileProvider.getUriForFile throws IllegalArgumentException unless this authority
                // is registered for a provider whose paths include this directory.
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
            // This runs on a worker thread, so the bitmap decode and file write stay off the UI
            // thread.
            share();
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            // This runs on the UI thread after doInBackground. dismissDialog needs the fragment's
            // onCreateDialog() to have run, since that is where its AlertDialog is created.
            dialog.dismissDialog();
        }

        @SuppressWarnings("ConstantConditions")
        @Override
        protected void onPreExecute() {
            PreviewActivity activity = activityRef.get();
            // This runs on the UI thread before doInBackground, so the wait dialog is requested
            // before any decoding starts.
            dialog.show(activity.getSupportFragmentManager(), "WaitDialog");
        }
    }
}
