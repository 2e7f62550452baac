/*
 * Calls the stub's listJiuZhenKaByTime for one contact under a user key and hands the resulting
 * card list to the callback. It differs from ClinicCardListTask only in which stub method it
 * calls.
 */
package com.talvetor.palmHospital.task;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseAsyncTask;
import com.talvetor.common.baseclass.Callback;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.JiuZhenKaEntity;
import com.talvetor.server.exception.OperationFailedException;

import java.util.List;

import org.json.JSONException;

/**
 * Binds the cards of the contact's phone to it and gives its cards.
 */
public class SyncJiuZhenKaTask extends BaseAsyncTask<List<JiuZhenKaEntity>> {

    @Inject
    ServerApi mStub;
    private final String userKey;
    private final long contactId;

    public SyncJiuZhenKaTask(Activity activity, String userKey, long contactId,
                              Callback<List<JiuZhenKaEntity>> callback) {
        super(activity);
        this.userKey = userKey;
        this.contactId = contactId;
        setCallback(callback);
    }

    @Override
    public List<JiuZhenKaEntity> call() throws OperationFailedException, JSONException {
        // The stub method's exceptions pass straight out of call; the task keeps no state besides
        // its constructor inputs.
        return mStub.listJiuZhenKaByTime(userKey, contactId);
    }
}
