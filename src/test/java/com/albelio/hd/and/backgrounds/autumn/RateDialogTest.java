/*
 * Drives the rate dialog from ExitActivity's menu and checks what each button does to the rating
 * stored in AdConsent and to the next started activity. Positive stores 5 and opens the store
 * details page for this package. Neutral stores 5 without leaving the screen. Negative leaves the
 * rating at 0 and starts nothing. Every answer must remove the RateDialog fragment.
 */
package com.albelio.hd.and.backgrounds.autumn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.albelio.hd.and.backgrounds.autumn.tyuyut.rtrthr.ExitActivity;
import com.albelio.hd.and.backgrounds.autumn.viewer.AdConsent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {

    /** Opens the rate dialog from the exit screen's menu and presses one of its buttons. */
    private ExitActivity answer(int button) {
        ExitActivity activity = Robolectric.setupActivity(ExitActivity.class);
        shadowOf(activity).clickMenuItem(R.id.actionRate);
        // The looper idles once to commit the dialog fragment and again after the click so its
        // dismissal finishes before the tag lookup.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("RateDialog");
        ((AlertDialog) dialog.getDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("RateDialog"));
        return activity;
    }

    @Test
    public void positiveStoresFiveAndOpensStorePage() {
        ExitActivity activity = answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(5f, AdConsent.getRating(activity), 0f);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
    }

    @Test
    public void neutralStoresFiveOnly() {
        ExitActivity activity = answer(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(5f, AdConsent.getRating(activity), 0f);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void negativeStoresNothing() {
        ExitActivity activity = answer(DialogInterface.BUTTON_NEGATIVE);
        // 0 is the rating read when none was stored; Robolectric gives every test a fresh
        // application and preferences.
        assertEquals(0f, AdConsent.getRating(activity), 0f);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
