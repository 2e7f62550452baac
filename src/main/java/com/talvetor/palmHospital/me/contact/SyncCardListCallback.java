/*
 * Ends AddContactActivity after a card-list sync. Success and failure both show a toast, set
 * RESULT_OK and finish the activity. Only the toast text differs, and the returned card list is
 * not read.
 */
package com.talvetor.palmHospital.me.contact;

import android.app.Activity;

import com.talvetor.common.baseclass.Callback;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.guangdongzhongyiyuan.R;
import com.talvetor.server.entity.JiuZhenKaEntity;

import java.util.List;

class SyncCardListCallback implements Callback<List<JiuZhenKaEntity>>
{
    
    private final AddContactActivity activity;
    SyncCardListCallback(AddContactActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(List<JiuZhenKaEntity> result)
    {
        // The success text is the add_contact_succeed string followed by a note that card sync
        // worked.
        ToastUtils.show(activity.getActivityContext(),
            activity.getResources().getString(R.string.add_contact_succeed) + "，同步就诊卡成功");
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
    
    @Override
    public void onFailure(Exception e)
    {
        // Failure still counts as a successful add for the caller. The toast asks the user to sync
        // cards by hand.
        ToastUtils.show(activity, "添加就诊人成功，请手动同步就诊卡。");
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
    
}
