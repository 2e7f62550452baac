package com.talvetor.palmHospital.accountManager.newpg;

import android.app.Activity;
import android.content.Intent;

import com.talvetor.common.baseclass.BaseActivity;

/**
 * The login screen (a plain screen here).
 */
public class LoginActivity extends BaseActivity {

	public static Intent createIntent(Activity activity) {
		return new Intent(activity, LoginActivity.class);
	}
}
