/*
 * Puts the string delivered by an asynchronous call into the activity's patientCardText; on
 * failure the view keeps whatever text it already had.
 */
package com.talvetor.palmHospital.me.contact;

import com.talvetor.common.baseclass.Callback;

class ContactTextCallback implements Callback<String> {
    final UpdateContactActivity activity;

    ContactTextCallback(UpdateContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String text) {
        activity.patientCardText.setText(text);
    }

    @Override
    public void onFailure(Exception ex) {

    }
}
