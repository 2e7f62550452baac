/*
 * Shows the hospital overview or a floor plan in a MyGallery, and turns taps on the overview into
 * block selections. A tap is mapped to a fraction of the image and tested against three fixed
 * rectangles, each of which opens the floor list for one block. The fragment also shows the last
 * search result kept in the "plan_search_result" preferences. That result is looked up by name in
 * the cached PlanEntity, and the delete button clears it.
 */
package com.talvetor.palmHospital.navigation;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.palm.guangdongzhongyiyuan.R;
import com.talvetor.palmHospital.navigation.entry.Image;
import com.talvetor.palmHospital.navigation.entry.ScreenInfo;
import com.talvetor.palmHospital.view.HospitalImageAdapter;
import com.talvetor.palmHospital.view.ImageAdapter;
import com.talvetor.palmHospital.view.MyGallery;
import com.talvetor.palmHospital.view.OnTouchClickListener;
import com.talvetor.palmHospital.view.ZoomImageView;

import java.util.ArrayList;

import roboguice.fragment.RoboFragment;

public class PlanGraphHospitalFragment extends RoboFragment implements OnTouchClickListener {
	private PlanEntity plan;
	private ImageAdapter adapter;
	private MyGallery gallery;
	private TextView deptNameText;
	private TextView floorNameText;
	/**
	 * Null means no search result, and the result panel is hidden.
	 */
	private PlanEntity.Dept selectedDept;
	private View deleteButton;
	private View searchResultView;
	/**
	 * Stays 0 when no argument is given, which selects the hospital overview adapter.
	 */
	private int graphIndex;
	private ScreenInfo screenInfo;

