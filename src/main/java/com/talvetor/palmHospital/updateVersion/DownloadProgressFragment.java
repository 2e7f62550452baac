/*
 * Shows a horizontal progress dialog for an update download and connects it to
 * NewVersionDownloadService. onActivityCreated builds the service intent from the URL argument,
 * starts the service only if no instance is running, then binds to it. onDestroyView unregisters
 * the listener and unbinds. serviceConnection and downloadListener are created once per fragment,
 * so bind, unbind and unregister all use the same objects.
 */
package com.talvetor.palmHospital.updateVersion;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.app.DialogFragment;

import com.talvetor.palm.guangdongzhongyiyuan.R;

import java.util.List;

import roboguice.fragment.RoboDialogFragment;

public class DownloadProgressFragment extends RoboDialogFragment {

    private static final String serviceClassName
            = NewVersionDownloadService.class.getName();

    /**
     * Not assigned in this class; onDestroyView checks it for null before unregistering.
     */
    DownloadServiceProxy downloadService;

    private final ServiceConnection serviceConnection
            = new DownloadServiceConnection(this);

    final DownloadListener downloadListener
            = new DownloadProgressListener(this);

    public static DialogFragment newInstance(String url) {
        DownloadProgressFragment fragment = new DownloadProgressFragment();
        Bundle args = new Bundle();
        // This key must match the one read back in onActivityCreated.
        args.putString("UploadAPKFragment.key.url", url);
        fragment.setArguments(args);
        fragment.setStyle(DialogFragment.STYLE_NORMAL, 0);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setTitle(R.string.updateversion_download_title);
        // The two %d placeholders receive the dialog's current progress and its maximum.
        dialog.setProgressNumberFormat("%dKB/%dKB");
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String link = getArguments().getString("UploadAPKFragment.key.url");
        Activity activity = getActivity();
        Intent intent = NewVersionDownloadService.createIntent(activity, link);
        // Starting the service only when none is running avoids queuing a second download intent
        // on the IntentService.
        if (!isServiceRunning(activity, serviceClassName)) {
            activity.startService(intent);
        }
        // Flag 0 means binding does not create the service; it attaches to the instance started
        // above or already running.
        activity.bindService(intent, serviceConnection, 0);
    }

    @Override
    public void onDestroyView() {
        try {
            if (downloadService != null) {
                downloadService.unregisterListener(downloadListener);
                downloadService = null;
            }
        } catch (RemoteException e) {
        	e.printStackTrace();
        }
        // Unbinding still runs after the RemoteException path is taken.
        getActivity().unbindService(serviceConnection);
        super.onDestroyView();
    }

    public static boolean isDownloadServiceRunning(Context context) {
        return isServiceRunning(context, serviceClassName);
    }

    public static boolean isServiceRunning(Context context, String serviceName) {
        boolean isRunning = false;
        ActivityManager manager = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service; a match needs the exact fully
        // qualified class name.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services.size() <= 0) {
            return false;
        }
        for (int i = 0; i < services.size(); i++) {
            if (services.get(i).service.getClassName().equals(serviceName)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }
}
