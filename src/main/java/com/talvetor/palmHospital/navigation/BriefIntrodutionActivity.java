/*
 * Shows a read-only profile of the hospital held by the application object: name, type, address,
 * phone, icon and an HTML introduction. onCreate first inflates the layout and looks up the views.
 * It then hides the next-item arrow and titles the action bar, and binds the data last, because
 * bindHospital writes into the view fields that initViews fills. A tap on the action bar home
 * button closes the screen through onClick.
 */
package com.talvetor.palmHospital.navigation;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.common.util.ImageUtils;
import com.talvetor.palm.guangdongzhongyiyuan.R;
import com.talvetor.palm.guangdongzyy.application.PalmHospitalApplication;
import com.talvetor.server.entity.HospitalDetailEntity;

public class BriefIntrodutionActivity extends BaseActivity implements OnClickListener{

	private ImageView iconView;
	private ImageView nextItemView;
	private TextView addressView;
	private TextView phoneView;
	private TextView nameView;
	private TextView typeView;
	private TextView introView;

	private void initViews() {
		setContentView(R.layout.navigation_briefintroduce_activity);

		addressView = (TextView) findViewById(R.id.hospital_address);
		phoneView = (TextView) findViewById(R.id.hospital_phone);
		iconView = (ImageView) findViewById(R.id.hospital_icon);
		nameView = (TextView) findViewById(R.id.hospital_name);
		typeView = (TextView) findViewById(R.id.hospital_type);
		introView = (TextView) findViewById(R.id.hospitalInfoTxt);
		nextItemView = (ImageView) findViewById(R.id.next_item);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before loadHospital, since bindHospital dereferences every view field and they
		// stay null until setContentView and the lookups have run.
		initViews();
		setupNextItem();
		loadHospital();
	}

	private void loadHospital() {
		// The cast assumes the running Application is PalmHospitalApplication. The detail comes
		// from it rather than from the intent, and a null detail would make bindHospital throw
		// NullPointerException.
		HospitalDetailEntity hospital = ((PalmHospitalApplication) getApplication())
				.getHospitalDetail();
		bindHospital(hospital);
	}

	private void bindHospital(HospitalDetailEntity hospital) {
		nameView.setText(hospital.getName());
		typeView.setText(hospital.getType());
		addressView.setText(hospital.getAddress());
		phoneView.setText(hospital.getPhone());
		
		DisplayImageOptions options = ImageUtils.getDisplayOptions(this);
		// The icon is fetched asynchronously through the image loader singleton, using the shared
		// display options, and shown in iconView when it arrives.
		ImageLoader.getInstance().displayImage(
				hospital.getIconUrl(), iconView, options);

		// The introduction is parsed as HTML so its markup renders as styled text instead of raw
		// tags.
		introView.setText(Html.fromHtml(hospital.getIntroduction()));

	}

	private void setupNextItem() {
		// INVISIBLE rather than GONE hides the arrow but keeps its space in the layout.
		nextItemView.setVisibility(View.INVISIBLE);
		setupActionBar();
	}

	private void setupActionBar() {
		ActionBarHelper.initActionBar(this, getActionBar(), 
				R.string.hospitalSummary);
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();

		switch (viewId) {
		case R.id.actionbar_home_btn:
			finish();
			break;

		default:
			break;
		}

	}
}
