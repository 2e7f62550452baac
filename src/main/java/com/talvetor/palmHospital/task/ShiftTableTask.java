/*
 * Holds a department id, an expert id and a shift type from the constructor and, in call, asks the
 * injected server stub for the matching shift list, which the callback receives.
 */
package com.talvetor.palmHospital.task;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseAsyncTask;
import com.talvetor.common.baseclass.Callback;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.ShiftTable;

import java.util.List;

/**
 * Fetches a doctor's shifts of one type (0 yuyue, 1 guahao, else all) for the callback.
 */
public class ShiftTableTask extends BaseAsyncTask<List<ShiftTable>> {

	@Inject
	ServerApi mStub;

	private final String hospDeptId;
	private final String expertId;
	private final int shiftType;

	public ShiftTableTask(Activity activity, String hospDeptId, String expertId, int shiftType,
			Callback<List<ShiftTable>> callback) {
		super(activity);
		this.hospDeptId = hospDeptId;
		this.expertId = expertId;
		this.shiftType = shiftType;
		setCallback(callback);
	}

	@Override
	public List<ShiftTable> call() throws Exception {
		// shiftType goes to the stub unchanged; its values are interpreted there, not here.
		return mStub.listShifts(hospDeptId, expertId, shiftType);
	}
}
