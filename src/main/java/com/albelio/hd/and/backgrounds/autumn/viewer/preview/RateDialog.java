/*
 * Asks the user to rate the app in a three-button dialog that cannot be closed by tapping outside
 * it. The positive button records a rating of 5.0 through AdConsent and opens the app's store
 * page. The neutral button records the same rating without opening anything. The negative button
 * only dismisses, leaving any stored rating unchanged.
 */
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

public class RateDialog extends DialogFragment {

    @Override public Dialog onCreateDialog(Bundle savedInstance)
    {
        AlertDialog.Builder build = new AlertDialog.Builder(this.requireContext(), R.style.DialogTheme);
        LayoutInflater inflater = getActivity().getLayoutInflater();

        build.setTitle( inflater.getContext().getResources().getString( R.string.rate_title ));
        build.setView( inflater.inflate( R.layout.dialog_rate, null) );
        build.setPositiveButton(R.string.positive_rate, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                // The rating is saved before the store is launched, so it is kept even if neither
                // a store nor a browser can open the page.
                AdConsent.setRating( getActivity(), 5.0F);
                try {
                    // PlayStore preferred, else browser
                    startActivity (
                            new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                                    + getActivity().getPackageName()))
                    );
                } catch (ActivityNotFoundException e) {
                    // Incase play store is missing
                    try {
                        startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri.parse(
                                        "https://play.google.com/store/apps/details?id="
                                                + getActivity().getPackageName()))
                        );
                    } catch (ActivityNotFoundException noBrowser) {
                        // Neither a store nor a browser is installed
                    }
                }

                // Reached after both launch attempts, whether or not either one succeeded.
                RateDialog.this.onDismiss(dialog);
            }
        });
        build.setNegativeButton(R.string.negative_rate, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                RateDialog.this.onDismiss(dialog);
            }
        });
        build.setNeutralButton(R.string.neutral_rate, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                // Stores the same 5.0 as the positive button, so a later getRating cannot tell
                // these two choices apart.
                AdConsent.setRating( getActivity(), 5.0F);
                RateDialog.this.onDismiss(dialog);
            }
        });
        Dialog result = build.create();
        // The back key can still cancel the dialog; only taps outside it are blocked.
        result.setCanceledOnTouchOutside(false);
        result.show();

        return result;
    }

    @Override public void onCancel(DialogInterface dialog) { super.onCancel(dialog); }
    @Override public void onDismiss(DialogInterface dialog) { super.onDismiss(dialog); }
}
