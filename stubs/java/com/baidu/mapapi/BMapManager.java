// Stand-in for the Baidu Map SDK class BMapManager (the map engine). No engine is started: init
// only checks that a key is given, and reports a missing key to the listener on the main looper.
package com.baidu.mapapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BMapManager {
    public BMapManager(Context context) {
    }

    public boolean init(String key, final MKGeneralListener listener) {
        if (key != null && !key.isEmpty()) {
            return true;
        }
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(
                    () -> listener.onGetPermissionState(MKEvent.ERROR_PERMISSION_DENIED));
        }
        return false;
    }
}
