package com.talvetor.palmHospital.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.talvetor.palmHospital.navigation.entry.Image;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Gallery adapter: one ZoomImageView per image, decoded from the app's assets. Each item is an
 * navigation Image whose getFileName() names the asset.
 * A view is the screen's width by the screen's height less the top offset; until setScreenSize
 * is called it fills the gallery. The image starts as wide as the view (see fitsWidth).
 * Bitmaps are decoded once and kept until release().
 */
@SuppressWarnings("deprecation")
public class ImageAdapter extends BaseAdapter {

	private static final String TAG = "ImageAdapter";

	protected final Context context;
	private final List<?> images;
	private Bitmap[] bitmaps;
	private int screenWidth;
	private int screenHeight;
	private int topOffset;

	public ImageAdapter(Context context, List<?> images) {
		this.context = context;
		this.images = images;
		this.bitmaps = new Bitmap[images.size()];
	}

	public void setScreenSize(int width, int height) {
		screenWidth = width;
		screenHeight = height;
	}

	/** Height above the gallery (status bar and title bar), taken off the view's height. */
	public void setTopOffset(int offset) {
		topOffset = offset;
	}

	/** Recycles the decoded bitmaps; the views shown so far must not be drawn again. */
	public void release() {
		for (int i = 0; i < bitmaps.length; i++) {
			if (bitmaps[i] != null) {
				bitmaps[i].recycle();
				bitmaps[i] = null;
			}
		}
	}

	/** True: the image starts as wide as the view. False: the whole image fits in the view. */
	protected boolean fitsWidth() {
		return true;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ZoomImageView view = convertView instanceof ZoomImageView
				? (ZoomImageView) convertView : new ZoomImageView(context);
		int width = screenWidth > 0 ? screenWidth : ViewGroup.LayoutParams.MATCH_PARENT;
		int height = screenHeight > 0 ? screenHeight - topOffset
				: ViewGroup.LayoutParams.MATCH_PARENT;
		view.setLayoutParams(new Gallery.LayoutParams(width, height));
		view.setFitWidth(fitsWidth());
		Bitmap bitmap = getBitmap(position);
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		} else {
			view.setImageDrawable(null);
		}
		return view;
	}

	private Bitmap getBitmap(int position) {
		if (bitmaps[position] == null) {
			String fileName = ((Image) images.get(position)).getFileName();
			InputStream in = null;
			try {
				in = context.getAssets().open(fileName);
				bitmaps[position] = BitmapFactory.decodeStream(in);
			} catch (IOException e) {
				Log.w(TAG, "cannot read asset " + fileName, e);
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException ignored) {
					}
				}
			}
		}
		return bitmaps[position];
	}
}
