/*
 * Lists reports through ReportListAdapter. A tapped report is handed to a ReportItemTask. The list
 * comes from newInstance on first creation, and from the saved bundle under the key
 * "ReportListFragment" after recreation.
 */
package com.talvetor.palmHospital.reports;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.inject.Inject;
import com.talvetor.palm.guangdongzhongyiyuan.R;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.ReportEntity;

import java.util.ArrayList;
import java.util.List;

import roboguice.fragment.RoboListFragment;

public class ReportListFragment extends RoboListFragment implements
		AdapterView.OnItemClickListener {

	private ArrayList<ReportEntity> reports;
	private ReportListAdapter adapter;

	@Inject
	ServerApi mStub;

	public static ReportListFragment newInstance(
			List<ReportEntity> reports) {
		ReportListFragment fragment = new ReportListFragment();
		// Needs an ArrayList, or this cast throws ClassCastException; the list is kept as is, not
		// copied.
		fragment.reports = (ArrayList<ReportEntity>) reports;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.reports_list, null);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Fields set by newInstance are lost on recreation, so the saved bundle supplies the list
		// then.
		if (savedInstanceState != null) {
			reports = (ArrayList<ReportEntity>) savedInstanceState
					.get("ReportListFragment");
		}
		adapter = new ReportListAdapter(getActivity(), reports);
		setListAdapter(adapter);
		// Without this registration onItemClick would never be called.
		getListView().setOnItemClickListener(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("ReportListFragment", this.reports);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Passes the ReportEntity at the tapped position, taken from the adapter through the
		// parent view.
		ReportItemTask reportItemTask = new ReportItemTask(
				this, getActivity(),
				(ReportEntity) parent
						.getItemAtPosition(position));

		reportItemTask.execute();

	}

}
