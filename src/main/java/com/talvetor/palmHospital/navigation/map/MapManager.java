package com.talvetor.palmHospital.navigation.map;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Holds the map engine for the process and sets up map views, the hospital marker and POI
 * searches for the navigation screens.
 * <p>
 * Order of use: {@link #init(Context, MapGeneralListener)} before the layout holding the
 * MapView is inflated, then {@link #initMapView(MapView, MKMapViewListener)}, then
 * {@link #addMarker(GeoPoint, Drawable, String)}.
 */
public class MapManager {

	private static final String MAP_KEY = "palmHospital-navigation-map";

	private static final float DEFAULT_ZOOM = 16f;

	private static MapManager instance = null;

	private BMapManager engine = null;
	private MapGeneralListener generalListener = null;
	private MapView mapView = null;
	private ItemizedOverlay<OverlayItem> markerOverlay = null;

	public static synchronized MapManager getInstance() {
		if (instance == null) {
			instance = new MapManager();
		}
		return instance;
	}

	private MapManager() {
	}

	/**
	 * Starts the engine once per process; engine errors go to the listener given last.
	 */
	public void init(Context context, MapGeneralListener listener) {
		generalListener = listener;
		if (engine != null) {
			return;
		}
		engine = new BMapManager(context.getApplicationContext());
		engine.init(MAP_KEY, new MKGeneralListener() {

			@Override
			public void onGetNetworkState(int iError) {
				if (generalListener != null) {
					generalListener.onGetNetworkState(iError);
				}
			}

			@Override
			public void onGetPermissionState(int iError) {
				if (generalListener != null) {
					generalListener.onGetPermissionState(iError);
				}
			}
		});
	}

	/**
	 * Registers the view's listener (onMapLoadFinish follows once the map is loaded) and sets the
	 * default zoom. Drops the marker of any earlier map view.
	 */
	public void initMapView(MapView view, MKMapViewListener listener) {
		mapView = view;
		markerOverlay = null;
		view.regMapViewListener(engine, listener);
		view.getController().setZoom(DEFAULT_ZOOM);
	}

	/**
	 * Puts a single marker on the map view and centres the map on it. The caller refreshes the view.
	 */
	public void addMarker(GeoPoint point, Drawable marker, String title) {
		if (mapView == null) {
			throw new IllegalStateException("initMapView must be called before addMarker");
		}
		if (markerOverlay != null) {
			mapView.getOverlays().remove(markerOverlay);
		}
		markerOverlay = new ItemizedOverlay<OverlayItem>(marker, mapView);
		markerOverlay.addItem(new OverlayItem(point, title, title));
		mapView.getOverlays().add(markerOverlay);
		mapView.getController().setCenter(point);
	}

	/**
	 * The overlay holding the marker of {@link #addMarker(GeoPoint, Drawable, String)}, or null.
	 */
	public ItemizedOverlay<OverlayItem> getMarkerOverlay() {
		return markerOverlay;
	}

	/**
	 * A search whose answers go to listener.
	 */
	public MKSearch createSearch(final PoiSearchListener listener) {
		MKSearch search = new MKSearch();
		search.init(engine, new MKSearchListener() {

			@Override
			public void onGetPoiResult(MKPoiResult result, int type, int iError) {
				listener.onGetPoiResult(result, type, iError);
			}

			@Override
			public void onGetPoiDetailSearchResult(int type, int iError) {
				listener.onGetPoiDetailSearchResult(type, iError);
			}
		});
		return search;
	}

}
