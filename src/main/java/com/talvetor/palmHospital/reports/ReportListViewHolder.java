package com.talvetor.palmHospital.reports;

import android.widget.TextView;

/**
 * The views of one report row.
 */
class ReportListViewHolder {
	final ReportListAdapter adapter;
	TextView titleView;
	TextView subtitleView;

	ReportListViewHolder(ReportListAdapter adapter) {
		this.adapter = adapter;
	}
}
