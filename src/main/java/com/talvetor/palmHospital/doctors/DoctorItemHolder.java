/*
 * Holds the views of one doctor row, so a reused row needs no lookups.
 */
package com.talvetor.palmHospital.doctors;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one DoctorListAdapter row.
 */
class DoctorItemHolder {
	/**
	 * Lets a row reach the adapter that made it.
	 */
	final DoctorListAdapter adapter;
	TextView name;
	TextView techTitle;
	TextView academicTitle;
	TextView intro;
	ImageView avatar;
	TextView scheduleFlag;
	TextView hospital;
	TextView dept;

	DoctorItemHolder(DoctorListAdapter adapter) {
		this.adapter = adapter;
	}
}
