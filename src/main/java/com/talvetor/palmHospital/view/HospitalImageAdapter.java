package com.talvetor.palmHospital.view;

import android.content.Context;

import java.util.List;

/**
 * ImageAdapter for the whole-hospital plan: the image starts fitted whole in the view, so every
 * region of the plan can be tapped without panning first.
 */
public class HospitalImageAdapter extends ImageAdapter {

	public HospitalImageAdapter(Context context, List<?> images) {
		super(context, images);
	}

	@Override
	protected boolean fitsWidth() {
		return false;
	}
}
