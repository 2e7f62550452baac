/*
 * Makes two server calls in order on the background thread: first the update, then a fresh fetch.
 * What is cached and returned is therefore what the server holds after the change, not the local
 * object that was sent. If either call throws, onSuccess is skipped and the cached info stays as
 * it was.
 */
package com.talvetor.palmHospital.me;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseAsyncTask;
import com.talvetor.common.baseclass.Callback;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.guangdongzyy.application.PalmHospitalApplication;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.PersonalInfo;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * Saves the fields set on info, with the verify code or null, then gives the saved info to the
 * callback and the application's cache. A refusal shows the server's message.
 */
public class UpdatePersonalInfoTask extends BaseAsyncTask<PersonalInfo> {

    @Inject
    ServerApi mStub;
    private final PersonalInfo info;
    private final String code;

    public UpdatePersonalInfoTask(Activity activity, PersonalInfo info, String code,
                                  Callback<PersonalInfo> callback) {
        super(activity);
        this.info = info;
        this.code = code;
        setCallback(callback);
    }

    @Override
    public PersonalInfo call() throws OperationFailedException, JSONException {
        // A throw here means the fetch below never runs.
        mStub.updatePersonalInfo(info, code);
        return mStub.fetchPersonalInfo();
    }

    @Override
    protected void onSuccess(PersonalInfo result) throws PackageManager.NameNotFoundException {
        ((PalmHospitalApplication) context.getApplicationContext()).savePersonalInfo(result);
        // The cache comes before the callback, as in GetPersonalInfoTask.
        super.onSuccess(result);
    }

    @Override
    protected void onException(Exception e) {
        // The server's message is toasted here even when a callback is set, unlike the base rule,
        // which toasts only when there is no callback.
        ToastUtils.show(context, e.getMessage());
        super.onException(e);
    }
}
