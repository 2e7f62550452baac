/*
 * Asks the server for a token string tied to a user key and a contact id. The string goes to the
 * Callback registered in the constructor through the base task.
 */
package com.talvetor.palmHospital.me.contact;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseAsyncTask;
import com.talvetor.common.baseclass.Callback;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

public class FetchTokenTask extends BaseAsyncTask<String>
{
    @Inject
    ServerApi mStub;
    private long contactId;
    private String userKey;
    
    @Override
    public String call() throws OperationFailedException, JSONException
    {
        return fetchToken();
    }

    public FetchTokenTask(Activity activity, String userKey,  long contactId, Callback<String> listener)
    {
        super(activity);
        this.userKey = userKey;
        this.contactId = contactId;
        setCallback(listener);
    }
    
    /**
     * Exceptions from the ServerApi call, OperationFailedException or JSONException, propagate to
     * the base task and never become a null token.
     */
    public String fetchToken() throws OperationFailedException, JSONException{
        return mStub.fetchToken(userKey, contactId);
    }
}
