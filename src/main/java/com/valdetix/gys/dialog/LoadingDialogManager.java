/*
 * Keeps one shared loading dialog in a static field, and showing a new one first closes the
 * previous one. The show and dismiss methods are short aliases for showLoading and dismissLoading.
 */
package com.valdetix.gys.dialog;

import android.content.Context;

import com.valdetix.gys.util.ktx.AppUtils;

public class LoadingDialogManager {
    private static LoadingDialog loadingDialog;

    public static void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public static void show(Context context, String message) { showLoading(context, message); }

    public static void dismiss() { dismissLoading(); }

    public static void showLoading(Context context, String message) {
       showLoadingCancelable(context, true, message);
    }

    public static void showLoadingCancelable(Context context, boolean cancelable, String message) {
        dismissLoading();
        // When the network check fails, nothing is shown and the field keeps the already dismissed
        // dialog.
        if (AppUtils.isNetworkAvailable()) {
            loadingDialog = new LoadingDialog(context,message);
            loadingDialog.setCancelable(cancelable);
            loadingDialog.show();
        }
    }
}
