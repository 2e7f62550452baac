package com.talvetor.palmHospital.doctors;

import com.talvetor.common.baseclass.Callback;
import com.talvetor.server.entity.ShiftTable;

import java.util.List;

/**
 * Puts the loaded shifts into the fragment's list (the one its adapter shows); a failure leaves
 * it empty.
 */
class ShiftListCallback implements Callback<List<ShiftTable>> {
	final DoctorInfoFragment fragment;

	ShiftListCallback(DoctorInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(List<ShiftTable> result) {
		fragment.shifts.clear();
		fragment.shifts.addAll(result);
		fragment.shiftsLoaded = true;
		fragment.handler.sendEmptyMessage(DoctorInfoHandler.SHIFTS);
	}

	@Override
	public void onFailure(Exception ex) {
		fragment.shiftsLoaded = true;
		fragment.handler.sendEmptyMessage(DoctorInfoHandler.SHIFTS);
	}
}
