/*
 * Handles the result of a card resync for UpdateContactActivity, and both outcomes treat the
 * contact update itself as done by setting RESULT_OK and finishing. Success toasts that the update
 * worked and the cards were resynced; failure logs a warning and toasts that the user must resync
 * the cards by hand.
 */
package com.talvetor.palmHospital.me.contact;

import android.app.Activity;
import android.util.Log;

import com.talvetor.common.baseclass.Callback;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.server.entity.JiuZhenKaEntity;

import java.util.List;

class ClinicCardResyncCallback implements Callback<List<JiuZhenKaEntity>> {
    final UpdateContactActivity activity;

    ClinicCardResyncCallback(UpdateContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<JiuZhenKaEntity> result) {
        ToastUtils.show(activity,
                "更新成功，已重新同步就诊卡");
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onFailure(Exception ex) {
        Log.w(UpdateContactActivity.class.getSimpleName(), "删除老就诊卡成功，同步新就诊卡失败");
        ToastUtils.show(activity, "更新成功，请手动重新同步就诊卡");
        // RESULT_OK is set on failure too, because the message reports the contact update as
        // successful and only the card sync is left to the user.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
