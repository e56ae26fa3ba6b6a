package com.albelio.hd.and.backgrounds.autumn.viewer.preview;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.albelio.hd.and.backgrounds.autumn.R;
import com.albelio.hd.and.backgrounds.autumn.viewer.AdConsent;

/**
 * Asks for an app rating. Positive opens the store page, negative only dismisses, and neutral
 * records a rating without opening anything.
 */
public class RateDialog extends DialogFragment {

    @Override public Dialog onCreateDialog(Bundle savedInstance)
    {
        AlertDialog.Builder build = new AlertDialog.Builder(this.e0(), R.style.DialogTheme);
        LayoutInflater inflater = f().getLayoutInflater();

        build.a( inflater.getContext().getResources().getString( R.string.rate_title ));
        build.b( inflater.inflate( R.layout.dialog_rate, null) );
        build.c(R.string.positive_rate, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                // The rating is stored before any store link is opened, so it is kept even if no
                // app can handle either link.
                AdConsent.setRating( f(), 5.0F);
                try {
                    // PlayStore preferred, else browser
                    startActivity (
                            new Intent("android.intent.action.VIEW", Uri.parse("market://details?id="
                                    + f().getPackageName()))
                    );
                } catch (ActivityNotFoundException e) {
                    // Incase play store is missing
                    startActivity(
                            new Intent("android.intent.action.VIEW", Uri.parse(
                                    "https://play.google.com/store/apps/details?id="
                                            + f().getPackageName()))
                    );
                }

                RateDialog.this.onDismiss(dialog);
            }
        });
        // Declining leaves any stored rating unchanged.
        build.a(R.string.negative_rate, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                RateDialog.this.onDismiss(dialog);
            }
        });
        build.b(R.string.neutral_rate, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                // Neutral stores the same 5.0 as the positive button.
                AdConsent.setRating( f(), 5.0F);
                RateDialog.this.onDismiss(dialog);
            }
        });
        Dialog result = build.a();
        // Tapping outside does not close the dialog; only its buttons or back do.
        result.setCanceledOnTouchOutside(false);
        result.show();

        return result;
    }

    @Override public void onCancel(DialogInterface dialog) { super.onCancel(dialog); }
    @Override public void onDismiss(DialogInterface dialog) { super.onDismiss(dialog); }
}
