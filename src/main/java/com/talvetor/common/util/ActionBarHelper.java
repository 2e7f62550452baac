package com.talvetor.common.util;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvetor.palm.guangdongzhongyiyuan.R;

/**
 * 标题栏: puts the app's custom view on the action bar, with the home button
 * (R.id.actionbar_home_btn), the title and the next-step button (R.id.actionbar_next_step).
 * An activity that is a View.OnClickListener hears both buttons.
 */
public final class ActionBarHelper {

    private ActionBarHelper() {
    }

    public static ActionBar initActionBar(Activity activity, ActionBar bar, int titleRes) {
        return initWithTitle(activity, bar, activity.getString(titleRes));
    }

    public static ActionBar initWithTitle(Activity activity, ActionBar bar, String title) {
        return initActionBar(activity, bar, activity.getResources().getDrawable(R.drawable.ic_back),
                title, null, null);
    }

    /**
     * Without a home icon the home button is hidden; without a next text or icon, the next-step
     * button is.
     */
    public static ActionBar initActionBar(Activity activity, ActionBar bar, Drawable homeIcon,
                                          String title, String nextText, Drawable nextIcon) {
        View view = LayoutInflater.from(activity).inflate(R.layout.actionbar_custom, null);
        ImageView home = (ImageView) view.findViewById(R.id.actionbar_home_btn);
        home.setImageDrawable(homeIcon);
        home.setVisibility(homeIcon == null ? View.GONE : View.VISIBLE);
        ((TextView) view.findViewById(R.id.actionbar_title)).setText(title);
        TextView next = (TextView) view.findViewById(R.id.actionbar_next_step);
        next.setText(nextText);
        next.setCompoundDrawablesWithIntrinsicBounds(nextIcon, null, null, null);
        next.setVisibility(nextText == null && nextIcon == null ? View.GONE : View.VISIBLE);
        if (activity instanceof View.OnClickListener) {
            home.setOnClickListener((View.OnClickListener) activity);
            next.setOnClickListener((View.OnClickListener) activity);
        }
        bar.setCustomView(view);
        bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        return bar;
    }
}
