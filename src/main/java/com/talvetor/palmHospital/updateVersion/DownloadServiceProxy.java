/*
 * Wraps the binder delivered on connection, casting it once to DownloadService, and forwards
 * listener registration and removal to it.
 */
package com.talvetor.palmHospital.updateVersion;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * The bound download service as the progress dialog sees it.
 */
class DownloadServiceProxy {

    private final DownloadService service;

    DownloadServiceProxy(IBinder binder) {
        // The cast throws ClassCastException for any other binder; DownloadServiceConnection
        // checks instanceof before constructing this.
        service = (DownloadService) binder;
    }

    void registerListener(DownloadListener listener) throws RemoteException {
        service.registerListener(listener);
    }

    void unregisterListener(DownloadListener listener) throws RemoteException {
        service.unregisterListener(listener);
    }
}
