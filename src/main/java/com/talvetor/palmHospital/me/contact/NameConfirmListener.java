/*
 * Positive-button handler of the name-change confirmation dialog: it sets only the name captured
 * when the dialog was built on a new PersonalInfo and passes it to saveInfo.
 */
package com.talvetor.palmHospital.me.contact;

import android.content.DialogInterface;

import com.talvetor.server.entity.PersonalInfo;

class NameConfirmListener implements DialogInterface.OnClickListener{
    final UpdatePersonalInfoActivity activity;
    private final String name;

    NameConfirmListener(UpdatePersonalInfoActivity activity, String name){
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PersonalInfo newInfo = new PersonalInfo();
        newInfo.setName(name);
        activity.saveInfo(newInfo);
    }
}
