/*
 * Receives download callbacks from the service and moves their work onto the main thread, where it
 * updates the fragment's ProgressDialog or dismisses the fragment. Both callbacks check the dialog
 * first, so events that arrive after the dialog is gone do nothing.
 */
package com.talvetor.palmHospital.updateVersion;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.guangdongzhongyiyuan.R;

/**
 * Moves the progress dialog with the download (in KB); closes it when the download ends, telling
 * of a failure.
 */
class DownloadProgressListener extends DownloadListener {

    private final DownloadProgressFragment fragment;
    /**
     * Bound to the main looper because callbacks may arrive off the UI thread, and the dialog and
     * fragment calls must run on it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    DownloadProgressListener(DownloadProgressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgress(int percent, final long step, final long length) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ProgressDialog dialog = (ProgressDialog) fragment.getDialog();
                if (dialog != null) {
                    // Both values are scaled to KB and cast to int, e.g. a length of 5242880 bytes
                    // gives a max of 5120, and a step of 1048576 gives a progress of 1024.
                    dialog.setMax((int) (length / 1024));
                    dialog.setProgress((int) (step / 1024));
                }
            }
        });
    }

    @Override
    public void onStatusChanged(final int status) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (fragment.getDialog() == null) {
                    return;
                }
                if (status != 0) {
                    ToastUtils.show(fragment.getActivity(),
                            fragment.getString(R.string.updateversion_download_error));
                }
                fragment.dismiss();
            }
        });
    }
}
