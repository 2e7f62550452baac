/*
 * A screen opened with one shift, the doctor, the schedule type and the department id, each passed
 * as an extra that RoboGuice injects.
 */
package com.talvetor.palmHospital.guahao;

import android.app.Activity;
import android.content.Intent;

import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.server.entity.DoctorDetailEntity;
import com.talvetor.server.entity.ShiftTable;

import roboguice.inject.InjectExtra;

/**
 * The order screen for one shift (a plain screen here).
 */
public class OrderForGuahaoActivity extends BaseActivity {

	/**
	 * Each key matches the name createIntent puts, so RoboGuice can fill the field from the intent
	 * when the activity is created.
	 */
	@InjectExtra("shift")
	ShiftTable shift;

	@InjectExtra("doctor")
	DoctorDetailEntity doctor;

	@InjectExtra("scheduleType")
	int scheduleType;

	@InjectExtra("hospDeptId")
	String hospDeptId;

	/**
	 * The only place in this code that sets these four extras; it builds the intent to start this
	 * screen.
	 */
	public static Intent createIntent(Activity activity, ShiftTable shift, DoctorDetailEntity doctor,
			int scheduleType, String hospDeptId) {
		Intent intent = new Intent(activity, OrderForGuahaoActivity.class);
		intent.putExtra("shift", shift);
		intent.putExtra("doctor", doctor);
		intent.putExtra("scheduleType", scheduleType);
		intent.putExtra("hospDeptId", hospDeptId);
		return intent;
	}
}
