/*
 * Lists the hospital's blocks, with a title and a hint line for each, built from two string-array
 * resources. A tap picks a block key from the tapped title and opens the floor list for that
 * block.
 */
package com.talvetor.palmHospital.navigation;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.talvetor.palm.guangdongzhongyiyuan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import roboguice.fragment.RoboFragment;

public class NavigationBlocksFragment extends RoboFragment implements
		AdapterView.OnItemClickListener {
	private ListView blockList = null;
	/**
	 * Filled by loadBlockData and read by onItemClick, so the tapped index maps straight back to
	 * the title shown at that row.
	 */
	String[] blockTitles;

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.navigation_blocks_fragment, container, false);
		blockList = (ListView) view.findViewById(R.id.blockList);

		// Each map's "title" value fills floor_title and its "info" value fills floor_info in
		// every floor_item row.
		String[] from = new String[] { "title", "info" };
		int[] to = new int[] { R.id.floor_title, R.id.floor_info };
		SimpleAdapter simpAdapter = new SimpleAdapter(getActivity(),
				loadBlockData(), R.layout.floor_item, from, to);

		blockList.setAdapter(simpAdapter);
		blockList.setOnItemClickListener(this);
		return view;
	}

	private List<Map<String, Object>> loadBlockData() {
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		blockTitles = getResources().getStringArray(R.array.block_index);

		// The two arrays are read in parallel by index, so block_suggest needs at least as many
		// entries as block_index; a shorter array throws ArrayIndexOutOfBoundsException.
		String[] blockInfos = getResources().getStringArray(R.array.block_suggest);
		for (int i = 0; i < blockTitles.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("title", blockTitles[i]);
			map.put("info", blockInfos[i]);
			data.add(map);

		}

		return data;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		// Any title that contains none of the three characters falls back to the east block.
		String blockName = "block_east_floors";
		String blockTitle = blockTitles[index];
		// The checks run in order, so a title containing both 东 and 西 resolves to the east block.
		if (blockTitle.contains("东")) {
			blockName = "block_east_floors";
		}else if (blockTitle.contains("西")) {
			blockName = "block_west_floors";
		}else if (blockTitle.contains("北")) {
			blockName = "block_north_floors";
		}
		
		Intent intent = FloorsListActivity.newIntent(getActivity(),
				blockName);
		startActivity(intent);
	}
}
