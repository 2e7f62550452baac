// Stand-in for the obfuscated image-loader library class the app calls com.a.a.d
// (display options); a plain holder of the fallback image used by com.a.a.f.
package com.a.a;

public class d {
    private final int fallbackResId;

    /** @param fallbackResId drawable shown for a missing url or a failed load; 0 = none */
    public d(int fallbackResId) {
        this.fallbackResId = fallbackResId;
    }

    public int getFallbackResId() {
        return fallbackResId;
    }
}
