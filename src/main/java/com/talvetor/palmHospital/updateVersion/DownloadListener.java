package com.talvetor.palmHospital.updateVersion;

import android.os.Binder;
import android.os.IBinder;

/**
 * A download callback living on the client's side: its own binder.
 */
public abstract class DownloadListener extends Binder implements DownloadCallback {

    @Override
    public IBinder asBinder() {
        return this;
    }
}
