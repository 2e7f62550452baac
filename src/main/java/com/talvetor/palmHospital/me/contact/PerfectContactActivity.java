/*
 * Opens with the passed contact's name, card number, phone and gender already filled in, on the
 * add-contact layout and action bar set by AddContactActivity.initForm. Saving checks the trimmed
 * fields with AddContactActivity.check, writes them into the same ContactEntity taken from the
 * intent, and sends it in ContactUpdateTask with PerfectContactCallback. Picking a row in the
 * gender dialog is handled by PerfectContactGenderPicker, not by this class.
 */
package com.talvetor.palmHospital.me.contact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.guangdongzhongyiyuan.R;
import com.talvetor.palmHospital.view.SelectDialog;
import com.talvetor.server.entity.ContactEntity;
import com.talvetor.server.entity.Gender;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

/**
 * 完善就诊人: the contact's form with what it lacks (the gender from the picker); saved, RESULT_OK.
 */
@ContentView(R.layout.add_contact_activity)
public class PerfectContactActivity extends BaseActivity implements View.OnClickListener {
    private static final String CONTACT = "PerfectContactActivity.contact";
    @InjectExtra(CONTACT)
    ContactEntity contact;
    @InjectView(R.id.name)
    EditText nameEdit;
    @InjectView(R.id.cardNo)
    EditText cardNoEdit;
    @InjectView(R.id.phone)
    EditText phoneEdit;
    @InjectView(R.id.sex)
    EditText sexEdit;
    /**
     * The gender value, as in AddContactActivity; it stays 0 while the contact has none, which
     * check() rejects until a gender is picked.
     */
    int gender;

    public static Intent createIntent(Activity activity, ContactEntity contact) {
        return new Intent(activity, PerfectContactActivity.class).putExtra(CONTACT, contact);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AddContactActivity.initForm(this, R.string.perfect_contact);
        nameEdit.setText(contact.getName());
        cardNoEdit.setText(contact.getIdCardNo());
        phoneEdit.setText(contact.getMobile());
        // A contact without a gender leaves the field empty and gender at 0.
        if (contact.getGender() != null) {
            gender = contact.getGender().getValue();
            sexEdit.setText(contact.getGender().getDisplayName(this));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.actionbar_home_btn:
            finish();
            break;
        case R.id.actionbar_next_step:
            submit();
            break;
        case R.id.sex:
            // Same order as AddContactActivity's picker; the picker listener is given these items
            // and the dialog.
            String[] items = new String[] { Gender.MALE.getDisplayName(this), Gender.FEMALE.getDisplayName(this) };
            SelectDialog dialog = new SelectDialog(this, new PerfectContactOptionsAdapter(this, this, true, items));
            dialog.getListView().setOnItemClickListener(new PerfectContactGenderPicker(this, items, dialog));
            break;
        }
    }

    private void submit() {
        String name = AddContactActivity.text(nameEdit);
        String cardNo = AddContactActivity.text(cardNoEdit);
        String mobile = AddContactActivity.text(phoneEdit);
        // Same checks in the same order as adding a contact.
        int error = AddContactActivity.check(name, cardNo, mobile, gender);
        if (error != 0) {
            ToastUtils.show(this, getString(error));
            return;
        }
        // The intent's contact changes only after every check passes, so a failed check leaves it
        // as it was loaded.
        contact.setName(name);
        contact.setIdCardNo(cardNo);
        contact.setMobile(mobile);
        contact.setGender(Gender.fromValue(gender));
        new ContactUpdateTask(this, contact, false, new PerfectContactCallback(this)).execute();
    }
}
