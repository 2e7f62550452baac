package com.talvetor.palmHospital.me.contact;

import com.talvetor.common.baseclass.Callback;

/**
 * Runs after submitMobile's verify code is sent. The string it holds is the new mobile, which it
 * passes to the verify screen.
 */
class NameSaveCallback implements Callback<String> {
    final UpdatePersonalInfoActivity activity;
    private final String name;

    NameSaveCallback(UpdatePersonalInfoActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void onSuccess(String result) {
        activity.goToMobileVerify(name);
    }

    @Override
    public void onFailure(Exception e) {

    }
}
