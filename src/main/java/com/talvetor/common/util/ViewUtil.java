/*
 * Shows or hides a view from a flag.
 */
package com.talvetor.common.util;

import android.view.View;

public final class ViewUtil {

    private ViewUtil() {
    }

    public static void setGone(View view, boolean gone) {
        // true hides it without keeping its space; false shows it.
        view.setVisibility(gone ? View.GONE : View.VISIBLE);
    }
}
