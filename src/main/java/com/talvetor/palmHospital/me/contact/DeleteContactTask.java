/*
 * Deletes one contact by id through the injected ServerApi and reports the outcome to the Callback
 * set in the constructor. Any failure reaches the base task as an exception, not as a false
 * result.
 */
package com.talvetor.palmHospital.me.contact;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseAsyncTask;
import com.talvetor.common.baseclass.Callback;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

public class DeleteContactTask extends BaseAsyncTask<Boolean>
{

	@Inject
	private ServerApi mStub;

	private String contactId;

	@Override
	public Boolean call() throws OperationFailedException, JSONException
	{
		return deleteContact();
	}

	/**
	 * Protected, so only code in this package or a subclass can create the task.
	 */
	protected DeleteContactTask(Activity activity, String contactId, Callback<Boolean> listener)
	{
		super(activity);
		this.contactId = contactId;
		setCallback(listener);
	}

	public Boolean deleteContact() throws OperationFailedException, JSONException
	{
		mStub.deleteContact(contactId);
		// Returns true whenever the server call returns without throwing. This method never
		// returns false.
		return true;
	}

}
