/*
 * ContactUpdateListener for UpdateContactActivity: success toasts, hides setDefaultButton, sets
 * RESULT_OK and finishes; failure only toasts and keeps the activity open.
 */
package com.talvetor.palmHospital.me.contact;

import android.app.Activity;
import android.view.View;

import com.talvetor.common.util.ToastUtils;

class ContactSettingCallback implements ContactUpdateListener {
    final UpdateContactActivity activity;

    ContactSettingCallback(UpdateContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        ToastUtils.show(activity,
                "设置成功");
        activity.setDefaultButton.setVisibility(View.GONE);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onFailure(Exception ex) {
        ToastUtils.show(activity,
                "设置失败");
    }
}
