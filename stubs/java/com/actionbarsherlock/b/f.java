// Stand-in for the obfuscated action-bar library class the app calls com.actionbarsherlock.b.f
// (the menu inflater); hands on to android.view.MenuInflater.
package com.actionbarsherlock.b;

import android.view.MenuInflater;

public class f {
    private final MenuInflater inflater;

    public f(MenuInflater inflater) {
        this.inflater = inflater;
    }

    /** inflate(menuRes, menu). */
    public void a(int menuRes, g menu) {
        inflater.inflate(menuRes, menu.menu);
    }
}
