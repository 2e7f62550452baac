/*
 * Hosts the plan graph for one floor. It reads a floor index and a floor key from optional intent
 * extras, titles the action bar with the index followed by F, and measures the screen into a
 * ScreenInfo. All three are handed to a PlanGraphFragment. The screen must be measured before the
 * fragment is created, because the fragment receives the ScreenInfo instance at creation. The
 * fragment is added only on a fresh start, so after a recreation the copy restored by the fragment
 * manager is kept.
 */
package com.talvetor.palmHospital.navigation;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;

import com.talvetor.common.baseclass.BaseFragmentActivity;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.common.util.IntentBuilder;
import com.talvetor.palm.guangdongzhongyiyuan.R;
import com.talvetor.palmHospital.navigation.entry.ScreenInfo;

import roboguice.inject.InjectExtra;

public class FloorsInfoActivity extends BaseFragmentActivity implements
		OnClickListener {
	
	/**
	 * Builds an intent with no extras. Callers such as FloorsListActivity add floor_info and
	 * gragh_index themselves; without them graphIndex stays 0 and floorInfo stays null.
	 */
	public static Intent newIntent(Activity context) {
		return new IntentBuilder(
				context, FloorsInfoActivity.class).build();
	}

	@InjectExtra(value = "gragh_index", optional = true)
	private int graphIndex;

	@InjectExtra(value = "floor_info", optional = true)
	private String floorInfo;
	
	public ScreenInfo screenInfo = new ScreenInfo();
	
	private void initContentView() {
		setContentView(R.layout.navigation_floorsinfo_activity);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initContentView();
		setupActionBar();
		setupScreenInfo();
		addFloorFragment(savedInstanceState, floorInfo);
	}
	
	private void setupActionBar() {
        ActionBarHelper
         .initWithTitle(this, getActionBar(),
                 graphIndex + "F");
	}
	
	private void setupScreenInfo() {
		WindowManager manager = getWindowManager();
		screenInfo.setWidth(manager.getDefaultDisplay().getWidth());
		screenInfo.setHeight(manager.getDefaultDisplay().getHeight());
		// The status bar height is taken as a fixed 25 dp converted to pixels and rounded up, e.g.
		// density 1.5 gives 37.5, so 38.
		screenInfo.setStatusBarHeight((int)Math.ceil(25 * getResources().getDisplayMetrics().density));
		screenInfo.setTitleBarHeight(getActionBarHeight());
	}
	
	private int getActionBarHeight() {
		// The action bar has usually not been laid out yet during onCreate, so this often reports
		// 0, which is why the theme fallback below exists.
		int height = getActionBar().getHeight();

		// fall back to the theme's action bar size
		if (height == 0) {
			TypedValue typedValue = new TypedValue();
			// From Honeycomb on, the platform actionBarSize attribute is resolved; before it, the
			// app's own R.attr.actionBarSize is used. If neither resolves, the method returns 0.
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
	
	private void addFloorFragment(final Bundle savedInstanceState, String floorInfo) {
		// Adding the fragment again after a recreation would stack a second copy over the one the
		// fragment manager restores.
		if (savedInstanceState == null) {
			getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.floors_navigation_layout,
							PlanGraphFragment.newInstance(floorInfo, screenInfo, graphIndex))
					.commit();
		}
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
