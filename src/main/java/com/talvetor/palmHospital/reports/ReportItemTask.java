/*
 * Runs the report-detail request through the fragment's server stub and, on success, starts the
 * detail screen with the result. The fragment supplies the stub, and the report supplies both the
 * request and the title shown.
 */
package com.talvetor.palmHospital.reports;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.talvetor.common.baseclass.BaseAsyncTask;
import com.talvetor.server.entity.ReportDetailInfoEntity;
import com.talvetor.server.entity.ReportEntity;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * Fetches the clicked report's detail and opens CheckReportDetailActivity with it and the
 * report's name.
 */
class ReportItemTask extends BaseAsyncTask<ReportDetailInfoEntity> {
	final ReportListFragment fragment;
	private final ReportEntity report;

	ReportItemTask(ReportListFragment fragment, Activity context, ReportEntity report) {
		super(context);
		this.fragment = fragment;
		this.report = report;
	}

	@Override
	public ReportDetailInfoEntity call() throws OperationFailedException, JSONException {
		// Reads the stub from the fragment when the task runs, so the fragment's mStub must be set
		// by then.
		return fragment.mStub.fetchReportDetail(report);
	}

	@Override
	protected void onSuccess(ReportDetailInfoEntity detail) throws PackageManager.NameNotFoundException {
		super.onSuccess(detail);
		Intent intent = new Intent(context, CheckReportDetailActivity.class);
		// These two extra keys must match the keys CheckReportDetailActivity reads; renaming
		// either one breaks the hand-off.
		intent.putExtra("com.talvetor.palm.generalhospital.extra.REPORT_DETAIL_INFO_CONTENT", detail);
		intent.putExtra("reportName", report.title);
		context.startActivity(intent);
	}
}
