/*
 * Lists the doctors of a department page by page on top of BaseListFragment, loading them through
 * DoctorListLoader and showing their count in a text view. Department, order type and show flag
 * are taken from the host DoctListActivity2 when the view is created. The fragment therefore only
 * works inside that activity, and the values are ready before the loader or adapter needs them. A
 * tapped doctor opens DoctHomeActivity with the doctor's id, the department's id and a shift type
 * mapped from the order type.
 */
package com.talvetor.palmHospital.doctors;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseListAdapter;
import com.talvetor.common.baseclass.BaseListFragment;
import com.talvetor.palm.guangdongzhongyiyuan.R;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.Department;
import com.talvetor.server.entity.DoctorBriefEntity;

import java.util.List;

public class DoctorListFragment extends BaseListFragment<DoctorBriefEntity> {
	
	@Inject
	Application application;

	protected int orderType;

	TextView countView;

	protected Department department;

	protected boolean showFlag;
	
	@Inject
	protected ServerApi mStub;
	
	
	public void log(String s) {
		Log.e("XXX", s);
	}

	public static Fragment newInstance(Department department,int orderType,boolean showFlag) {
		// The parameters are not stored; onCreateView fetches the same three values from the host
		// activity.
		return new DoctorListFragment();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		log("onAttach");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		log("onCreateView");
		department = ((DoctListActivity2)this.getActivity()).getDepartment();
		orderType = ((DoctListActivity2)this.getActivity()).getOrderType();
		showFlag = ((DoctListActivity2)this.getActivity()).isShowFlag();
		log("values" + orderType + ">" + department +  ">" + showFlag);
		return LayoutInflater.from(getActivity()).
				inflate(R.layout.doctors_palm_guahao_quick_result, container, false);
	}
	
	

	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		log("onViewCreated");
		bindViews();
	}

	private void bindViews() {
		countView = (TextView) getView().findViewById(R.id.textCount);
	}

	
	@Override
	protected void initListView(Activity host, ListView listView){
		super.initListView(host, listView);
		listView.setDivider(null);
		// The transparent cache colour hint keeps the list's background from being filled with a
		// solid colour while it scrolls.
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setSelector(getResources().getDrawable(R.drawable.common_transparent_bg_selector));
	}

	@Override
	public Loader<List<DoctorBriefEntity>> onCreateLoader(int id, Bundle args) {
		// The loader is handed this fragment and its data list; it reads department, orderType,
		// mStub and the pages from the fragment.
		return new DoctorListLoader(this, getActivity(),dataList );
	}

	/**
	 * The loader calls this off the UI thread, so the view update is posted to the UI thread. A
	 * fragment already detached from its activity shows nothing.
	 */
	protected void showTotalCount(int total) {
		Activity activity = getActivity();
		if (activity != null) {
			activity.runOnUiThread(new ResultCountUpdater(this, total));
		}
	}

	@Override
	protected String getEmptyText() {
		return getString(R.string.no_doctors);
	}

	@Override
	public BaseListAdapter<DoctorBriefEntity> createAdapter(List<DoctorBriefEntity> results) {
		// Without a department the constructor taking only an order type is used, so showFlag
		// falls back to the adapter's default of true.
		if(department != null) {
			return new DoctorListAdapter(getActivity(),results,department,showFlag,orderType);
		} else {
			return new DoctorListAdapter(getActivity(), results,orderType);
		}
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// A position at or beyond the data size is ignored, so only rows backed by a doctor open a
		// profile.
		if(dataList.size() > position) {
			Department dept = department;
			DoctorBriefEntity doctor = dataList.get(position);
			// A missing department is replaced by a new Department so that dept.getId() can be
			// called.
			if (dept == null) {
				dept = new Department();
			}
			openDoctorHome(doctor,dept);
		}
	}
	
	protected void openDoctorHome(DoctorBriefEntity doctor,Department dept) {
		startActivity(DoctHomeActivity.newIntent(getActivity(), doctor.getId(),
				dept.getId(), mapOrderType(orderType)));
	}

	/**
	 * Order type 1 becomes shift type 0, 2 becomes 1, and anything else becomes 3. For example,
	 * orderType 2 opens DoctHomeActivity with shiftType 1, which DoctorInfoFragment turns into
	 * schedule type 1.
	 */
	private int mapOrderType(int theOrder) {
		int type = 3;
		switch (theOrder) {
		case 1:
			type = 0;
			break;
		case 2:
			type = 1;
			break;
		default:
			type = 3;
		}
		return type;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("department", department);
	}

	
}
