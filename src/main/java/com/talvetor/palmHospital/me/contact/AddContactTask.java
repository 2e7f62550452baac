/*
 * Sends one ContactEntity to the server through the injected ServerApi and returns the new
 * contact's id. call delegates to addContact. On success, the base class's onSuccess runs first
 * and then the optional AddContactCallback gets the id. An exception takes the same order into
 * onError.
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

public class AddContactTask extends BaseAsyncTask<Long>
{

	/**
	 * Guice fills this by field injection, not the constructor, so it stays null until injection
	 * has run.
	 */
	@Inject
	private ServerApi mStub;

	private ContactEntity contact;
	private AddContactCallback listener;

	@Override
	public Long call() throws OperationFailedException, JSONException
	{
		return addContact();
	}

	@Override
	protected void onSuccess(Long result) throws PackageManager.NameNotFoundException {
		deliverResult(result);
	}

	public AddContactTask(Activity activity, ContactEntity contact, AddContactCallback listener)
	{
		super(activity);
		this.contact = contact;
		this.listener = listener;
	}

	public Long addContact() throws OperationFailedException, JSONException
	{
		return mStub.addContact(contact);
	}

	/**
	 * Base handling comes before the listener. A null listener only skips delivery, and a null id
	 * is passed on unchanged.
	 */
	protected void deliverResult(Long result) throws PackageManager.NameNotFoundException {
		super.onSuccess(result);
		if (listener != null) {
			listener.onSuccess(result);
		}
	}

	@Override
	protected void onException(Exception e) {
		// The base exception handling runs before the listener's onError, matching the order used
		// for success.
		super.onException(e);
		if (listener != null) {
			listener.onError(e);
		}
	}
}
