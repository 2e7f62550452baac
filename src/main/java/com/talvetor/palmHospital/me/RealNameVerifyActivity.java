package com.talvetor.palmHospital.me;

import android.app.Activity;
import android.content.Intent;

import com.talvetor.common.baseclass.BaseActivity;

import roboguice.inject.InjectExtra;

/**
 * The real-name verification screen (a plain screen here): the name to verify and where it was
 * opened from.
 */
public class RealNameVerifyActivity extends BaseActivity {

	@InjectExtra(value = "realName", optional = true)
	String realName;

	@InjectExtra("from")
	int from;

	public static Intent createIntent(Activity activity, String realName, int from) {
		Intent intent = new Intent(activity, RealNameVerifyActivity.class);
		intent.putExtra("realName", realName);
		intent.putExtra("from", from);
		return intent;
	}
}
