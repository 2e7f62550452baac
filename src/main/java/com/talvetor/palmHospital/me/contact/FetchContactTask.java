/*
 * Loads one contact by id from the server through the injected ServerApi. call delegates to
 * fetchContact. The result passes through the base class's onSuccess and then reaches the optional
 * FetchContactCallback. Exceptions follow the same order into onError.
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

public class FetchContactTask extends BaseAsyncTask<ContactEntity>
{

	@Inject
	private ServerApi mStub;

	private String contactId;
	private FetchContactCallback callback;

	@Override
	public ContactEntity call() throws OperationFailedException, JSONException
	{
		return fetchContact();
	}

	@Override
	protected void onSuccess(ContactEntity result) throws PackageManager.NameNotFoundException {
		deliverResult(result);
	}

	/**
	 * Protected, so only code in this package or a subclass can create the task. The callback may
	 * be null.
	 */
	protected FetchContactTask(Activity activity, String contactId, FetchContactCallback callback)
	{
		super(activity);
		this.contactId = contactId;
		this.callback = callback;
	}

	public ContactEntity fetchContact() throws OperationFailedException, JSONException
	{
		return mStub.fetchContact(contactId);
	}

	/**
	 * Base handling comes before the callback. A null callback only skips delivery, and a null
	 * contact is passed on unchanged.
	 */
	protected void deliverResult(ContactEntity result) throws PackageManager.NameNotFoundException {
		super.onSuccess(result);
		if (callback != null) {
			callback.onSuccess(result);
		}
	}

	@Override
	protected void onException(Exception e) {
		// The base exception handling runs before the callback's onError, in the same order as for
		// success.
		super.onException(e);
		if (callback != null) {
			callback.onError(e);
		}
	}
}
