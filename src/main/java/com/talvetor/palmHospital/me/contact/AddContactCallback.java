/*
 * Callback for adding a contact: the new contact's id on success, or the exception on failure.
 */
package com.talvetor.palmHospital.me.contact;

public interface AddContactCallback
{
    void onSuccess(Long contactId);
    
    void onError(Exception ex);
}
