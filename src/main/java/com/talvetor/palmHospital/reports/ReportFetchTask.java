/*
 * Loads one patient's report info through the activity's ServerApi and opens
 * CheckReportListActivity with it. BaseAsyncTask runs call, and a result passed to onSuccess goes
 * to showReport, which starts the list screen.
 */
package com.talvetor.palmHospital.reports;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.talvetor.common.baseclass.BaseAsyncTask;
import com.talvetor.server.entity.ReportInfoEntity;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * 查询reports
 */
class ReportFetchTask extends BaseAsyncTask {
	/**
	 * Gives access to the injected ServerApi and is used to start the list screen.
	 */
	final CheckReportActivity activity;
	private String patientId;

	@Override
	public Object call() throws OperationFailedException, JSONException {
		return fetchReport();
	}

	@Override
	protected void onSuccess(Object report) throws PackageManager.NameNotFoundException {
		showReport((ReportInfoEntity) report);
	}

	protected ReportFetchTask(CheckReportActivity activity, Activity context,
			String patientId) {
		super(context);
		this.activity = activity;
		this.patientId = patientId;

	}

	public ReportInfoEntity fetchReport() throws OperationFailedException,
			JSONException {
		// Asks the server for the reports of the patient id given at construction; failures
		// surface as the declared exceptions.
		return activity.mStub.queryReportInfo(this.patientId);
	}

	protected void showReport(ReportInfoEntity reportInfo)
			throws PackageManager.NameNotFoundException {
		// The base handling runs first, then the list activity is started with the result under
		// the extra key that activity reads.
		super.onSuccess(reportInfo);

		Intent intent = new Intent(activity, CheckReportListActivity.class);
		intent.putExtra("com.talvetor.palm.generalhospital.extra.REPORT_INFO_CONTENT", reportInfo);
		activity.startActivity(intent);
	}
}
