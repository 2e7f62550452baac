/*
 * When personal info loads, it is cached in PalmHospitalApplication, stored as the activity's
 * personalInfo and then shown by populateViews; this order lets populateViews read the new value.
 * A null result or a failure changes nothing.
 */
package com.talvetor.palmHospital.me.contact;

import com.talvetor.palm.guangdongzyy.application.PalmHospitalApplication;
import com.talvetor.palmHospital.me.PersonalInfoListener;
import com.talvetor.server.entity.PersonalInfo;

class PersonalInfoLoadCallback implements PersonalInfoListener {
    final PerfectPresonalInfoActivity activity;

    PersonalInfoLoadCallback(PerfectPresonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PersonalInfo personal) {
        if (personal != null) {
            ((PalmHospitalApplication) activity.application).savePersonalInfo(personal);
            activity.personalInfo = personal;
            activity.populateViews();
        }
    }

    @Override
    public void onFailure(Exception ex) {

    }
}
