/*
 * Shows the hospital on a map and, when started with load type 1, lets the user search for nearby
 * places of a few fixed kinds around it. onCreate sets up the map manager with this activity as
 * listener and reads the hospital from the application. It then inflates the views and sets the
 * title by load type. After that it sets up the map view with a hospital marker, creates the
 * search object and reveals the search bar for type 1. A progress dialog opened before loading or
 * searching is dismissed from the map and search callbacks, and the map view's lifecycle calls are
 * forwarded from the matching activity callbacks.
 */
package com.talvetor.palmHospital.navigation;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.mapapi.MKEvent;
import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.common.util.IntentBuilder;
import com.talvetor.common.util.ProgressDialogHelper;
import com.talvetor.palm.guangdongzhongyiyuan.R;
import com.talvetor.palm.guangdongzyy.application.PalmHospitalApplication;
import com.talvetor.palmHospital.navigation.map.MapGeneralListener;
import com.talvetor.palmHospital.navigation.map.MapManager;
import com.talvetor.palmHospital.navigation.map.PoiSearchListener;
import com.talvetor.palmHospital.navigation.map.PoiSearchOverlay;
import com.talvetor.server.entity.HospitalDetailEntity;

import roboguice.inject.InjectExtra;

public class MapNavigationActivity extends BaseActivity implements
		OnClickListener, MKMapViewListener, PoiSearchListener, MapGeneralListener {

	/**
	 * The type is stored through IntentBuilder.withLoadType. HospitalNavigationActivity passes 0
	 * for the plain map and 1 for nearby search, and every value other than 1 behaves like 0 here.
	 */
	public static Intent newIntent(Activity context, int type) {
		return new IntentBuilder(
				context, MapNavigationActivity.class)
				.withLoadType(type)
				.build();
	}
	
	/**
	 * A missing extra leaves 0, the plain map mode.
	 */
	@InjectExtra(value = "com.talvetor.palm.generalhospital.extra.MAP_LAOD_TYPE", optional = true)
	private int mapLoadType;

	private final String logTag = getClass().getSimpleName();

	/**
	 * Radius of the nearby search around the hospital point, passed as is to poiSearchNearBy.
	 */
	private final int searchRadius = 1000;

	private MapManager mapManager = null;
	private MKSearch search = null;

	private HospitalDetailEntity hospital = null;
	private MapView mapView;
	private RelativeLayout searchBar;

	private void initViews() {
		setContentView(R.layout.navigation_map_activity);
		mapView = (MapView) findViewById(R.id.bmapView);
		searchBar = (RelativeLayout) findViewById(R.id.nearbySearchBar);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before initViews, so the manager is set up before the layout holding the map view
		// is inflated.
		initMapManager();
		// Must precede initMap, which reads the hospital for the marker's coordinates and title.
		loadHospital();
		initViews();
		setupActionBar();
		initMap();
		initSearch();
		showSearchBar();
	}

	private void initMapManager() {
		// 初始化地图
		mapmManagerInit();
	}

	private void mapmManagerInit() {
		mapManager = 
				MapManager.getInstance();
		// Registers this activity for the manager's callbacks, such as network and permission
		// state.
		mapManager.init(this, this);
	}

	private void setupActionBar() {
		// Type 1 gets the nearby navigation title; any other value gets the map navigation title.
		if (mapLoadType == 1) {
			ActionBarHelper
					.initActionBar(
							this,
							getActionBar(), R.string.hospitalNearbyNavigation);
		} else {
			ActionBarHelper
					.initActionBar(
							this,
							getActionBar(), R.string.hospitalMapNavigation);
		}
	}

	private void loadHospital() {
		hospital = ((PalmHospitalApplication) getApplication()).getHospitalDetail();
	}

	private void initMap() {
		// 地图初始化

		ProgressDialogHelper.show(
				this, 
				getResources().getString(R.string.loading_data_ing));

		mapManager.initMapView(mapView, this);
		// The hospital marker sits at the point from getHospitalPoint and is labelled with the
		// hospital name.
		mapManager.addMarker(
				getHospitalPoint(),
				getResources().getDrawable(R.drawable.nav_turn_via_1),
				hospital.getName());
	}

	private void initSearch() {
		// Created with this activity as PoiSearchListener, so results come back through
		// onGetPoiResult and onGetPoiDetailSearchResult.
		search = mapManager.createSearch(this);
	}

	/**
	 * 获取医院坐标
	 * 
	 * @return
	 */
	private GeoPoint getHospitalPoint() {
		Log.e(logTag, "clon: " + hospital.getLongitude());
		Log.e(logTag, "clat: " + hospital.getLatitude());
		double lng = hospital.getLongitude();
		double lat = hospital.getLatitude();
		// Degrees become integer microdegrees, latitude first, e.g. latitude 23.1291 gives
		// 23129100; the int cast truncates toward zero.
		return new GeoPoint((int) (lat * 1e6), (int) (lng * 1e6));
	}

	/**
	 * 搜索周边POI
	 * 
	 * @param key
	 */
	private void searchPoi(final String key) {

		// Only load type 1 issues a search; the search buttons live in the search bar, which is
		// shown only for that type.
		switch (mapLoadType) {
		case 1:
			// The return value is only logged; results arrive asynchronously in onGetPoiResult.
			int result = search.poiSearchNearBy(key, getHospitalPoint(),
					searchRadius);
			Log.e(logTag, "search result: " + result);
			break;

		default:
			break;
		}
	}

	private void showSearchBar() {
		if (mapLoadType == 1) {
			// For other types the bar keeps whatever visibility the layout gives it.
			searchBar.setVisibility(View.VISIBLE);
		}
	}

 
	@Override
	protected void onPause() {
		// The map view is paused before the activity's own pause handling, and resumed the same
		// way below.
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// The map view is destroyed before super.onDestroy while the activity is still intact.
		mapView.destroy();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The map view writes its own state into the same bundle the activity saved into, and
		// restores from it below.
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mapView.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onClickMapPoi(MapPoi poi) {
		Log.e(logTag, "onClickMapPoi");
	}

	@Override
	public void onGetCurrentMap(Bitmap bitmap) {
		Log.e(logTag, "onGetCurrentMap");
	}

	@Override
	public void onMapAnimationFinish() {
	}

	@Override
	public void onMapLoadFinish() {
		Log.e(logTag, "Map Load Type: " + mapLoadType);
		// Redraws the map with the hospital marker added in initMap and closes the loading dialog
		// opened there.
		mapView.refresh();
		ProgressDialogHelper.dismiss();
	}

	@Override
	public void onMapMoveFinish() {
		Log.e(logTag, "onMapMoveFinish");
	}

	@Override
	public void onClick(View view) {
		int clickID = view.getId();
		Resources r = getResources();

		// Each of the four search buttons opens the loading dialog and then searches with its own
		// keyword string resource.
		if (clickID == R.id.durgStoreBtn) {
			ProgressDialogHelper.show(
					this, 
					getResources().getString(R.string.loading_data_ing));
			searchPoi(r.getString(R.string.map_navigotion_search_drug_store));
		} else if (clickID == R.id.bankSearchBtn) {
			ProgressDialogHelper.show(
					this, 
					getResources().getString(R.string.loading_data_ing));
			searchPoi(r.getString(R.string.map_navigotion_search_bank));
		} else if (clickID == R.id.hotelSearchBtn) {
			ProgressDialogHelper.show(
					this, 
					getResources().getString(R.string.loading_data_ing));
			searchPoi(r.getString(R.string.map_navigotion_search_hotel));
		} else if (clickID == R.id.gasStationSearchBtn) {
			ProgressDialogHelper.show(
					this, 
					getResources().getString(R.string.loading_data_ing));
			searchPoi(r.getString(R.string.map_navigotion_search_gas_satition));
		} else if (clickID != R.id.daohang && clickID == R.id.actionbar_home_btn) {
			finish();
		}
	}

	@Override
	public void onGetPoiResult(MKPoiResult result, int type, int iError) {
		Log.e(logTag, "onGetPoiResult");

		// Only an iError of 0 together with a non-null result counts as success; anything else
		// gets the error toast.
		if (iError == 0 && result != null) {
			if (result.getCurrentNumPois() > 0) {
				PoiSearchOverlay
						overlay = new 
								PoiSearchOverlay(this,
								mapView,
								search);

				overlay.setData(result.getAllPoi());

				// Clearing drops earlier search results. The hospital marker overlay is added back
				// before the new results so that it stays on the map.
				mapView.getOverlays().clear();
				mapView.getOverlays().add(mapManager.getMarkerOverlay());
				mapView.getOverlays().add(overlay);
				mapView.refresh();
				ProgressDialogHelper.dismiss();

			} else if (result.getCityListNum() > 0) {
				// 遍历所有城市信息
				String strInfo = getResources().getString(
						R.string.map_navigotion_toast_city_in);

				// When the keyword matched only in other cities, their names are joined with
				// commas between two fixed strings. For example, cities A and B give the prefix,
				// then A,B, and then the suffix, leaving a comma right before the suffix.
				for (int i = 0; i < result.getCityListNum(); i++) {
					strInfo += result.getCityListInfo(i).city;
					strInfo += ",";
				}

				strInfo += getResources().getString(
						R.string.map_navigotion_toast_city_hasresult);

				Toast.makeText(this, strInfo, Toast.LENGTH_LONG)
						.show();
				ProgressDialogHelper.dismiss();
				return;
			} else {
				// With neither POIs nor cities, the dialog is closed without any message.
				ProgressDialogHelper.dismiss();
			}

		} else {

			Toast.makeText(
							this,
							getResources()
									.getString(
											R.string.map_navigotion_toast_error),
							Toast.LENGTH_LONG).show();
			ProgressDialogHelper.dismiss();
		}

	}

	@Override
	public void onGetPoiDetailSearchResult(int type, int iError) {

		// A non-zero iError shows the error toast and zero shows the success toast; the dialog is
		// dismissed in both cases.
		if (iError != 0) {
			Toast.makeText(
							this,
							getResources()
									.getString(
											R.string.map_navigotion_toast_error),
							Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(
							this,
							getResources()
									.getString(
											R.string.map_navigotion_toast_succeed),
							Toast.LENGTH_SHORT).show();
		}
		ProgressDialogHelper.dismiss();
	}

	@Override
	public void onGetNetworkState(int iError) {

		// Only codes 2 and 3 get a toast; every code is logged and the dialog is dismissed
		// whatever the code.
		if (iError == 2) {
			Toast.makeText(
							this,
							getResources()
									.getString(
											R.string.map_navigotion_toast_netfail),
							Toast.LENGTH_LONG).show();

		} else if (iError == 3) {
			Toast.makeText(
					this,
					getResources().getString(
							R.string.map_navigotion_toast_check_error),
					Toast.LENGTH_LONG).show();
		}

		Log.e(logTag, "onGetNetworkState iError: " + iError);
		ProgressDialogHelper.dismiss();
	}

	@Override
	public void onGetPermissionState(int iError) {
		// A map key error is logged; the dialog is dismissed for any code.
		if (iError == MKEvent.ERROR_PERMISSION_DENIED) {
			Log.e(logTag, "Error BaiduMap Key!");

		}

		Log.e(logTag, "onGetPermissionState iError: " + iError);
		ProgressDialogHelper.dismiss();
	}

}
