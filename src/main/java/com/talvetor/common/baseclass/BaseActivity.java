package com.talvetor.common.baseclass;

import roboguice.activity.RoboFragmentActivity;

/**
 * 所有界面的基类: a RoboGuice fragment activity with the app's action bar.
 */
public class BaseActivity extends RoboFragmentActivity {
}
