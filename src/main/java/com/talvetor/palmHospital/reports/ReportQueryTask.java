/*
 * Worker-thread body of the name and card-number query. It calls ServerApi, then sends the Message
 * it was given back to ReportQueryHandler. On success it sets what 0 and the result; on a caught
 * exception it sends the message unchanged.
 */
package com.talvetor.palmHospital.reports;

import android.os.Message;

import com.talvetor.server.entity.ReportInfoEntity;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * 通过姓名 就诊卡号查询 查询reports
 */
class ReportQueryTask implements Runnable {
	final CheckReporWithTwoTypeActivity activity;
	private final String name;
	private final String cardNum;
	/**
	 * Comes from queryHandler already set to what 1, so sending it unchanged reports failure.
	 */
	private final Message message;

	ReportQueryTask(CheckReporWithTwoTypeActivity activity, String name,
			String cardNum, Message m) {
		this.activity = activity;
		this.name = name;
		this.cardNum = cardNum;
		this.message = m;
	}

	@Override
	public void run() {
		try {
			ReportInfoEntity reportInfo = activity.mStub.fetchReportInfo(name,
					cardNum);
			// what and obj are set before sending, because the handler reads them on the main
			// thread.
			message.what = 0;
			message.obj = reportInfo;
			message.sendToTarget();
		} catch (JSONException e) {
			e.printStackTrace();
			// Left at the what value set by startQuery, so the handler shows the failure toast.
			message.sendToTarget();
		} catch (OperationFailedException e) {
			e.printStackTrace();
			message.sendToTarget();
		}
	}

}
