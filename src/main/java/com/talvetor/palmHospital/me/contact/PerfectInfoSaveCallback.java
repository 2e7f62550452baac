/*
 * On success, moves PerfectPresonalInfoActivity on to mobile verification with the PersonalInfo it
 * was created with and ignores the String result; on failure it leaves the activity where it is.
 */
package com.talvetor.palmHospital.me.contact;

import com.talvetor.common.baseclass.Callback;
import com.talvetor.server.entity.PersonalInfo;

class PerfectInfoSaveCallback implements Callback<String> {
    final PerfectPresonalInfoActivity activity;
    private final PersonalInfo info;

    PerfectInfoSaveCallback(PerfectPresonalInfoActivity activity, PersonalInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onSuccess(String result) {
        activity.goToMobileVerify(info);
    }

    @Override
    public void onFailure(Exception e) {

    }
}
