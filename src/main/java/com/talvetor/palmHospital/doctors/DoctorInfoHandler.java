package com.talvetor.palmHospital.doctors;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;

import com.talvetor.common.util.ViewUtil;

/**
 * Fills the fragment's views once a task is done: the detail, or the shift list (the tip when it
 * is empty). The loading view goes when both are done.
 */
class DoctorInfoHandler extends Handler {
	static final int DETAIL = 1;
	static final int SHIFTS = 2;

	final DoctorInfoFragment fragment;

	DoctorInfoHandler(DoctorInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (fragment.getView() == null) {
			return;
		}
		if (msg.what == DETAIL) {
			fragment.refreshDoctorInfo();
			if (msg.obj != null) {
				fragment.emptyView.setText((String) msg.obj);
				fragment.emptyView.setVisibility(View.VISIBLE);
			}
		} else if (msg.what == SHIFTS) {
			((BaseAdapter) fragment.adapter).notifyDataSetChanged();
			ViewUtil.setGone(fragment.noShiftTip, !fragment.shifts.isEmpty());
		}
		if (fragment.detailLoaded && fragment.shiftsLoaded) {
			fragment.loadingLayout.setVisibility(View.GONE);
		}
	}
}
