/*
 * Lists the floors of one building block and opens a floor's plan when a row is tapped. The block
 * key arrives as an intent extra and drives two things. First, it picks the action bar title by
 * whether it contains east, west or north. Second, it names the string-array resource that holds
 * one entry per floor. Tapping row n starts FloorsInfoActivity with floor number n+1 and a floor
 * key made by appending that number to the block key.
 */
package com.talvetor.palmHospital.navigation;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.palm.guangdongzhongyiyuan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

/**
 * The layout named here holds the floorsList view that onCreate attaches the adapter to.
 */
@ContentView(R.layout.navigation_floors_fragment)
public class FloorsListActivity extends BaseActivity implements
		OnClickListener, OnItemClickListener {
	
	public static Intent newIntent(Activity context,
			String blockName) {
		Intent intent = new Intent(context,
				FloorsListActivity.class);
		intent.putExtra("extra_block_name", blockName);
		return intent;
	}

	@InjectExtra(value = "extra_block_name", optional = true)
	String blockName;
	
	@InjectView(R.id.floorsList)
	ListView floorsList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupActionBar();
		// Each item map's title and info values are bound to floor_title and floor_info in every
		// floor_item row.
		SimpleAdapter adapter = new SimpleAdapter(this,
				loadFloorItems(blockName),
				R.layout.floor_item, new String[] {
						"title", "info"}, new int[] {
						R.id.floor_title,
						R.id.floor_info});
		floorsList.setAdapter(adapter);
		floorsList.setOnItemClickListener(this);
	}
	
	public void setupActionBar() {
		String blockTitle = "";
		// A null or empty key, or one containing none of the three words, leaves the title empty.
		// The checks run in order, so a key containing both east and west gets the east title.
		if (blockName != null && !"".equals(blockName)) {
			if (blockName.contains("east")) {
				blockTitle = "东区门诊大楼";
			} else if (blockName.contains("west")) {
				blockTitle = "西区门诊大楼";
			} else if (blockName.contains("north")) {
				blockTitle = "北区门诊大楼";
			}
		}
		ActionBar ab = ActionBarHelper
		.initWithTitle(this, getActionBar(),
								blockTitle);
		ab.setIcon(R.drawable.ic_back);
	}

	private List<Map<String, Object>> loadFloorItems(
			String arrayKey) {
		Resources rs = this.getResources();
		String packageName = this.getPackageName();
		// getIdentifier returns 0 when no array resource has this name, e.g. an unknown key falls
		// back to the east block's floors below.
		int resourceId = rs.getIdentifier(arrayKey, "array", packageName);

		String[] floorInfos = null;
		if (resourceId == 0) {
			floorInfos = this.getResources().getStringArray(R.array.block_east_floors);
		} else {
			floorInfos = this.getResources().getStringArray(resourceId);
		}

		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < floorInfos.length; i++) {
			Map<String, Object> item = new HashMap<String, Object>();
			// Floors are numbered from 1 in array order: index 0 becomes 1F and index 4 becomes
			// 5F.
			item.put("title", (i + 1) + "F");
			item.put("info", floorInfos[i]);

			items.add(item);
		}

		return items;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = FloorsInfoActivity.newIntent(this);
		// For example, block key block_east and row position 2 give floor_info block_east3 and
		// gragh_index 3. These extra names match the ones FloorsInfoActivity injects.
		intent.putExtra("floor_info", blockName + (position + 1));
		intent.putExtra("gragh_index", position + 1);
		startActivity(intent);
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
