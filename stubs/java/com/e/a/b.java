// Stand-in for the obfuscated library class the app calls com.e.a.b (a float point, x = a, y = b).
package com.e.a;

public final class b {
    public final float a, b;

    public b(float a, float b) {
        this.a = a;
        this.b = b;
    }
}