	public PlanGraphHospitalFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.navigation_plangragh_hospital_fragment,
				container, false);

		gallery = (MyGallery) view.findViewById(R.id.hospitalGallery);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Can be null if the plan JSON failed to parse; it is used only when both saved names
		// exist.
		plan = PlanLoader.getPlan(getActivity());

		if (getArguments() != null) {
			screenInfo = (ScreenInfo) getArguments().get("screen_info");
			// The key is spelled "gragh_index", and callers must use that spelling.
			graphIndex = getArguments().getInt("gragh_index");
		}

		if (adapter == null) {
			if (graphIndex == 0) {
				adapter = new HospitalImageAdapter(getActivity(), buildImageList());
			} else {
				adapter = new ImageAdapter(getActivity(), buildImageList());
			}
		}

		// screenInfo comes only from the arguments, so arguments are required.
		adapter.setScreenSize(screenInfo.getWidth(), screenInfo.getHeight());
		adapter.setTopOffset(screenInfo.getStatusBarHeight() + screenInfo.getTitleBarHeight());

		gallery.setVerticalFadingEdgeEnabled(false);
		gallery.setHorizontalFadingEdgeEnabled(false);
		gallery.setAdapter(adapter);
		gallery.setOnTouchClickListener(this);

		searchResultView = view.findViewById(R.id.itemSearchResult);
		deleteButton = view.findViewById(R.id.btnDelete);
		deptNameText = (TextView) view.findViewById(R.id.textDept);
		floorNameText = (TextView) view.findViewById(R.id.textFloorName);
		deleteButton.setOnClickListener(new DeleteButtonListener(this));
		// The stored result is restored before the view is updated, so the panel reflects it on
		// first display.
		restoreSearchResult();
		updateSearchResultView();

	}

	final void resetSearch() {
		// Clears the whole preferences file, not just the two keys, and commit writes
		// synchronously.
		getActivity()
				.getSharedPreferences("plan_search_result", Context.MODE_PRIVATE)
				.edit().clear().commit();
		selectedDept = null;
		updateSearchResultView();
	}

	private void restoreSearchResult() {
		SharedPreferences sp = getActivity().getSharedPreferences(
				"plan_search_result", Context.MODE_PRIVATE);
		String savedDeptName = sp.getString("dept-name", null);
		String savedFloorName = sp.getString("floor-name", null);
		// Both names must be present; a lone dept name or floor name is ignored.
		if (savedDeptName != null && savedFloorName != null) {
			// Partial dept-name match with an exact floor name, and it may return null, which
			// leaves the panel hidden.
			selectedDept = plan.findDept(savedDeptName, savedFloorName);
		}
	}

	private void updateSearchResultView() {
		if (selectedDept == null) {
			searchResultView.setVisibility(View.GONE);
		} else {
			searchResultView.setVisibility(View.VISIBLE);
			deptNameText.setText(selectedDept.getName());
			floorNameText.setText(selectedDept.getFloorName());
		}
	}

	private ArrayList<Image> buildImageList() {
		ArrayList<Image> images = new ArrayList<Image>();
		Image image = createFloorImage(graphIndex);
		images.add(image);
		return images;
	}

	/**
	 * An index of 2 gives "floor2.jpg", and index 0 gives the overview image "floor0.jpg".
	 */
	private Image createFloorImage(int index) {
		Image image = new Image();
		image.setId(0);
		image.setFileName("floor" + index + ".jpg");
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
		adapter.release();
		adapter = null;
		Log.d(getTag(), "onDestroy");
	}

	@Override
	public void onTouchClick(View view, MotionEvent ev) {
		// Each block takes four floats: left and top, then right and bottom, as fractions of the
		// image width and height. So block k uses indexes 4k to 4k+3.
		Float[] mBlock = new Float[] {
				// 北
				0.40954775f, 0.09859155f, // left-top
				0.7839196f, 0.3028169f, // right-bottom
				// 西
				0.17336683f, 0.6079812f, // left-top
				0.42964825f, 0.7370892f, // right-bottom
				// 东
				0.58542717f, 0.5516432f, // left-top
				0.74371856f, 0.73239434f, // right-bottom
		};

		if (view instanceof ZoomImageView) {
			ZoomImageView imageView = (ZoomImageView) view;
			int offsetX = gallery.getScrollX() - imageView.getLeft();
			int offsetY = gallery.getScrollY() - imageView.getTop();

			// 获取点击坐标点
			PointF tapPoint = mapToImagePoint(imageView, ev);
			// Strict comparisons leave edge points unmatched. No two rectangles overlap, so at
			// most one activity starts per tap. For example, a tap at (0.6, 0.2) lies in the first
			// rectangle and opens the north block.
			if (tapPoint.x > mBlock[0] && tapPoint.x < mBlock[2] && tapPoint.y > mBlock[1]
					&& tapPoint.y < mBlock[3]) {
				Log.e("xxx", "方块1");
				Intent intent = FloorsListActivity.newIntent(getActivity(),
						"block_north_floors");
				startActivity(intent);
			}
			if (tapPoint.x > mBlock[4] && tapPoint.x < mBlock[6] && tapPoint.y > mBlock[5]
					&& tapPoint.y < mBlock[7]) {
				Log.e("xxx", "方块2");
				Intent intent = FloorsListActivity.newIntent(getActivity(),
						"block_west_floors");
				startActivity(intent);
			}
			if (tapPoint.x > mBlock[8] && tapPoint.x < mBlock[10] && tapPoint.y > mBlock[9]
					&& tapPoint.y < mBlock[11]) {
				Log.e("xxx", "方块3");
				Intent intent = FloorsListActivity.newIntent(getActivity(),
						"block_east_floors");
				startActivity(intent);
			}

			// the two offsets cancel each other out
			ev.offsetLocation(offsetX, offsetY);
			ev.offsetLocation(-offsetX, -offsetY);
		}
	}

	/**
	 * 触摸点映射到组件的图片上
	 */
	private PointF mapToImagePoint(ZoomImageView view, MotionEvent ev) {
		// MotionEvent getX and getY are relative to the tapped view.
		float[] point = new float[2];
		point[0] = ev.getX();
		point[1] = ev.getY();

		// The image matrix maps image pixels to view pixels, and its inverse maps the tap back
		// into image pixels.
		Matrix imageMatrix = view.getImageMatrix();

		if (imageMatrix != null) {
			Matrix inverse = new Matrix();
			// When the matrix cannot be inverted, the point stays in view coordinates.
			if (imageMatrix.invert(inverse)) {
				// from view to image pixels
				inverse.mapPoints(point);
			}
		}

		// For example, an image 1000 pixels wide with x = 600 gives 0.6; a zero width gives
		// Infinity or NaN rather than an exception.
		point[0] = point[0] / view.getImageWidth();
		point[1] = point[1] / view.getImageHeight();

		return new PointF(point[0], point[1]);
	}

}
