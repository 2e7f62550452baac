// Stand-in for the Baidu Map SDK class MKEvent: the error codes the stand-in reports (0 means no
// error). ERROR_PERMISSION_DENIED is the key error the navigation screen logs as code 300.
package com.baidu.mapapi;

public final class MKEvent {
    public static final int ERROR_RESULT_NOT_FOUND = 100;
    public static final int ERROR_PERMISSION_DENIED = 300;

    private MKEvent() {
    }
}
