/*
 * Success handler for saving personal info in PerfectPresonalInfoActivity: it toasts the
 * perfect_personal_succeed string, sets RESULT_OK and finishes, ignoring the returned
 * PersonalInfo. Failure does nothing, so the screen stays open.
 */
package com.talvetor.palmHospital.me.contact;

import android.app.Activity;

import com.talvetor.common.baseclass.Callback;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.guangdongzhongyiyuan.R;
import com.talvetor.server.entity.PersonalInfo;

class PerfectInfoSuccessCallback implements Callback<PersonalInfo> {
    final PerfectPresonalInfoActivity activity;

    PerfectInfoSuccessCallback(PerfectPresonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PersonalInfo result) {
        ToastUtils.show(activity.getActivity(),activity.getResources().getString(R.string.perfect_personal_succeed));
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onFailure(Exception e) {

    }
}
