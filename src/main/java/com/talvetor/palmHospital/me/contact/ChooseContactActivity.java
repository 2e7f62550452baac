package com.talvetor.palmHospital.me.contact;

import android.content.Intent;
import android.os.Bundle;

import com.talvetor.common.baseclass.BaseFragmentActivity;
import com.talvetor.server.entity.ContactEntity;

/**
 * 选择就诊人: hosts the contact list of createContactFragment() and hears its selections; a
 * contact chosen through chooseContact is handed back as the result.
 */
public abstract class ChooseContactActivity extends BaseFragmentActivity implements
		ContactSelectListener<ContactEntity> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActionBar();
		ContactSelectFragment fragment = createContactFragment();
		fragment.setSelectListener(this);
		getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
	}

	protected abstract void initActionBar();

	protected abstract ContactSelectFragment createContactFragment();

	protected void chooseContact(ContactEntity contact) {
		setResult(RESULT_OK, new Intent().putExtra("contact", contact));
		finish();
	}
}
