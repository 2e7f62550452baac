package com.talvetor.palmHospital.doctors;

import com.talvetor.palm.guangdongzhongyiyuan.R;

/**
 * Writes the result count into the fragment's view. It must run on the UI thread, and does
 * nothing once the fragment has left its activity.
 */
class ResultCountUpdater implements Runnable {
	private final int total;
	
	final DoctorListFragment fragment;

	ResultCountUpdater(DoctorListFragment fragment, int total) {
		this.fragment = fragment;
		this.total = total;
	}

	@Override
	public void run() {
		if (fragment.isAdded()) {
			fragment.countView.setText(fragment.getString(R.string.guahao_quick_result_total, total));
		}
	}
}
