/*
 * Success handler for saveInfo in UpdatePersonalInfoActivity: a successful save sets RESULT_OK and
 * finishes the screen, ignoring the returned PersonalInfo. On failure nothing happens, so the user
 * can edit and submit again.
 */
package com.talvetor.palmHospital.me.contact;

import android.app.Activity;

import com.talvetor.common.baseclass.Callback;
import com.talvetor.server.entity.PersonalInfo;

class UpdateInfoSaveCallback implements Callback<PersonalInfo> {
    final UpdatePersonalInfoActivity activity;

    UpdateInfoSaveCallback(UpdatePersonalInfoActivity activity) {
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
