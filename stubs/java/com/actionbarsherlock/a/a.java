// Stand-in for the obfuscated action-bar library class the app calls com.actionbarsherlock.a.a
// (the action bar); hands on to android.app.ActionBar of the activity.
package com.actionbarsherlock.a;

import android.app.ActionBar;
import android.app.Activity;
import android.view.View;

public class a {
    private final Activity activity;

    public a(Activity activity) {
        this.activity = activity;
    }

    /** The platform bar, looked up on each call; null when the theme has none. */
    private ActionBar bar() {
        return activity.getActionBar();
    }

    /** setDisplayHomeAsUpEnabled; the home area stays hidden where the custom view is set. */
    public void d(boolean showHomeAsUp) {
        ActionBar bar = bar();
        if (bar != null && bar.getCustomView() == null) bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    /** setIcon(resId). */
    public void a(int resId) {
        ActionBar bar = bar();
        if (bar != null) bar.setIcon(resId);
    }

    /** setCustomView(view): the custom view shows in place of the title and the home area. */
    public void a(View view) {
        ActionBar bar = bar();
        if (bar != null) {
            bar.setCustomView(view);
            bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        }
    }

    /** getHeight(); 0 when there is no bar. */
    public int b() {
        ActionBar bar = bar();
        return bar != null ? bar.getHeight() : 0;
    }
}
