/*
 * Shows one doctor's profile and shift list and leads a tap on a shift toward booking. Once the
 * view exists, onViewCreated binds the extra views and builds an empty shift list with its
 * adapter. It then starts a detail task and a shift-table task whose callbacks are built on this
 * fragment, plus a personal-info refresh when the user is logged in and the application asks for
 * one. newInstance sets the expert id, department id and shift type through setters, and the
 * saved-instance bundle carries them across recreation. A shift tap checks login, then shift
 * status, then real-name verification, before opening the order screen.
 */
package com.talvetor.palmHospital.doctors;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.inject.Inject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talvetor.common.baseclass.BaseListAdapter;
import com.talvetor.common.baseclass.Callback;
import com.talvetor.common.util.ImageUtils;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.guangdongzhongyiyuan.R;
import com.talvetor.palm.guangdongzyy.application.PalmHospitalApplication;
import com.talvetor.palmHospital.accountManager.newpg.LoginActivity;
import com.talvetor.palmHospital.guahao.OrderForGuahaoActivity;
import com.talvetor.palmHospital.me.GetPersonalInfoTask;
import com.talvetor.palmHospital.me.RealNameVerifyActivity;
import com.talvetor.palmHospital.task.DoctorDetailTask;
import com.talvetor.palmHospital.task.ShiftTableTask;
import com.talvetor.palmHospital.view.NoScrollListView;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.DoctorDetailEntity;
import com.talvetor.server.entity.PersonalInfo;
import com.talvetor.server.entity.ShiftTable;
import com.talvetor.server.entity.ShiftTable.Status;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import roboguice.fragment.RoboFragment;
import roboguice.inject.InjectView;

