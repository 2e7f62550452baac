/*
 * Background task that sends a contact together with replaceFlag to the server's setDefaultContact
 * call. call does the server work and returns null; the overridden onSuccess hook forwards to
 * handleResult, which runs the base handling and then listener.onSuccess, and onException runs the
 * base handling and then listener.onFailure. A null listener is allowed, and then only the base
 * class sees the outcome.
 */
package com.talvetor.palmHospital.me.contact;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseAsyncTask;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.ContactEntity;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

public class ContactUpdateTask extends BaseAsyncTask {


    /**
     * Supplied through the Inject annotation rather than the constructor.
     */
    @Inject
    private ServerApi mStub;
    private ContactUpdateListener listener;
    private ContactEntity contact;
    private boolean replaceFlag;

    public ContactUpdateTask(Activity activity, ContactEntity contact,
                             boolean replaceFlag, ContactUpdateListener listener) {
        super(activity);
        this.contact = contact;
        this.replaceFlag = replaceFlag;
        this.listener = listener;
    }

    /**
     * Any OperationFailedException or JSONException from the server call propagates out of call;
     * the null return means success carries no data.
     */
    public String updateContact() throws OperationFailedException,
            JSONException {
        mStub.setDefaultContact(contact, replaceFlag);
        return null;
    }


    /**
     * The base class's onSuccess runs before the listener is notified.
     */
    protected void handleResult(String result)
            throws PackageManager.NameNotFoundException {
        super.onSuccess(result);
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        if (listener != null) {
            listener.onFailure(e);
        }
    }

    @Override
    public Object call() throws OperationFailedException, JSONException {
        return updateContact();
    }

    @Override
    protected void onSuccess(Object result)
            throws PackageManager.NameNotFoundException {
        // The cast holds because call only returns the null from updateContact.
        handleResult((String) result);
    }
}
