package com.talvetor.palmHospital.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An image that one finger pans and two fingers zoom, drawn through its image matrix. It starts
 * with the whole image fitted in the view and centred, or, after setFitWidth(true), with the image
 * as wide as the view and its top at the top. Zoom stays between that start scale and four times
 * it, and the image is kept over the view.
 */
public class ZoomImageView extends ImageView {

	private static final float MAX_ZOOM = 4f;
	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;

	private final Matrix matrix = new Matrix();
	private boolean fitWidth;
	private float baseScale = 1f;
	private int mode = NONE;
	private float lastX;
	private float lastY;
	private float lastDistance;
	private float pointX;
	private float pointY;

	public ZoomImageView(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
	}

	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	void setFitWidth(boolean fitWidth) {
		this.fitWidth = fitWidth;
		resetMatrix();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// The super constructor can get here before the fields are set.
		if (matrix != null) {
			resetMatrix();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		resetMatrix();
	}

	private void resetMatrix() {
		int dw = getImageWidth();
		int dh = getImageHeight();
		int vw = getWidth();
		int vh = getHeight();
		if (dw <= 0 || dh <= 0 || vw <= 0 || vh <= 0) {
			return;
		}
		float scale = (float) vw / dw;
		if (!fitWidth) {
			scale = Math.min(scale, (float) vh / dh);
		}
		baseScale = scale;
		matrix.reset();
		matrix.setScale(scale, scale);
		keepInView();
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mode = DRAG;
			lastX = ev.getX();
			lastY = ev.getY();
			float[] point = new float[] { lastX, lastY };
			Matrix inverse = new Matrix();
			if (matrix.invert(inverse)) {
				inverse.mapPoints(point);
			}
			pointX = point[0];
			pointY = point[1];
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			lastDistance = distance(ev);
			mode = lastDistance > 10f ? ZOOM : NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
				matrix.postTranslate(ev.getX() - lastX, ev.getY() - lastY);
				lastX = ev.getX();
				lastY = ev.getY();
			} else if (mode == ZOOM && ev.getPointerCount() > 1) {
				float distance = distance(ev);
				if (distance > 10f) {
					float scale = getScale();
					float target = Math.max(baseScale,
							Math.min(baseScale * MAX_ZOOM, scale * distance / lastDistance));
					matrix.postScale(target / scale, target / scale,
							(ev.getX(0) + ev.getX(1)) / 2, (ev.getY(0) + ev.getY(1)) / 2);
					lastDistance = distance;
				}
			}
			keepInView();
			setImageMatrix(matrix);
			break;
		default:
			// Lifting any finger ends the gesture until the next down.
			mode = NONE;
			break;
		}
		return true;
	}

	private static float distance(MotionEvent ev) {
		if (ev.getPointerCount() < 2) {
			return 0f;
		}
		float dx = ev.getX(0) - ev.getX(1);
		float dy = ev.getY(0) - ev.getY(1);
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	/**
	 * Centres the image on an axis where it is smaller than the view; otherwise leaves no gap at
	 * either edge. With fitWidth a tall image starts at its top.
	 */
	private void keepInView() {
		RectF rect = new RectF(0, 0, getImageWidth(), getImageHeight());
		matrix.mapRect(rect);
		float dx = 0;
		float dy = 0;
		if (rect.width() <= getWidth()) {
			dx = (getWidth() - rect.width()) / 2 - rect.left;
		} else if (rect.left > 0) {
			dx = -rect.left;
		} else if (rect.right < getWidth()) {
			dx = getWidth() - rect.right;
		}
		if (rect.height() <= getHeight()) {
			dy = (getHeight() - rect.height()) / 2 - rect.top;
		} else if (rect.top > 0) {
			dy = -rect.top;
		} else if (rect.bottom < getHeight()) {
			dy = getHeight() - rect.bottom;
		}
		matrix.postTranslate(dx, dy);
	}

	/** X of the last touch-down, in image pixels. */
	public float getPointX() {
		return pointX;
	}

	/** Y of the last touch-down, in image pixels. */
	public float getPointY() {
		return pointY;
	}

	/** Current scale of the image pixels on screen. */
	public float getScale() {
		float[] values = new float[9];
		matrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	/** Current scale against the start scale: 1 before any zoom. */
	public float getScaleRate() {
		return getScale() / baseScale;
	}

	/** Width of the image in pixels, 0 without an image. */
	public int getImageWidth() {
		Drawable drawable = getDrawable();
		return drawable == null ? 0 : Math.max(0, drawable.getIntrinsicWidth());
	}

	/** Height of the image in pixels, 0 without an image. */
	public int getImageHeight() {
		Drawable drawable = getDrawable();
		return drawable == null ? 0 : Math.max(0, drawable.getIntrinsicHeight());
	}
}
