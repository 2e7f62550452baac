package com.talvetor.common.baseclass;

/**
 * The base of the screens that host fragments; the same as BaseActivity.
 */
public class BaseFragmentActivity extends BaseActivity {
}
