package com.talvetor.common.baseclass;

/**
 * 所有界面的基类: a RoboGuice fragment activity with the app's action bar (c() / b()).
 */
public class BaseActivity extends com.b.a.a.a.a.a.b {
}
