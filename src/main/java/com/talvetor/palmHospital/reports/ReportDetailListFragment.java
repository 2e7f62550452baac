/*
 * Shows a report's detail rows through ReportDetailAdapter. The rows come from newInstance when
 * first created. Across recreation they are saved and restored as a Serializable under the key
 * "ReportDetailListFragment". Item clicks do nothing.
 */
package com.talvetor.palmHospital.reports;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.talvetor.palm.guangdongzhongyiyuan.R;
import com.talvetor.server.entity.ReportDetailEntity;

import java.util.ArrayList;
import java.util.List;

import roboguice.fragment.RoboListFragment;

public class ReportDetailListFragment extends RoboListFragment implements
		AdapterView.OnItemClickListener {

	private ArrayList<ReportDetailEntity> details;
	private ReportDetailAdapter adapter;

	public static ReportDetailListFragment newInstance(
			List<ReportDetailEntity> details) {
		ReportDetailListFragment fragment = new ReportDetailListFragment();
		// The list must really be an ArrayList, or this cast throws ClassCastException; it is
		// stored as is, not copied.
		fragment.details = (ArrayList<ReportDetailEntity>) details;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.reports_detail_list, null);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// After recreation the fields set by newInstance are gone, so the rows come back from the
		// saved bundle instead.
		if (savedInstanceState != null) {
			details = (ArrayList<ReportDetailEntity>) savedInstanceState
					.get("ReportDetailListFragment");
		}
		adapter = new ReportDetailAdapter(getActivity(), details);
		setListAdapter(adapter);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Same key onViewCreated reads; the stored list must be serializable.
		outState.putSerializable("ReportDetailListFragment", this.details);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

}
