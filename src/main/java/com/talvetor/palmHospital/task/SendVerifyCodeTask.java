/*
 * Asks the server stub to send a verify code to one mobile number and hands that same number to
 * the callback, so the caller learns which number was targeted.
 */
package com.talvetor.palmHospital.task;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseAsyncTask;
import com.talvetor.common.baseclass.Callback;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * Sends a verify code to the mobile; the callback gets the mobile.
 */
public class SendVerifyCodeTask extends BaseAsyncTask<String> {

    @Inject
    ServerApi mStub;
    private final String mobile;
    final int type;

    public SendVerifyCodeTask(Activity activity, String mobile, int type, Callback<String> callback) {
        super(activity);
        this.mobile = mobile;
        this.type = type;
        setCallback(callback);
    }

    @Override
    public String call() throws OperationFailedException, JSONException {
        mStub.sendVerifyCode(mobile);
        // Returns the input rather than anything from the stub, so the callback gets the number
        // only once sendVerifyCode has returned without throwing.
        return mobile;
    }
}
