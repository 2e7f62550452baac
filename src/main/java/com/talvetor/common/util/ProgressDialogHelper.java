/*
 * Shows one loading dialog at a time through a static field.
 */
package com.talvetor.common.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中的对话框: one at a time; showing a new one closes the old.
 */
public final class ProgressDialogHelper {

    /**
     * Static, so one dialog for the whole app; it holds the context it was made with until
     * dismiss.
     */
    private static ProgressDialog dialog;

    private ProgressDialogHelper() {
    }

    public static void show(Context context, String message) {
        // Closes any dialog still open, so two tasks never stack dialogs.
        dismiss();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        // Back cannot close it; only dismiss does.
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when it was no longer showing.
        dialog = null;
    }
}
