package com.talvetor.palmHospital.prescription;

import android.app.Activity;

import com.talvetor.palmHospital.me.contact.ContactListAdapter;
import com.talvetor.server.entity.ContactEntity;

import java.util.List;

/**
 * The contact rows of the screens that pick a contact: the same rows as the contact list.
 */
public class PrescriptionContactAdapter extends ContactListAdapter {

	public PrescriptionContactAdapter(Activity context, List<ContactEntity> list) {
		super(context, list);
	}
}
