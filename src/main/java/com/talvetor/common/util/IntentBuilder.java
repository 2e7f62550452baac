/*
 * Builds an Intent for a target screen by chaining extra setters, then build() returns it.
 */
package com.talvetor.common.util;

import android.content.Context;
import android.content.Intent;

/**
 * 构造打开界面的 Intent
 */
public class IntentBuilder {

    /**
     * The one Intent that each setter adds to and build() returns, so calls after build() still
     * change it.
     */
    private final Intent intent;

    public IntentBuilder(Context context, Class<?> target) {
        intent = new Intent(context, target);
    }

    /** The map screen's load type (0 map, 1 nearby search). */
    public IntentBuilder withLoadType(int type) {
        // The key is spelled as the map screen reads it.
        intent.putExtra("com.talvetor.palm.generalhospital.extra.MAP_LAOD_TYPE", type);
        return this;
    }

    public IntentBuilder downloadLink(String link) {
        intent.putExtra("com.talvetor.palm.generalhospital.extra.DOWNLOAD_LINK", link);
        return this;
    }

    public Intent build() {
        return intent;
    }
}
