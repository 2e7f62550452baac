package com.talvetor.palmHospital.updateVersion;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

/**
 * Binds the progress dialog to the download service: its listener hears the progress.
 */
class DownloadServiceConnection implements ServiceConnection {

    private final DownloadProgressFragment fragment;

    DownloadServiceConnection(DownloadProgressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // only the download service's own binder is used
        if (!(service instanceof DownloadService)) {
            return;
        }
        fragment.downloadService = new DownloadServiceProxy(service);
        try {
            fragment.downloadService.registerListener(fragment.downloadListener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        fragment.downloadService = null;
    }
}
