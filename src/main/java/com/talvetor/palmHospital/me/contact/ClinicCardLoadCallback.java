/*
 * Receives the loaded JiuZhenKaEntity list for UpdateContactActivity, stores it in jiuZhenKaList
 * and shows its size in clinicText through the clinic_num format string. A null result leaves both
 * untouched, and failures are ignored.
 */
package com.talvetor.palmHospital.me.contact;

import com.talvetor.common.baseclass.Callback;
import com.talvetor.palm.guangdongzhongyiyuan.R;
import com.talvetor.server.entity.JiuZhenKaEntity;

import java.util.ArrayList;
import java.util.List;

class ClinicCardLoadCallback implements Callback<List<JiuZhenKaEntity>> {
    final UpdateContactActivity activity;

    ClinicCardLoadCallback(UpdateContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<JiuZhenKaEntity> result) {
        if (result != null) {
            // The cast requires the delivered list to be an ArrayList; any other List
            // implementation throws ClassCastException here.
            activity.jiuZhenKaList = (ArrayList<JiuZhenKaEntity>) result;
            activity.clinicText.setText(activity.getString(R.string.clinic_num,
                    activity.jiuZhenKaList.size()));
        }
    }

    @Override
    public void onFailure(Exception ex) {
    }
}
