/*
 * After a contact is fetched, stores it as activity.contact and then calls refreshViews and
 * loadContactDetails in that order, so both read the new contact. Errors are ignored.
 */
package com.talvetor.palmHospital.me.contact;

import com.talvetor.server.entity.ContactEntity;

class ContactLoadCallback implements FetchContactCallback {
    final UpdateContactActivity activity;

    ContactLoadCallback(UpdateContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ContactEntity contact) {
        activity.contact = contact;
        activity.refreshViews();
        activity.loadContactDetails();
    }

    @Override
    public void onError(Exception ex) {

    }
}
