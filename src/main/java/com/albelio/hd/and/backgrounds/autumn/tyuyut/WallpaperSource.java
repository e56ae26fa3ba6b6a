package com.albelio.hd.and.backgrounds.autumn.tyuyut;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.albelio.hd.and.backgrounds.autumn.R;

/**
 * Klasa do wyświetlania czasasowego okienka na czas asynchronicznych operacji
 */
public class WallpaperSource extends DialogFragment {

    /** Dialog */
    private AlertDialog dialog;

    /**
     * Zamknięcie dialogu
     */
    public void dismissDialog() {
        // dialog is assigned only in onCreateDialog(), so calling this before onCreateDialog() has run throws
        // NullPointerException.
        dialog.dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(requireContext(), R.style.WaitTheme);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.dialog_wait, null);
        builder.setView(v);
        dialog = builder.create();
        // Touches outside do not close the wait dialog. It stays until dismissDialog is called.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
