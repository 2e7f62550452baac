// Stand-in for the obfuscated action-bar library class the app calls com.actionbarsherlock.b.g
// (the menu); hands on to android.view.Menu.
package com.actionbarsherlock.b;

import android.view.Menu;

public class g {
    final Menu menu;

    public g(Menu menu) {
        this.menu = menu;
    }

    /** add(groupId, itemId, order, title). */
    public j a(int groupId, int itemId, int order, CharSequence title) {
        return new j(menu.add(groupId, itemId, order, title));
    }
}
