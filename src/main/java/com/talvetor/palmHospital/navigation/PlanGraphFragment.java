/*
 * Shows one floor plan image inside a MyGallery. newInstance stores the floor name and the screen
 * info as arguments, and onViewCreated reads them back to build a one-image adapter. The adapter
 * is sized to the screen, with the status bar and title bar taken off the top. Taps on the
 * zoomable image are only logged. The adapter is kept across view rebuilds and released in
 * onDestroy.
 */
package com.talvetor.palmHospital.navigation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.talvetor.palm.guangdongzhongyiyuan.R;
import com.talvetor.palmHospital.navigation.entry.Image;
import com.talvetor.palmHospital.navigation.entry.ScreenInfo;
import com.talvetor.palmHospital.view.ImageAdapter;
import com.talvetor.palmHospital.view.MyGallery;
import com.talvetor.palmHospital.view.OnTouchClickListener;
import com.talvetor.palmHospital.view.ZoomImageView;

import java.util.ArrayList;

import roboguice.fragment.RoboFragment;

public class PlanGraphFragment extends RoboFragment implements OnTouchClickListener {
	private ScreenInfo screenInfo;
	private MyGallery gallery;
	private String floorInfo;
	private ImageAdapter adapter;

	public PlanGraphFragment() {
	}

	public static Fragment newInstance(String floorInfo,
			ScreenInfo screenInfo, int graphIndex) {
		Fragment fragment = new PlanGraphFragment();
		Bundle args = new Bundle();
		// These keys must match the ones read back in onViewCreated.
		args.putSerializable("screen_info", screenInfo);
		// A String is Serializable, so putSerializable accepts it.
		args.putSerializable("floor_info", floorInfo);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.navigation_plangragh_fragment,
				container, false);

		gallery = (MyGallery) view.findViewById(R.id.hospitalGallery);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The fragment must be created through newInstance, because screenInfo is dereferenced a
		// few lines below and would otherwise be null.
		if (getArguments() != null) {
			screenInfo = (ScreenInfo) getArguments().get("screen_info");
			floorInfo = (String) getArguments().get("floor_info");
			floorInfo = (String) getArguments().get("floor_info");
		}

		// The adapter is nulled only in onDestroy, so a rebuilt view reuses it instead of building
		// the image list again.
		if (adapter == null) {
			adapter = new ImageAdapter(getActivity(), buildImageList());
		}
		adapter.setScreenSize(screenInfo.getWidth(), screenInfo.getHeight());
		// The offset is the two bar heights added together; for example, 25 + 48 gives 73 pixels.
		adapter.setTopOffset(screenInfo.getStatusBarHeight() + screenInfo.getTitleBarHeight());

		gallery.setVerticalFadingEdgeEnabled(false);
		gallery.setHorizontalFadingEdgeEnabled(false);
		gallery.setAdapter(adapter);
		gallery.setOnTouchClickListener(this);
	}

	private ArrayList<Image> buildImageList() {
		ArrayList<Image> images = new ArrayList<Image>();
		Image image = createFloorImage(floorInfo);
		images.add(image);
		return images;
	}

	/**
	 * A floor of "2F" gives "2F.png"; a null floor gives "null.png" through string concatenation.
	 */
	private Image createFloorImage(String floor) {
		Image image = new Image();
		image.setId(0);
		image.setFileName(floor+".png");
		return image;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		gallery.destroyDrawingCache();
		Log.d(getTag(), "onDestroyView");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The adapter is released here and not in onDestroyView, to match the reuse in
		// onViewCreated.
		adapter.release();
		adapter = null;
		Log.d(getTag(), "onDestroy");
	}

	@Override
	public void onTouchClick(View view, MotionEvent ev) {
		// Nothing is done with the tap beyond writing the raw event and the view's scale and point
		// to the log.
		if (view instanceof ZoomImageView) {
			String info = "/"+ev.getX()+"/"+ev.getXPrecision()+"/"+ev.getY()+"/"+ev.getYPrecision();
			ZoomImageView imageView = (ZoomImageView) view;
			Log.e("xx", imageView.getPointX()+"/"+imageView.getPointY());
			Log.e("xx", imageView.getScaleRate()+"");
			Log.e("xx", info);
			Log.e("xx", imageView.getScale()+"");

			
		}
	}
}
