package com.talvetor.palmHospital.updateVersion;

import android.os.Binder;
import android.os.RemoteException;

/**
 * The binder the download service hands to those who bind to it.
 */
public abstract class DownloadService extends Binder {

    public abstract void registerListener(DownloadCallback callback) throws RemoteException;

    public abstract void unregisterListener(DownloadCallback callback) throws RemoteException;
}
