/*
 * Shows one report's detail. A ReportDetailInfoEntity passed as an intent extra fills the labelled
 * patient fields. Its detail rows are handed to a ReportDetailListFragment placed in the list
 * container. The report name, if passed, is the action-bar title and the project line. Two arrow
 * buttons switch between a short result line and a hidden, expanded section.
 */
package com.talvetor.palmHospital.reports;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvetor.common.baseclass.BaseFragmentActivity;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.palm.guangdongzhongyiyuan.R;
import com.talvetor.server.entity.ReportDetailInfoEntity;

import roboguice.inject.InjectExtra;

public class CheckReportDetailActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	/**
	 * Required extra, unlike reportName, and read by bindData without a null check.
	 */
	@InjectExtra("com.talvetor.palm.generalhospital.extra.REPORT_DETAIL_INFO_CONTENT")
	private ReportDetailInfoEntity reportDetail;

	/**
	 * May be null. bindData shows an empty project name in that case, while setupActionBar passes
	 * it through as is.
	 */
	@InjectExtra(optional = true, value = "reportName")
	private String reportName;

	private TextView patientNameView;
	private TextView patientSexView;
	private TextView patientAgeView;
	private TextView resultView;
	private TextView resultView2;
	private TextView patientDateView;
	private TextView doctorView;
	private TextView projectNameView;
	private RelativeLayout hideLayout;

	private ImageView slideDownButton;		//检查报告下滑
	private ImageView slideUpButton;		//检查报告上划
	private RelativeLayout titleContainer;	//检查报告

	/**
	 * Records which state onClick last switched to: true after slide-down, false after slide-up.
	 */
	private boolean expanded = false;

	private void initViews() {
		setContentView(R.layout.reports_activity_check_report_detail_list);
		patientNameView = (TextView) findViewById(R.id.patient_name);
		patientSexView = (TextView) findViewById(R.id.patient_sex);
		patientAgeView = (TextView) findViewById(R.id.patient_age);
		resultView = (TextView) findViewById(R.id.patient_result);
		doctorView = (TextView) findViewById(R.id.attending_doctor);
		resultView2 = (TextView) findViewById(R.id.patient_result2);

		patientDateView = (TextView) findViewById(R.id.patient_date);
		projectNameView = (TextView) findViewById(R.id.patient_project_name);
		hideLayout = (RelativeLayout) findViewById(R.id.hide_layout);
		slideDownButton = (ImageView) findViewById(R.id.slippage_btn_down);
		slideUpButton = (ImageView) findViewById(R.id.slippage_btn_up);
		titleContainer = (RelativeLayout) findViewById(R.id.report_detail_title_container);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views are looked up before bindData, which writes to them and attaches the click
		// listeners.
		initViews();
		setupActionBar();
		bindData();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	private void bindData() {
		String nameLabel = resString(R.string.check_report_name);
		patientNameView.setText(nameLabel + reportDetail.patientName);
		String sexLabel = resString(R.string.check_report_sex);
		patientSexView.setText(sexLabel + reportDetail.sex);
		String ageLabel = resString(R.string.check_report_age);
		patientAgeView.setText(ageLabel + reportDetail.age);
		String resultLabel = resString(R.string.check_report_result);
		resultView.setText(resultLabel + reportDetail.result);
		// Both result views get the same text, so the result shows whichever of the two layouts
		// onClick has made visible.
		resultView2.setText(resultLabel + reportDetail.result);
		String dateLabel = resString(R.string.check_report_date);
		String projectLabel = resString(R.string.check_report_project);
		patientDateView.setText(dateLabel + reportDetail.date);
		projectNameView.setText(projectLabel + (reportName == null ? "" : reportName));
		String doctorName = reportDetail.doctor;
		// Without this, a null doctor would print as "null" after the label, since Java string
		// concatenation turns null into that text.
		if (doctorName == null || "".equals(doctorName)) {
			doctorName = "";
		}
		doctorView.setText("主治医生：" + doctorName);
		slideDownButton.setOnClickListener(this);
		slideUpButton.setOnClickListener(this);
		ReportDetailListFragment reportDetailListFragment = ReportDetailListFragment
				.newInstance(reportDetail.details);
		FragmentManager fragMgr = getSupportFragmentManager();
		FragmentTransaction tran = fragMgr.beginTransaction();
		// replace, not add, so a re-run of bindData leaves a single detail list in the container.
		tran.replace(R.id.report_detail_list_container,
				reportDetailListFragment);

		tran.commit();

	}

	private String resString(int id) {
		return getResources().getString(id);
	}

	private void setupActionBar() {
		ActionBarHelper.initWithTitle(this, getActionBar(),
				reportName);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Expands: hides the short result line and the down arrow, shows hideLayout, and sets the
		// up arrow image; the up case undoes each step.
		case R.id.slippage_btn_down:
			expanded = true;
			resultView.setVisibility(View.GONE);
			hideLayout.setVisibility(View.VISIBLE);
			slideDownButton.setVisibility(View.GONE);
			slideUpButton.setImageDrawable(getResources().getDrawable(
					R.drawable.common_green_up_btn_selector));
			break;
		case R.id.slippage_btn_up:
			expanded = false;
			hideLayout.setVisibility(View.GONE);
			resultView.setVisibility(View.VISIBLE);
			slideDownButton.setVisibility(View.VISIBLE);
			slideDownButton.setImageDrawable(getResources().getDrawable(
					R.drawable.common_green_down_btn_selector));
			break;
		case R.id.actionbar_home_btn:
			finish();
			break;
		default:
			break;
		}
	}
}
