/*
 * Continues the contact-update flow after old cards are deleted. On success it starts
 * SyncJiuZhenKaTask for the current contact with the account's user secret, without a progress
 * indicator, and passes activity.cardsCallback as its result handler. On failure it logs, toasts
 * that the update succeeded but the cards need a manual resync, sets RESULT_OK and finishes.
 */
package com.talvetor.palmHospital.me.contact;

import android.app.Activity;
import android.util.Log;

import com.talvetor.common.baseclass.Callback;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.guangdongzyy.application.PalmHospitalApplication;
import com.talvetor.palmHospital.task.SyncJiuZhenKaTask;

class DeleteOldClinicCallback implements Callback<Boolean> {
    final UpdateContactActivity activity;

    DeleteOldClinicCallback(UpdateContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Boolean ret) {
        String userSecret = ((PalmHospitalApplication) activity.application)
                .getAccount().getUserSecret();
        long contactId = Long.valueOf(activity.contact.getContactId());
        new SyncJiuZhenKaTask(
                activity, userSecret,
                contactId, activity.cardsCallback).setShowProgress(false).execute();
    }

    @Override
    public void onFailure(Exception ex) {
        Log.w(UpdateContactActivity.class.getSimpleName(), "删除老的就诊卡失败");
        ToastUtils.show(activity, "更新成功，请手动重新同步就诊卡");
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
