package com.talvetor.palmHospital.updateVersion;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The remote callback the download service broadcasts its progress and status to.
 */
public interface DownloadCallback extends IInterface {

    /** percent of the download, step bytes of length done. */
    void onProgress(int percent, long step, long length) throws RemoteException;

    /** 0 downloaded, -1 failed. */
    void onStatusChanged(int status) throws RemoteException;
}
