/*
 * Handles the server answer to deleting a contact in UpdateContactActivity; the Boolean value
 * itself is not inspected. If the deleted contact was the default and a non-empty standbyContactId
 * exists, control passes to setDefaultContact instead of closing; otherwise it sets RESULT_OK and
 * finishes.
 */
package com.talvetor.palmHospital.me.contact;

import android.app.Activity;

import com.talvetor.common.baseclass.Callback;
import com.talvetor.common.util.ToastUtils;

class ContactDeleteCallback implements Callback<Boolean> {
    final UpdateContactActivity activity;

    ContactDeleteCallback(UpdateContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Boolean result) {
        //删除的是常用就诊人且有可替换的就诊人时，立即将其设置为常用就诊人
        //否则直接finish返回上一级
        if (activity.contact.isDefault() && activity.standbyContactId != null && !"".equals(activity.standbyContactId)) {
            activity.setDefaultContact(activity.standbyContactId);
        } else {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    @Override
    public void onFailure(Exception ex) {
        // String concatenation turns a null exception message into the literal text null in the
        // toast.
        ToastUtils.show(activity, "删除失败，" + ex.getMessage());
    }
}
