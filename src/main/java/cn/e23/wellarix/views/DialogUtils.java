/*
 * Keeps at most one loading dialog and one progress dialog in static fields. Each show first
 * dismisses and clears the previous dialog of its kind, then builds a new one only when the
 * context is a live Activity. The dismiss methods always null the field, so a later show starts
 * fresh.
 */
package cn.e23.wellarix.views;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cn.e23.wellarix.R;

/**
 * One loading dialog and one progress dialog at a time. A dialog needs an Activity window: with
 * any other context (the application context) showLoading shows nothing and showProgress shows
 * its message as a toast. Dismissing when nothing is shown does nothing.
 */
public class DialogUtils {
    /**
     * Static and shared by every caller, so a show from one screen replaces the dialog that
     * another screen opened.
     */
    private static Dialog loadingDialog;
    private static ProgressDialog progressDialog;

    public static void showLoading(Context context) {
        // Dismissing first means two loading dialogs never stack, even when the new context cannot
        // show one.
        dismissLoading();
        if (!canShowDialog(context)) {
            return;
        }
        loadingDialog = new LoadingDialog(context, R.style.dm_alert_dialog);
        // The back key can cancel it, but a touch outside cannot.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    public static void dismissLoading() {
        dismiss(loadingDialog);
        loadingDialog = null;
    }

    public static void showProgress(Context context, String message) {
        dismissProgress();
        if (!canShowDialog(context)) {
            // Only a non-empty message gets a toast. A null context or an empty message shows
            // nothing.
            if (context != null && !TextUtils.isEmpty(message)) {
                showToast(context, message);
            }
            return;
        }
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    public static void dismissProgress() {
        dismiss(progressDialog);
        progressDialog = null;
    }

    public static void showToast(Context context, String message) {
        if (context == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    private static boolean canShowDialog(Context context) {
        // A null context fails instanceof, so it returns false. A finishing Activity also returns
        // false.
        return context instanceof Activity && !((Activity) context).isFinishing();
    }

    private static void dismiss(Dialog dialog) {
        // Checking isShowing lets both dismiss methods run at any time, even twice.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
