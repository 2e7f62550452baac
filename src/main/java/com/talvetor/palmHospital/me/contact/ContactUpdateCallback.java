/*
 * Chains a second request after a contact update succeeds: it takes the user secret from the
 * application's account and the contact id from activity.contact, then runs SetContactStatusTask
 * without a progress indicator, handing its result to activity.saveCallback. Failure only toasts
 * the exception message.
 */
package com.talvetor.palmHospital.me.contact;

import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.guangdongzyy.application.PalmHospitalApplication;

class ContactUpdateCallback implements ContactUpdateListener {
    final UpdateContactActivity activity;

    ContactUpdateCallback(UpdateContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        String userSecret = ((PalmHospitalApplication) activity.application)
                .getAccount().getUserSecret();
        long contactId = Long.valueOf(activity.contact.getContactId());
        new SetContactStatusTask(
                activity, activity.saveCallback, userSecret, contactId).setShowProgress(false).execute();
    }

    @Override
    public void onFailure(Exception ex) {
        ToastUtils.show(activity,
                "更新失败，" + ex.getMessage());
    }
}
