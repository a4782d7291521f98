/*
 * A newly shown dialog first dismisses any earlier one held in the static field, and the user
 * can't cancel it, so only stopLoadingDialog removes it; stopping when none is showing does
 * nothing.
 */
package com.zalrilin.qile.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One progress dialog at a time; stopLoadingDialog may be called from any thread.
 */
public class LoadingDialog {
    private static ProgressDialog dialog;

    public static synchronized void showLoadingDialog(Context context) {
        stopLoadingDialog();
        dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        dialog.setCancelable(false);
        dialog.show();
    }

    public static synchronized void stopLoadingDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
