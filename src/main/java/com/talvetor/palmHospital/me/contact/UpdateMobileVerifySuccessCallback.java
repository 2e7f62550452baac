/*
 * Ends UpdateMobileVerifyActivity on success by setting RESULT_OK and finishing;
 * UpdatePersonalInfoActivity waits for that result under request code 11 and then closes as well.
 * Failure does nothing.
 */
package com.talvetor.palmHospital.me.contact;

import android.app.Activity;

import com.talvetor.common.baseclass.Callback;
import com.talvetor.server.entity.PersonalInfo;

class UpdateMobileVerifySuccessCallback implements Callback<PersonalInfo> {
    final UpdateMobileVerifyActivity activity;

    UpdateMobileVerifySuccessCallback(UpdateMobileVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PersonalInfo result) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onFailure(Exception e) {

    }
}
