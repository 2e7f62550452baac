package com.talvetor.palmHospital.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Gallery;

/**
 * A Gallery whose selected ZoomImageView gets every touch, in its own coordinates, to pan and
 * zoom. A touch that goes down and up with one finger and without moving past the touch slop is a
 * tap: it goes to the OnTouchClickListener with the image view and the event in the image view's
 * coordinates. Over any other child the Gallery behaves as usual.
 */
@SuppressWarnings("deprecation")
public class MyGallery extends Gallery {

	private OnTouchClickListener onTouchClickListener;
	private float downX;
	private float downY;
	private boolean tapping;

	public MyGallery(Context context) {
		super(context);
	}

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnTouchClickListener(OnTouchClickListener listener) {
		onTouchClickListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		View child = getSelectedView();
		if (!(child instanceof ZoomImageView)) {
			return super.dispatchTouchEvent(ev);
		}
		MotionEvent local = MotionEvent.obtain(ev);
		local.offsetLocation(getScrollX() - child.getLeft(), getScrollY() - child.getTop());
		child.dispatchTouchEvent(local);

		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			tapping = true;
			break;
		case MotionEvent.ACTION_MOVE:
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			if (Math.abs(ev.getX() - downX) > slop || Math.abs(ev.getY() - downY) > slop) {
				tapping = false;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (tapping && onTouchClickListener != null) {
				tapping = false;
				// The listener may keep the event, so it is not recycled.
				onTouchClickListener.onTouchClick(child, local);
				return true;
			}
			break;
		default:
			// a second finger or a cancel
			tapping = false;
			break;
		}
		local.recycle();
		return true;
	}
}
