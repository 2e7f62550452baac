/*
 * Serves as the hub of the navigation section. It shows the hospital's name, type, address, phone
 * and icon from the application object, and routes taps to the map, nearby search, in-building
 * floor navigation and hospital introduction screens. The hospital detail is read twice: once
 * through the injected Application to decide whether floor navigation is offered, and once through
 * getApplication to fill the header. It therefore must be set on the application before this
 * screen starts. onClick dispatches on view id and ignores ids it does not know.
 */
package com.talvetor.palmHospital.navigation;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.common.util.ImageUtils;
import com.talvetor.palm.guangdongzhongyiyuan.R;
import com.talvetor.palm.guangdongzyy.application.PalmHospitalApplication;
import com.talvetor.server.entity.HospitalDetailEntity;

public class HospitalNavigationActivity extends BaseActivity implements
        OnClickListener {

    /**
     * Injected; cast to PalmHospitalApplication in initViews to read the hospital detail.
     */
    @Inject
    private Application mApplication;

    private View floorNavLayout;
    private Button mapNavButton;
    private Button floorNavButton;
    private Button nearbyNavButton;
    private ImageView iconView;
    private TextView addressView;
    private TextView phoneView;
    private TextView nameView;
    private TextView typeView;

    private void initViews() {
        setContentView(R.layout.navigation_activity);
        floorNavLayout = findViewById(R.id.floor_navigation_layout);
        mapNavButton = (Button) findViewById(R.id.mapNavigationBtn);
        floorNavButton = (Button) findViewById(R.id.floorNavigationBtn);
        nearbyNavButton = (Button) findViewById(R.id.nearbyNavigationBtn);
        addressView = (TextView) findViewById(R.id.hospital_address);
        phoneView = (TextView) findViewById(R.id.hospital_phone);
        iconView = (ImageView) findViewById(R.id.hospital_icon);
        nameView = (TextView) findViewById(R.id.hospital_name);
        typeView = (TextView) findViewById(R.id.hospital_type);

        // The floor navigation block is hidden unless the hospital name contains this fixed
        // substring, so hospitals whose name lacks it get no floor navigation entry.
        if (!((PalmHospitalApplication) mApplication).getHospitalDetail().getName()
                .contains("总院")) {
            // GONE removes the block from layout entirely, so the views below move up into its
            // space.
            floorNavLayout.setVisibility(View.GONE);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setupActionBar();
        loadHospital();
    }

    private void loadHospital() {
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
        ImageLoader.getInstance().displayImage(hospital.getIconUrl(), iconView, options);
    }

    private void setupActionBar() {
        ActionBarHelper.initActionBar(this, getActionBar(), R.string.hospitalNavigation);
    }

    @Override
    public void onClick(View v) {
        // Every click id is logged at error level before dispatch.
        Log.e(getClass().getSimpleName(), "view getId(): " + v.getId());
        int viewId = v.getId();

        if (viewId == R.id.mapNavigationBtn) {
            // Load type 0 opens plain map navigation and load type 1 opens the nearby search;
            // MapNavigationActivity picks its title and search bar from this value.
            startActivity(MapNavigationActivity.newIntent(this, 0));
        } else if (viewId == R.id.floorNavigationBtn) {
            // Opens the tabbed in-building navigation, reachable only while the floor navigation
            // block is visible.
            startActivity(new Intent(this, InternalNavigationActivity.class));
        } else if (viewId == R.id.nearbyNavigationBtn) {
            startActivity(MapNavigationActivity.newIntent(this, 1));
        } else if (viewId == R.id.hospital_info_layout) {
            // A tap anywhere on the hospital info area opens the introduction screen.
            startActivity(new Intent(this, BriefIntrodutionActivity.class));
        } else if (viewId == R.id.actionbar_home_btn) {
            finish();
        }
    }
}
