/*
 * Runs SplashActivity's progress for ten simulated seconds until the text reads 100%, then checks
 * what follows. On a first run the PersonalizedAdsDlg fragment shows, the first-run flag is
 * already cleared, and nothing has started. With the flag set beforehand, MainActivity opens at
 * once and the splash finishes. The dialog must ignore back, and an answer must dismiss it and
 * open MainActivity.
 */
package com.albelio.hd.and.backgrounds.autumn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.albelio.hd.and.backgrounds.autumn.tyuyut.rtrthr.MainActivity;
import com.albelio.hd.and.backgrounds.autumn.tyuyut.wfqw.SplashActivity;
import com.albelio.hd.and.backgrounds.autumn.viewer.AdConsent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private SplashActivity countToEnd() {
        SplashActivity activity = Robolectric.setupActivity(SplashActivity.class);
        // Ten seconds is an upper bound, not the expected duration; the assert only requires that
        // 100% is reached within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("100%", ((TextView) activity.findViewById(R.id.txtProgress)).getText().toString());
        return activity;
    }

    private DialogFragment adsDialog(SplashActivity activity) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PersonalizedAdsDlg");
    }

    @Test
    public void firstRunAsksAboutPersonalizedAds() {
        SplashActivity activity = countToEnd();
        assertTrue(adsDialog(activity).getDialog().isShowing());
        // The flag is cleared while the question is still showing, before any answer, so a later
        // launch will not ask again.
        assertFalse(AdConsent.isFirstTimeUser(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void laterRunOpensMainWithoutDialog() {
        // Marks the first run done in this test's fresh preferences before the activity reads
        // them.
        AdConsent.setFirstTimeDone(org.robolectric.RuntimeEnvironment.getApplication());
        SplashActivity activity = countToEnd();
        assertNull(adsDialog(activity));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adsAnswerDismissesDialogAndOpensMain() {
        SplashActivity activity = countToEnd();
        DialogFragment dialog = adsDialog(activity);
        // Back must leave the dialog showing because the fragment set itself not cancelable.
        dialog.getDialog().onBackPressed();
        assertTrue(dialog.getDialog().isShowing());
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling lets the dismissal and the start of MainActivity settle before both are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(adsDialog(activity));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
