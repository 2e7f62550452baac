/*
 * Holds the views of one shift row.
 */
package com.talvetor.palmHospital.doctors;

import android.widget.TextView;

/**
 * The views of one ShiftTableAdapter row.
 */
class ScheduleItemHolder {
	/**
	 * Lets a row reach the adapter that made it.
	 */
	final ShiftTableAdapter adapter;
	TextView time;
	TextView clinicType;
	TextView price;
	TextView status;
	TextView yuan;

	ScheduleItemHolder(ShiftTableAdapter adapter) {
		this.adapter = adapter;
	}
}
