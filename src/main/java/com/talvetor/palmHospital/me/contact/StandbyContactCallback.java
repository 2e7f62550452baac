/*
 * Stores the string result as activity.clinicKey, overwriting any earlier value, and does so even
 * when the result is null; failure leaves clinicKey unchanged.
 */
package com.talvetor.palmHospital.me.contact;

import com.talvetor.common.baseclass.Callback;

class StandbyContactCallback implements Callback<String> {
    final UpdateContactActivity activity;

    StandbyContactCallback(UpdateContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        activity.clinicKey = result;
    }

    @Override
    public void onFailure(Exception ex) {
    }
}
