/*
 * Lists the reports in a ReportInfoEntity passed as an intent extra, under the entity's title in
 * the action bar. If the entity has no reports, only the tip container is shown. Otherwise the
 * reports go to a ReportListFragment placed in the list container.
 */
package com.talvetor.palmHospital.reports;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseFragmentActivity;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.palm.guangdongzhongyiyuan.R;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.ReportInfoEntity;

import roboguice.inject.InjectExtra;

public class CheckReportListActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	/**
	 * Required extra, set by ReportFetchTask or ReportQueryHandler under this same key.
	 */
	@InjectExtra("com.talvetor.palm.generalhospital.extra.REPORT_INFO_CONTENT")
	private ReportInfoEntity reportInfo;
	private TextView patientNameView;
	@Inject
	private ServerApi mStub;
	private LinearLayout tipContainer;

	private void initViews() {
		setContentView(R.layout.reports_activity_check_report_list);
		patientNameView = (TextView) findViewById(R.id.patient_name);
		tipContainer = (LinearLayout) findViewById(R.id.tip_container);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		setupActionBar();
		bindData();
	}

	private void bindData() {
		// A null or empty report list shows the tip and adds no fragment, so the list container
		// stays empty.
		if (reportInfo.reports == null || reportInfo.reports.isEmpty()) {
			tipContainer.setVisibility(View.VISIBLE);
			return;
		}
		tipContainer.setVisibility(View.GONE);
		ReportListFragment reportListFragment = ReportListFragment
				.newInstance(reportInfo.reports);
		FragmentManager fragMgr = getSupportFragmentManager();
		FragmentTransaction tran = fragMgr.beginTransaction();
		// replace keeps a single list fragment in the container.
		tran.replace(R.id.report_list_container, reportListFragment);
		tran.commit();
	}

	private void setupActionBar() {
		ActionBarHelper.initWithTitle(this, getActionBar(),
				reportInfo.title);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.actionbar_home_btn:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
