package com.talvetor.palmHospital.doctors;

import com.talvetor.common.baseclass.Callback;
import com.talvetor.server.entity.DoctorDetailEntity;

/**
 * Keeps the loaded detail in the fragment and has its views filled; a failure fills the
 * placeholders and shows the error.
 */
class DoctorDetailCallback implements Callback<DoctorDetailEntity> {
	final DoctorInfoFragment fragment;

	DoctorDetailCallback(DoctorInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(DoctorDetailEntity result) {
		fragment.detail = result;
		fragment.detailLoaded = true;
		fragment.handler.sendEmptyMessage(DoctorInfoHandler.DETAIL);
	}

	@Override
	public void onFailure(Exception ex) {
		fragment.detailLoaded = true;
		fragment.handler.obtainMessage(DoctorInfoHandler.DETAIL, ex.getMessage()).sendToTarget();
	}
}
