/*
 * Stores an expert id and a callback at construction; call later asks the injected server stub for
 * that doctor's detail.
 */
package com.talvetor.palmHospital.task;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseAsyncTask;
import com.talvetor.common.baseclass.Callback;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.DoctorDetailEntity;

/**
 * Fetches one doctor's detail for the callback.
 */
public class DoctorDetailTask extends BaseAsyncTask<DoctorDetailEntity> {

	@Inject
	ServerApi mStub;

	private final String expertId;

	public DoctorDetailTask(Activity activity, String expertId, Callback<DoctorDetailEntity> callback) {
		super(activity);
		this.expertId = expertId;
		setCallback(callback);
	}

	@Override
	public DoctorDetailEntity call() throws Exception {
		return mStub.fetchDoctorDetail(expertId);
	}
}
