package com.talvetor.palmHospital.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * A tap on an image shown by MyGallery. The event is in the coordinates of the tapped view.
 */
public interface OnTouchClickListener {

	void onTouchClick(View view, MotionEvent event);
}
