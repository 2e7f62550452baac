/*
 * Background task that makes one ServerApi call for a user key and a contact id. call delegates to
 * updateStatus, and the base task delivers the Boolean. Failures travel as exceptions, not as a
 * false result.
 */
package com.talvetor.palmHospital.me.contact;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseAsyncTask;
import com.talvetor.common.baseclass.Callback;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * Result is whatever mStub.isCached reports for this userKey and contactId, delivered to the
 * callback set in the constructor.
 */
public class SetContactStatusTask extends BaseAsyncTask<Boolean>
{
    /**
     * Injected by Guice into a package-private field. userKey and contactId are package-private
     * too, so code in this package can read or reassign them.
     */
    @Inject
    ServerApi mStub;
    String userKey;
    long contactId;
    
    @Override
    public Boolean call() throws OperationFailedException, JSONException
    {
        return updateStatus();
    }
    
    public SetContactStatusTask(Activity activity, Callback<Boolean> listener, String userKey, long contactId)
    {
        super(activity);
        // The callback is registered with the base task before the request fields are stored. Both
        // happen in the constructor.
        setCallback(listener);
        this.userKey = userKey;
        this.contactId = contactId;
    }
    
    /**
     * Exceptions from the server call propagate to the base task's exception handling instead of
     * turning into false.
     */
    public Boolean updateStatus() throws OperationFailedException, JSONException{
        return mStub.isCached(userKey, contactId);
    }
    
}
