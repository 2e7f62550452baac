/*
 * Receives a fetched contact on success, or the exception on failure.
 */
package com.talvetor.palmHospital.me.contact;

import com.talvetor.server.entity.ContactEntity;

public interface FetchContactCallback
{
	void onSuccess(ContactEntity contact);

	void onError(Exception ex);
}
