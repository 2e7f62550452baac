/*
 * Gets the worker's reply on the main thread for CheckReporWithTwoTypeActivity. what 0 carries a
 * ReportInfoEntity and opens the list screen; what 1 shows a failure toast. Both close the
 * progress dialog.
 */
package com.talvetor.palmHospital.reports;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.talvetor.common.util.ToastUtils;
import com.talvetor.server.entity.ReportInfoEntity;

/**
 * 通过姓名 就诊卡号查询 消息处理 Handler
 */
class ReportQueryHandler extends Handler {
	final CheckReporWithTwoTypeActivity activity;

	ReportQueryHandler(CheckReporWithTwoTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Success: the result is kept on the activity and passed to CheckReportListActivity under
		// its extra key.
		case 0:
			activity.dismissProgress();
			activity.reportInfo = (ReportInfoEntity) msg.obj;

			Intent intent = new Intent(activity, CheckReportListActivity.class);
			intent.putExtra("com.talvetor.palm.generalhospital.extra.REPORT_INFO_CONTENT", activity.reportInfo);
			activity.startActivity(intent);
			break;
		// Failure; any other what value is ignored and leaves the dialog open.
		case 1:
			activity.dismissProgress();
			ToastUtils.show(activity, "查询失败");
			break;
		}
	}
}
