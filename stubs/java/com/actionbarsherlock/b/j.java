// Stand-in for the obfuscated action-bar library class the app calls com.actionbarsherlock.b.j
// (the menu item); hands on to android.view.MenuItem.
package com.actionbarsherlock.b;

import android.view.MenuItem;

public class j {
    private final MenuItem item;

    public j(MenuItem item) {
        this.item = item;
    }

    /** getItemId(). */
    public int c() {
        return item.getItemId();
    }

    /** setShowAsAction(actionEnum). */
    public j a(int actionEnum) {
        item.setShowAsAction(actionEnum);
        return this;
    }
}
