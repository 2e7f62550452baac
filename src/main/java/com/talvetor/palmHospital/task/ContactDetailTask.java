/*
 * Requests the token string for one contact under a user key through the server stub and hands it
 * to the callback. The caller chooses, per instance, whether the base class shows its progress
 * dialog.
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
 * The patient-card text of a contact (its token); showProgress turns the progress dialog on.
 */
public class ContactDetailTask extends BaseAsyncTask<String> {

    @Inject
    ServerApi mStub;
    private final String userKey;
    private final long contactId;

    public ContactDetailTask(Activity activity, String userKey, long contactId,
                             Callback<String> callback, boolean showProgress) {
        super(activity);
        this.userKey = userKey;
        this.contactId = contactId;
        setCallback(callback);
        setShowProgress(showProgress);
    }

    @Override
    public String call() throws OperationFailedException, JSONException {
        // Any OperationFailedException or JSONException from the stub propagates out of call; the
        // task adds no handling of its own.
        return mStub.fetchToken(userKey, contactId);
    }
}
