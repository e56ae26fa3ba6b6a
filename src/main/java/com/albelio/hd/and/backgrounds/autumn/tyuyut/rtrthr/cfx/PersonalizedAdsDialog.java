/*
 * Asks the first-run personalized-ads question in a non-cancelable AlertDialog whose Yes and No
 * buttons share one listener. Either answer dismisses the fragment and calls onSplashDone on the
 * hosting activity. The host must implement SplashCallback, or the cast throws ClassCastException.
 */
package com.albelio.hd.and.backgrounds.autumn.tyuyut.rtrthr.cfx;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.albelio.hd.and.backgrounds.autumn.R;
import com.albelio.hd.and.backgrounds.autumn.asdf.wefw.SplashCallback;

/**
 * Pytanie o spersonalizowane reklamy, pokazywane przy pierwszym uruchomieniu.
 * Każda odpowiedź zamyka okno i przekazuje sterowanie do SplashCallback aktywności.
 */
public class PersonalizedAdsDialog extends DialogFragment {

    @Override public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Back or a touch outside would leave the splash screen stuck, so only the answers close it.
        setCancelable(false);
        DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                // Dismissing first removes the fragment before the host moves on, so the host
                // finds no PersonalizedAdsDlg fragment afterwards.
                dismiss();
                ((SplashCallback) getActivity()).onSplashDone();
            }
        };
        return new AlertDialog.Builder(requireContext(), R.style.DialogTheme)
                .setTitle(R.string.ads_title)
                .setMessage(R.string.ads_question)
                .setPositiveButton(R.string.ads_yes, answer)
                .setNegativeButton(R.string.ads_no, answer)
                .create();
    }
}
