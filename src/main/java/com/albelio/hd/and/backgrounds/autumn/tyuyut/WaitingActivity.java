/*
 * Shows a fullscreen wait screen and, after 1.5 seconds without interruption, opens
 * SuccessSettingActivity with the "ImageCode" extra passed on, then finishes. The timer is posted
 * in onResume and removed in onPause, so leaving the screen cancels the launch, and each return
 * starts a full 1500 ms wait again. The back button is ignored while waiting.
 */
package com.albelio.hd.and.backgrounds.autumn.tyuyut;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.albelio.hd.and.backgrounds.autumn.R;
import com.albelio.hd.and.backgrounds.autumn.tyuyut.wfqw.SuccessSettingActivity;

/**
 * Aktywność oczekiwania, po chwili uruchamia SuccessSettingActivity
 */
public class WaitingActivity extends AppCompatActivity {

    /** Obsługa callbacków (przesłanie wiadomości z wątków do innego wątku) */
    private Handler handler;
    /** Zadanie uruchamiające SuccessSettingActivity */
    private Runnable launchRunnable;

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.waiting_activity);

        // The code is captured as a final local so the Runnable can forward it; if it is missing,
        // 0 is sent on.
        final int imageCode = getIntent().getIntExtra("ImageCode", 0);

        handler = new Handler();
        launchRunnable = new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getApplicationContext(), SuccessSettingActivity.class);
                intent.putExtra("ImageCode", imageCode);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        };
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Without this, the launch could fire while the screen is paused; after this, onResume
        // posts it again with a fresh delay.
        handler.removeCallbacks(launchRunnable);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        handler.postDelayed(launchRunnable, 1500);
    }
}
