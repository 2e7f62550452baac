/*
 * Callback for SendVerifyCodeTask in submitMobile: on success it opens mobile verification for the
 * new number it was built with; on failure it does nothing, so the user stays on the edit screen.
 */
package com.talvetor.palmHospital.me.contact;

import com.talvetor.common.baseclass.Callback;

class NameSaveCallback implements Callback<String> {
    final UpdatePersonalInfoActivity activity;
    private final String mobile;

    NameSaveCallback(UpdatePersonalInfoActivity activity, String mobile) {
        this.activity = activity;
        this.mobile = mobile;
    }

    @Override
    public void onSuccess(String result) {
        activity.goToMobileVerify(mobile);
    }

    @Override
    public void onFailure(Exception e) {

    }
}
