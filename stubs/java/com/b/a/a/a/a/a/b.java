// Stand-in for the obfuscated action-bar library class the app calls com.b.a.a.a.a.a.b
// (the fragment activity); hands on to roboguice.activity.RoboFragmentActivity and the platform
// action bar and menu callbacks.
package com.b.a.a.a.a.a;

import android.view.MenuItem;

import com.actionbarsherlock.b.j;

import roboguice.activity.RoboFragmentActivity;

public class b extends RoboFragmentActivity {
    private com.actionbarsherlock.a.a bar;

    /** The action bar (shared instance). */
    public com.actionbarsherlock.a.a b() {
        if (bar == null) bar = new com.actionbarsherlock.a.a(this);
        return bar;
    }

    /** Same as {@link #b()}. */
    public com.actionbarsherlock.a.a c() {
        return b();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return a(new j(item)) || super.onOptionsItemSelected(item);
    }

    /** Options item selection; return true when handled. */
    public boolean a(j item) {
        return false;
    }
}
