package com.talvetor.palmHospital.reports;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of one report detail group.
 */
class ViewHolder {
	final ReportDetailAdapter adapter;
	TextView titleView;
	LinearLayout columnLayout;

	ViewHolder(ReportDetailAdapter adapter) {
		this.adapter = adapter;
	}
}
