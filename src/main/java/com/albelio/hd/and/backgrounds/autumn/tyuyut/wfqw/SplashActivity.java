/*
 * Shows a full-screen splash whose progress bar counts to 100 while ad, analytics and image-cache
 * setup run, then moves on. A Runnable posted on a Handler raises the shared progress counter
 * every 50 ms; onResume starts it and onPause removes it, so counting stops while hidden and
 * resumes from the same value. At 100 a first-time user gets the personalized ads dialog and
 * everyone else goes straight to MainActivity; onSplashDone, from SplashCallback, also opens
 * MainActivity.
 */
package com.albelio.hd.and.backgrounds.autumn.tyuyut.wfqw;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import com.google.android.gms.ads.MobileAds;
import com.albelio.hd.and.backgrounds.autumn.R;
import com.albelio.hd.and.backgrounds.autumn.viewer.AdConsent;
import com.albelio.hd.and.backgrounds.autumn.asdf.wefw.SplashCallback;
import com.albelio.hd.and.backgrounds.autumn.tyuyut.rtrthr.Analytics;
import com.albelio.hd.and.backgrounds.autumn.tyuyut.rtrthr.MainActivity;
import com.albelio.hd.and.backgrounds.autumn.tyuyut.rtrthr.cfx.PersonalizedAdsDialog;

public class SplashActivity extends AppCompatActivity implements SplashCallback {

    private int progress;
    private Handler handler;
    private Runnable progressTask;

    /**
     * Back is ignored, so the splash cannot be left before it finishes.
     */
    @Override
    public void onBackPressed()
    {

    }

    private void showPersonalizedAdsDialog()
    {
        PersonalizedAdsDialog dialog = new PersonalizedAdsDialog();
        dialog.show(getSupportFragmentManager(), "PersonalizedAdsDlg");
    }

    private void openMainActivity()
    {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing the splash means back from the main screen does not return here.
        finish();
    }

    @Override
    public void onSplashDone()
    {
        openMainActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_activity);

        MobileAds.initialize(this, initializationStatus -> {});

        Analytics.init(getApplicationContext());

        Glide.get(getApplicationContext()).clearMemory();

        final ProgressBar progressBar = findViewById(R.id.splash_progressBar);
        final TextView progressText = findViewById(R.id.txtProgress);

        // init progress task
        handler = new Handler();
        progressTask = new Runnable()
        {
            @Override
            public void run()
            {
                progress++;
                // Ticks 1 to 100 take about 100 × 50 ms = 5 seconds; once the count passes 100
                // this guard stops any further reposting.
                if (progress < 101) // from 0 to 100
                {
                    progressBar.setProgress(progress);
                    progressText.setText(progress + "%");

                    if (progress == 100)
                    {
                        handler.removeCallbacks(progressTask);
                        if (AdConsent.isFirstTimeUser(getApplicationContext()))
                        {
                            // The first-time flag is cleared before the dialog is shown, so later
                            // launches skip the dialog.
                            AdConsent.setFirstTimeDone(getApplicationContext());
                            showPersonalizedAdsDialog();
                        }
                        else
                        {
                            openMainActivity();
                        }
                    }
                    // After 100 the callbacks were cleared, yet this still queues one more run;
                    // that run raises the count to 101, fails the guard and posts nothing, so the
                    // chain ends there.
                    handler.postDelayed(progressTask, 50);
                }
            }
        };
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        handler.removeCallbacks(progressTask);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        handler.post(progressTask);
    }
}
