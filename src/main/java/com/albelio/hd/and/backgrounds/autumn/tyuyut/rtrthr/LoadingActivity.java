/*
 * Loading screen: it shows a layout and, after three seconds in the foreground, starts
 * MainActivity and finishes. The launch is posted in onResume and removed in onPause, so going to
 * the background cancels it, and each return restarts the full 3000 ms wait. The back button does
 * nothing here.
 */
package com.albelio.hd.and.backgrounds.autumn.tyuyut.rtrthr;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.albelio.hd.and.backgrounds.autumn.R;

/**
 * Aktywność ekranu ładowania
 */
public class LoadingActivity extends AppCompatActivity {

    /** Obsługa callbacków (przesłanie wiadomości z wątków do innego wątku) */
    private Handler handler;
    /** Zadanie uruchamiające MainActivity */
    private Runnable launchRunnable;

    @Override
    public void onBackPressed() {
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.loading_activity);

        // The Handler is made on the UI thread in onCreate, so the runnable runs on the UI thread.
        handler = new Handler();
        launchRunnable = new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                // finish() removes the loading screen, so back from MainActivity does not return
                // here.
                finish();
            }
        };
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Removing the callback stops MainActivity from opening while this screen is not visible.
        handler.removeCallbacks(launchRunnable);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        handler.postDelayed(launchRunnable, 3000);
    }
}
