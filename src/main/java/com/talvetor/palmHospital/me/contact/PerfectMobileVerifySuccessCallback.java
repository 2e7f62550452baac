/*
 * Closes PerfectMobileVerifyActivity after its personal info save succeeds: it toasts the
 * perfect_personal_succeed string, sets RESULT_OK for the caller and finishes. The returned
 * PersonalInfo is ignored, and failure leaves the verification screen open.
 */
package com.talvetor.palmHospital.me.contact;

import android.app.Activity;

import com.talvetor.common.baseclass.Callback;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.guangdongzhongyiyuan.R;
import com.talvetor.server.entity.PersonalInfo;

class PerfectMobileVerifySuccessCallback implements Callback<PersonalInfo> {
    final PerfectMobileVerifyActivity activity;

    PerfectMobileVerifySuccessCallback(PerfectMobileVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PersonalInfo result) {
        ToastUtils.show(activity,activity.getResources().getString(R.string.perfect_personal_succeed));
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onFailure(Exception e) {

    }
}
