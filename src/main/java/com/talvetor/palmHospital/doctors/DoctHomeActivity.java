/*
 * Hosts the doctor profile screen. It starts from an intent carrying an expert id, a department id
 * and a shift type, and puts a DoctorInfoFragment built from those three values into the
 * container. newIntent, the injected extras and the saved-instance bundle all use the same three
 * keys. After recreation the values therefore come back from the bundle, and the existing fragment
 * is found by its tag rather than replaced. onCreate also stamps the tracker with the logged-in
 * user's id.
 */
package com.talvetor.palmHospital.doctors;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.palm.guangdongzhongyiyuan.R;
import com.talvetor.palm.guangdongzyy.application.PalmHospitalApplication;
import com.talvetor.server.entity.TrackEntity;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;

@ContentView(R.layout.doctors_activity_doct_home)
public class DoctHomeActivity extends BaseActivity implements
		View.OnClickListener {
	private TrackEntity tracker = new TrackEntity();

	@InjectExtra("expertId")
	String expertId;

	@InjectExtra("hospDeptId")
	String hospDeptId;

	@InjectExtra("shiftType")
	int shiftType;

	@Inject
	Application application;

	public static Intent newIntent(Activity host, String expertId,
			String hospDeptId, int shiftType) {
		Intent intent = new Intent(host, DoctHomeActivity.class);
		intent.putExtra("expertId", expertId);
		intent.putExtra("hospDeptId", hospDeptId);
		intent.putExtra("shiftType", shiftType);
		return intent;
	}

	DoctorInfoFragment infoFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initFragment(savedInstanceState);
		// The cast requires the injected Application to be PalmHospitalApplication, and
		// getAccount() must return an account here, since getUserId() is called on it directly.
		String userId = ((PalmHospitalApplication) application).getAccount()
				.getUserId();
		tracker.setUserId(userId);
	}

	private void initFragment(Bundle savedInstanceState) {
		setupActionBar(null);
		// A fresh start adds the fragment. On recreation the fragment manager has already restored
		// it, so it is looked up by the same tag rather than added a second time.
		if (savedInstanceState == null) {
			infoFragment = DoctorInfoFragment.newInstance(expertId,
					hospDeptId, shiftType);
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.fragmentContainer, infoFragment, "doctorInfoFragment")
					.commit();
		} else {
			expertId = savedInstanceState.getString("expertId");
			hospDeptId = savedInstanceState.getString("hospDeptId");
			shiftType = savedInstanceState.getInt("shiftType");
			infoFragment = (DoctorInfoFragment) getSupportFragmentManager()
					.findFragmentByTag("doctorInfoFragment");
		}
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

	public void setupActionBar(String deptName) {
		if (deptName == null || "".equals(deptName)) {
			deptName = "";
		}
		ActionBar bar = ActionBarHelper.initWithTitle(
				this, getActionBar(), deptName);
		bar.setIcon(R.drawable.ic_back);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("expertId", expertId);
		outState.putString("hospDeptId", hospDeptId);
		outState.putInt("shiftType", shiftType);
	}
}
