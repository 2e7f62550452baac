/*
 * Shows the doctors of one department in a DoctorListFragment, with the department, an order type
 * and a show-flag switch passed in through the intent. The fragment does not receive these through
 * its factory. It reads them back from this activity through the three getters, so the fields must
 * hold their final values before the fragment's view is created. On recreation the values are read
 * again from the saved bundle, and the fragment already held by the manager is reused by its tag.
 */
package com.talvetor.palmHospital.doctors;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.common.util.IntentBuilder;
import com.talvetor.palm.guangdongzhongyiyuan.R;
import com.talvetor.server.entity.Department;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;

@ContentView(R.layout.doctors_activity_doct_list)
public class DoctListActivity2 extends BaseActivity
	implements View.OnClickListener {
	
	/**
	 * Has the same value as ORDERTYPE, so the extra written by newIntent is the one injected into
	 * orderType.
	 */
	private static final String EXTRA_ORDERTYPE = "orderType";
	
	private static final String ORDERTYPE = "orderType";
	
	private static final String DEPARTMENT = "department";
	
	/**
	 * Key for the saved bundle only; the intent carries the flag under isShowFlag.
	 */
	private static final String FLAG = "flag";

	@InjectExtra(ORDERTYPE)
	private int orderType;
	
	@InjectExtra(DEPARTMENT)
	private Department department;
	
	/**
	 * Optional, so the three-argument newIntent, which leaves this extra out, keeps the default of
	 * true.
	 */
	@InjectExtra(value = "isShowFlag", optional = true)
	boolean showFlag = true;
	
	
	DoctorListFragment doctorListFragment;
	
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(ORDERTYPE, orderType);
		outState.putSerializable(DEPARTMENT, department);
		outState.putBoolean(FLAG, showFlag);
	}

	public static Intent newIntent (Activity host, Department department, int orderType) {
		IntentBuilder builder = new IntentBuilder(host, DoctListActivity2.class);
		Intent i = builder.build();
		i.putExtra(DEPARTMENT, department);
		i.putExtra(EXTRA_ORDERTYPE,orderType);
		return i;
	}
	

	public static Intent newIntent (Activity host, Department department, int orderType, boolean showFlag) {
		IntentBuilder builder = new IntentBuilder(host, DoctListActivity2.class);
		Intent i = builder.build();
		i.putExtra(DEPARTMENT, department);
		i.putExtra(EXTRA_ORDERTYPE,orderType);
		i.putExtra("isShowFlag", showFlag);
		return i;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setupTitleBar calls department.getName() on the injected value, so the department extra
		// must not be null.
		setupTitleBar();
		initFragment(savedInstanceState);
		Log.e(this.getClass().getSimpleName(), this.getClass().getCanonicalName());
	}


	protected void initFragment(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			this.doctorListFragment = (DoctorListFragment) DoctorListFragment.newInstance(department, orderType, showFlag);
			getSupportFragmentManager().beginTransaction()
				.replace(R.id.doct_list_container, doctorListFragment, "doctlistFragment")
				.commit();
		} else {
			// Restored values replace the injected ones; they were written by onSaveInstanceState
			// under the same keys.
			this.orderType = savedInstanceState.getInt(ORDERTYPE);
			this.department = (Department) savedInstanceState.getSerializable(DEPARTMENT);
			this.showFlag = savedInstanceState.getBoolean(FLAG);
			this.doctorListFragment = (DoctorListFragment) getSupportFragmentManager()
				.findFragmentByTag("doctlistFragment");
		}
	}
	
	private void setupTitleBar() {
		String departmentName = department.getName();
		if (departmentName == null) {
			departmentName = "";
		}
		ActionBarHelper.initWithTitle(this,
				getActionBar(), departmentName);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
            case R.id.actionbar_home_btn:
                finish();
                break;
            default:
                break;
            }
	}
	
	public int getOrderType() {
		return orderType;
	}

	public Department getDepartment() {
		return department;
	}

	
	public boolean isShowFlag() {
		return showFlag;
	}

}
