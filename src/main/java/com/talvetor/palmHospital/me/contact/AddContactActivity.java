/*
 * The add-contact form: the gender field opens a two-option picker. The action bar's save button
 * validates the trimmed fields with check() and, only if all pass, sends a new ContactEntity in
 * AddContactTask. The static steps let the result listeners chain the next tasks by contact id,
 * and both pass the stored account's user secret. initForm, check and text are shared with
 * PerfectContactActivity, which uses the same layout.
 */
package com.talvetor.palmHospital.me.contact;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.common.util.ValidateUtils;
import com.talvetor.palm.guangdongzhongyiyuan.R;
import com.talvetor.palm.guangdongzyy.application.PalmHospitalApplication;
import com.talvetor.palmHospital.task.SyncJiuZhenKaTask;
import com.talvetor.palmHospital.view.SelectDialog;
import com.talvetor.server.entity.ContactEntity;
import com.talvetor.server.entity.Gender;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 添加就诊人: the form, then the contact is added, its old cards dropped and the cards of its phone
 * synced; RESULT_OK.
 */
@ContentView(R.layout.add_contact_activity)
public class AddContactActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    @InjectView(R.id.name)
    EditText nameEdit;
    @InjectView(R.id.cardNo)
    EditText cardNoEdit;
    @InjectView(R.id.phone)
    EditText phoneEdit;
    @InjectView(R.id.sex)
    EditText sexEdit;
    /**
     * 1 for the Gender.MALE row and 2 for the FEMALE row (the picker position plus one); 0 until a
     * row is picked, which check() rejects.
     */
    int gender;
    /**
     * Both this and the dialog below are set only when the gender field is clicked, and
     * onItemClick reads both.
     */
    private String[] genders;
    private SelectDialog genderDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initForm(this, R.string.add_contact);
    }

    /**
     * Title, save button and gender field, for this screen and PerfectContactActivity.
     */
    static void initForm(BaseActivity activity, int title) {
        ActionBarHelper.initActionBar(activity, activity.getActionBar(), activity.getResources().getDrawable(
                R.drawable.ic_back), activity.getString(title), activity.getString(R.string.save), null);
        // The cast needs the activity to be a View.OnClickListener, which both callers are; for
        // the same reason ActionBarHelper wires the home and save buttons to its onClick.
        activity.findViewById(R.id.sex).setOnClickListener((View.OnClickListener) activity);
    }

    /**
     * The first failed check's message, or 0.
     */
    static int check(String name, String cardNo, String mobile, int gender) {
        // The first failing check wins. For example, an empty name returns name_nunull without
        // looking further, and a valid name with a 16-digit card returns cardid_format_error even
        // if the phone is also bad. A gender of 0 fails last.
        return name.length() == 0 ? R.string.person_center_name_nunull
                : !ValidateUtils.isChineseName(name) ? R.string.person_center_name_chinese
                : !ValidateUtils.isIdCardNo(cardNo) ? R.string.person_center_cardid_format_error
                : !ValidateUtils.isMobile(mobile) ? R.string.person_center_phonenum_format_error
                : gender < 1 || gender > 2 ? R.string.person_center_gender_notnull : 0;
    }

    /**
     * Trimmed, so leading or trailing spaces don't fail the patterns or reach the server.
     */
    static String text(EditText edit) {
        return edit.getText().toString().trim();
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
            // Rebuilt on each click; this order fixes the value mapping in onItemClick.
            genders = new String[] { Gender.MALE.getDisplayName(this), Gender.FEMALE.getDisplayName(this) };
            genderDialog = new SelectDialog(this, new AddContactOptionsAdapter(this, this, true, genders));
            genderDialog.getListView().setOnItemClickListener(this);
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row past the options is the cancel row.
        if (position < genders.length) {
            // Example: position 1, the FEMALE row, gives gender 2.
            gender = position + 1;
            sexEdit.setText(genders[position]);
        }
        // Closed for every row, the cancel row included.
        genderDialog.close();
    }

    private void submit() {
        int error = check(text(nameEdit), text(cardNoEdit), text(phoneEdit), gender);
        if (error != 0) {
            ToastUtils.show(this, getString(error));
            return;
        }
        ContactEntity contact = new ContactEntity();
        contact.setName(text(nameEdit));
        contact.setIdCardNo(text(cardNoEdit));
        contact.setMobile(text(phoneEdit));
        contact.setGender(Gender.fromValue(gender));
        new AddContactTask(this, contact, new AddContactResultListener(this)).execute();
    }

    private String userSecret() {
        // Read from the stored preferences on each call; it is null when nothing is stored.
        return ((PalmHospitalApplication) getApplication()).getAccount().getUserSecret();
    }

    /**
     * Drops the old cards of the new contact, then SyncCardCallback goes on to syncCards.
     */
    static void dropOldCards(AddContactActivity activity, Long contactId) {
        new SetContactStatusTask(activity, new SyncCardCallback(activity, contactId),
                activity.userSecret(), contactId).execute();
    }

    /**
     * Syncs the cards of the new contact's phone, then SyncCardListCallback closes the screen.
     */
    static void syncCards(AddContactActivity activity, Long contactId) {
        new SyncJiuZhenKaTask(activity, activity.userSecret(), contactId,
                new SyncCardListCallback(activity)).execute();
    }

    /**
     * Hands out this activity as a Context.
     */
    Context getActivityContext() {
        return this;
    }
}
