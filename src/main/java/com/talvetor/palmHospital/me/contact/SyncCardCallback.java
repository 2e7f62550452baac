/*
 * Handles the first card-sync step after a contact is added. On success it passes the contact id
 * on to AddContactActivity.syncCards. On failure it shows a toast with the error message, sets
 * RESULT_OK and finishes the activity.
 */
package com.talvetor.palmHospital.me.contact;

import android.app.Activity;

import com.talvetor.common.baseclass.Callback;
import com.talvetor.common.util.ToastUtils;

class SyncCardCallback implements Callback<Boolean>
{
    
    private final Long contactId;
    private final AddContactActivity activity;
    SyncCardCallback(AddContactActivity activity, Long contactId)
    {
        this.activity = activity;
        this.contactId = contactId;
    }
    
    @Override
    public void onSuccess(Boolean result)
    {
        AddContactActivity.syncCards(activity,contactId);
    }
    
    @Override
    public void onFailure(Exception e)
    {
        ToastUtils.show(activity, "添加就诊人成功，请手动同步就诊卡，" + e.getMessage());
        // The caller still gets RESULT_OK on failure. The toast tells the user the contact was
        // added and the cards must be synced by hand.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
    
}
