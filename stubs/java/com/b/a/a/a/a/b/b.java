// Stand-in for the obfuscated action-bar library class the app calls com.b.a.a.a.a.b.b
// (the list fragment); hands on to roboguice.fragment.RoboListFragment and its menu callbacks.
package com.b.a.a.a.a.b;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.actionbarsherlock.b.f;
import com.actionbarsherlock.b.g;
import com.actionbarsherlock.b.j;

import roboguice.fragment.RoboListFragment;

public class b extends RoboListFragment {
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        a(new f(inflater), new g(menu));
    }

    /** Options menu creation. */
    public void a(f inflater, g menu) {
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