public class DoctorInfoFragment extends RoboFragment implements
		AdapterView.OnItemClickListener {

	@InjectView(R.id.doctinfo_layout)
	LinearLayout infoLayout;

	@InjectView(R.id.doct_image)
	ImageView doctorImage;

	@InjectView(R.id.doct_name)
	TextView doctorName;

	@InjectView(R.id.doct_tech_title)
	TextView techTitle;

	@InjectView(R.id.doct_academic_title)
	TextView academicTitle;

	@InjectView(R.id.doct_hosp_name)
	TextView hospitalName;

	@InjectView(R.id.shift_table)
	NoScrollListView shiftTable;

	@InjectView(R.id.no_shift_tip)
	TextView noShiftTip;

	@InjectView(R.id.doct_good_at)
	TextView goodAt;

	@InjectView(R.id.doct_intro_content)
	TextView introContent;

	TextView emptyView;

	View progressView;
	
	@Inject
	protected ServerApi mStub;
	
	private DisplayImageOptions imageOptions;

	View loadingLayout;
	
	String expertId;
	String hospDeptId;
	int shiftType;
	int scheduleType;
	
	DoctorDetailEntity detail;
	List<ShiftTable> shifts;

	ListAdapter adapter;
	
	String logTag ="XXX";
	
	

	/**
	 * The values go into plain fields, not fragment arguments, so onSaveInstanceState and onCreate
	 * are what keep them when the fragment is recreated.
	 */
	public static DoctorInfoFragment newInstance(String expertId,
			String hospDeptId, int shiftType) {
		DoctorInfoFragment fragment = new DoctorInfoFragment();
		fragment.setExpertId(expertId);
		fragment.setHospDeptId(hospDeptId);
		fragment.setShiftType(shiftType);
		return fragment;
	}
	
	public void log(String s) {
		Log.e("XXX", s);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		log("onAttach");
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		log("onCreate");
		if (savedInstanceState != null) {
		      this.expertId = savedInstanceState.getString("expertId");
		      this.hospDeptId = savedInstanceState.getString("hospDeptId");
		      this.shiftType = savedInstanceState.getInt("shiftType");
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("expertId", this.expertId);
		outState.putString("hospDeptId", this.hospDeptId);
		outState.putInt("shiftType", this.shiftType);
	}

	@Override
	public void onStop() {
		super.onStop();
		log("onStop");
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		log("onDestroyView");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		log("onDestroy");
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		log("onDetach");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		log("onCreateView");
		return inflater.inflate(R.layout.doctors_palm_doct_home, null);
	}

	private void bindViews() {
		// These views are looked up by hand because they are not injected; getView() is only
		// available from onViewCreated on, which is where this runs.
		emptyView = (TextView) getView().findViewById(R.id.empty);
		progressView = getView().findViewById(R.id.progress_loading);
		loadingLayout = getView().findViewById(R.id.loading_layout);
	}

	private void setupList() {
		computeScheduleType();
		imageOptions = ImageUtils.getDisplayOptions(getActivity());
		shifts = new ArrayList<ShiftTable>();
		adapter = createAdapter();
		adapter = createAdapter();
		shiftTable.setAdapter(adapter);
		shiftTable.setOnItemClickListener(this);
	}
	
	Handler handler = new DoctorInfoHandler(this);
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bindViews();
		setupList();
		// Both tasks run with their progress display turned off, and their results come back
		// through detailCallback and shiftCallback, which are created with this fragment.
		new DoctorDetailTask(getActivity(), expertId, detailCallback).setShowProgress(false).execute();
		new ShiftTableTask(getActivity(), hospDeptId, expertId, shiftType, shiftCallback).setShowProgress(false).execute();
		PalmHospitalApplication app = (PalmHospitalApplication) getActivity().getApplication();
		// The personal-info task is started, with no callback, only when the user is logged in and
		// the application reports that a refresh is needed.
		if (mStub.isLoggedIn() && app.needRefreshPersonalInfo()) {
			new GetPersonalInfoTask(getActivity(), null).execute();
		}
	}

	boolean detailLoaded = false;
	
	boolean shiftsLoaded = false;
	
	Callback<DoctorDetailEntity> detailCallback = new DoctorDetailCallback(this);

	protected Callback<List<ShiftTable>> shiftCallback = new ShiftListCallback(this);
	
	/**
	 * Shows the info layout and fills it from detail. With no detail yet, only the introduction
	 * and specialty fields get the placeholder text, and the other views keep what they held.
	 */
	public void refreshDoctorInfo() {
		infoLayout.setVisibility(View.VISIBLE);
		if (detail != null) {
			String intro = detail.getIntro();
			// A null, empty or whitespace-only introduction gets the placeholder; any other text
			// is parsed as HTML, so tags in it are rendered rather than shown.
			if (intro == null || intro.trim().length() <= 0) {
				introContent.setText("暂无介绍");
			} else {
				introContent.setText(Html.fromHtml(intro));
			}
			String goodAtText = detail.getGoodAt();
			if(goodAtText == null || goodAtText.trim().length() <= 0) {
				goodAt.setText("暂无介绍");
			} else {
				goodAt.setText(Html.fromHtml(goodAtText));
			}
			doctorName.setText(detail.getName());
			StringBuilder hospital = new StringBuilder();
			// Hospital and department names are joined by one space; a null name is appended by
			// StringBuilder as the text null.
			hospitalName.setText(hospital.append(detail.getHospitalName())
					.append(" ").append(detail.getDeptName()).toString());
			academicTitle.setText(detail.getAcademicTitle());
			techTitle.setText(detail.getTechTitle());
			ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader.displayImage(detail.getPhotoUrl(), doctorImage,
					imageOptions);
		} else {
			introContent.setText("暂无介绍");
			goodAt.setText("暂无介绍");
		}
	}

	protected BaseListAdapter<ShiftTable> createAdapter() {
		return new ShiftTableAdapter(getActivity(), shifts);
	}


	/**
	 * Maps shiftType 0 and 1 to 1 and every other value to 2; DoctorListFragment sends 0, 1 or 3,
	 * so 3 gives 2. openOrder later overwrites this result using the shift's start time.
	 */
	private void computeScheduleType() {
		if (shiftType == 0) {
			scheduleType = 1;
		} else if (shiftType == 1) {
			scheduleType = 1;
		} else {
			scheduleType = 2;
		}
	}

	public void setExpertId(String expertId) {
		this.expertId = expertId;
	}

	public void setHospDeptId(String hospDeptId) {
		this.hospDeptId = hospDeptId;
	}

	public void setShiftType(int shiftType) {
		this.shiftType = shiftType;
	}

	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		// A logged-out user is sent to the login screen and nothing is booked.
		if (!mStub.isLoggedIn()) {
			startActivity(LoginActivity.createIntent(getActivity()));
		} else {
			ShiftTable shift = shifts.get(position);
			// Only an AVAILABLE shift can be booked; any other status shows a toast built by
			// statusMessage.
			if (shift.getStatus() == Status.AVAILABLE) {
				PalmHospitalApplication app = (PalmHospitalApplication) getActivity().getApplication();
				PersonalInfo person = app.getPersonalInfo();
				// getPersonalInfo() must return non-null here for a logged-in user. An unverified
				// user goes to real-name verification, with their current real name, instead of
				// the order screen.
				if (person.isRealNameVerified()) {
					openOrder(shift);
				} else {
	        		startActivity(RealNameVerifyActivity.createIntent(getActivity(), person.getRealName(), 2));
				}
			} else {
				ToastUtils.show(getActivity(), statusMessage(shift.getStatus()));
			}

		}
	}
	
	private String statusMessage(Status status) {
		// FULL has its own message; every other status that reaches here, meaning any
		// non-AVAILABLE one, shares the second message.
		return status == Status.FULL ? getString(R.string.schedule_is_full)
				: getString(R.string.schedule_is_invaliable);
	}

	protected  void openOrder(ShiftTable shift) {
		if(scheduleType == 2 || scheduleType == 1 || scheduleType == 0) {
    		Date now = new Date();
			Date startTime = shift.getStartTime();
			// A shift starting later than now books with type 1, and one whose start is now or
			// past uses 2. For example, a shift starting tomorrow sends 1 to the order screen,
			// whatever computeScheduleType set.
			if(startTime.after(now)) {
				scheduleType = 1;
			} else {
				scheduleType = 2;
			}
            startActivity(OrderForGuahaoActivity.createIntent(getActivity(), shift, detail, scheduleType,hospDeptId));
    	} else {
    		ToastUtils.show(getActivity(), "跳转的type不明确");
    	}
	}
	
}
