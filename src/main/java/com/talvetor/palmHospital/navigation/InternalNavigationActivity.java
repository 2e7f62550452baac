/*
 * Hosts two tabs for in-building navigation: a plan graph of the hospital and a list of building
 * blocks. onCreate first inflates the layout, then titles the action bar and measures the screen
 * into a ScreenInfo, and builds the tabs last. This order matters because the plan graph tab's
 * arguments capture the ScreenInfo instance when the tab is added. A TabManager ties the TabHost
 * to the fragment container and reports tab switches back to onTabChanged, which only logs them.
 */
package com.talvetor.palmHospital.navigation;

import android.app.ActionBar;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.palm.guangdongzhongyiyuan.R;
import com.talvetor.palmHospital.navigation.entry.ScreenInfo;
import com.talvetor.palmHospital.navigation.entry.TabChangedListener;
import com.talvetor.palmHospital.navigation.entry.TabManager;

import roboguice.activity.RoboFragmentActivity;

public class InternalNavigationActivity extends RoboFragmentActivity implements
        OnClickListener, TabChangedListener {

    private TabHost tabHost;
    private TabManager tabManager;

    private TabWidget tabWidget;
    
    /**
     * Public and filled by setupScreenInfo; the same instance is put into the plan graph tab's
     * arguments.
     */
    public ScreenInfo screenInfo = new ScreenInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setupActionBar();
        setupScreenInfo();
        setupTabs();
    }

    private void initViews() {
        setContentView(R.layout.navigation_interal_activity);
        tabHost = (TabHost) findViewById(R.id.weiyi_tabhost);
        // android.R.id.tabs is the id a TabHost expects for its tab strip.
        tabWidget = (TabWidget) findViewById(android.R.id.tabs);
    }

    private void setupActionBar() {
        ActionBar ab = ActionBarHelper
				.initActionBar(this, getActionBar(), R.string.floor_navigation);
        // Replaces the action bar icon with a back arrow, matching the home button that onClick
        // handles.
        ab.setIcon(R.drawable.ic_back);
    }
    
    private void setupScreenInfo() {
    	WindowManager manager = getWindowManager();
		screenInfo.setWidth(manager.getDefaultDisplay().getWidth());
		screenInfo.setHeight(manager.getDefaultDisplay().getHeight());
		// The status bar is assumed to be a fixed 25 dp, rounded up in pixels, e.g. density 3.0
		// gives 75.
		screenInfo.setStatusBarHeight((int)Math.ceil(25 * getResources().getDisplayMetrics().density));
		screenInfo.setTitleBarHeight(getActionBarHeight());
    }
    
	private int getActionBarHeight() {
		int height = getActionBar().getHeight();

		// fall back to the theme's action bar size
		if (height == 0) {
			TypedValue typedValue = new TypedValue();
			// From Honeycomb on, the platform attribute is resolved; earlier themes use the app's
			// own R.attr.actionBarSize. If neither resolves, 0 is returned.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				if (getTheme().resolveAttribute(
						android.R.attr.actionBarSize, typedValue, true)) {
					height = TypedValue.complexToDimensionPixelSize(
							typedValue.data, getResources()
									.getDisplayMetrics());
				}
			} else {
				if (getTheme().resolveAttribute(R.attr.actionBarSize, typedValue,
						true)) {
					height = TypedValue.complexToDimensionPixelSize(
							typedValue.data, getResources()
									.getDisplayMetrics());
				}
			}
		}
		return height;
	}

    private void setupTabs() {
        // A TabHost found by id, rather than owned by a TabActivity, needs setup() before any tab
        // is added.
        tabHost.setup();
        // The manager places each tab's fragment in the mytabcontent container and needs the
        // TabHost to be set up already.
        tabManager = new TabManager(this, tabHost, R.id.mytabcontent);
        tabManager.setTabChangedListener(this);
        tabHost.setCurrentTab(0);
        tabWidget.setVisibility(View.VISIBLE);

        // The plane_grap tab gets the arguments from buildTabArguments, while the floors tab below
        // gets null arguments.
        tabManager.addTab(
                tabHost.newTabSpec("plane_grap")
                        .setIndicator(createTabView(R.layout.tab_home_layout)),
                PlanGraphHospitalFragment.class, buildTabArguments());
        tabManager.addTab(
                tabHost.newTabSpec("floors").setIndicator(
                        createTabView(R.layout.tab_letter_layout)),
                NavigationBlocksFragment.class, null);

    }

    private View createTabView(int layoutId) {
        // Inflated with a null parent, so the indicator layout gets no layout params from a
        // parent.
        return LayoutInflater.from(this).inflate(layoutId, null);
    }
    
    private Bundle buildTabArguments() {
    	Bundle args = new Bundle();
		// Graph index 0 goes in as a boxed Integer, and the ScreenInfo is added under screen_info
		// by the same serializable route. setupScreenInfo runs before this in onCreate, so its
		// fields are already set.
		args.putSerializable("gragh_index", 0);
		args.putSerializable("screen_info", screenInfo);
		
		return args;
    }

    @Override
    public void onTabChanged(String tabId) {
        // Tab switches are only logged here.
        Log.e(getClass().getSimpleName(), "tabId: " + tabId);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
        case R.id.actionbar_home_btn:
            finish();
            break;

        default:
            break;
        }
    }

}
