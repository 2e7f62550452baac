/*
 * Shows one contact's name, ID card number, gender and phone, and offers saving a new phone,
 * setting the contact as default, deleting it and opening its clinic card list. onCreate takes the
 * cached PersonalInfo (refreshing it if flagged), fills the views, and starts fetches for the
 * contact's cards and related data. Child screens launched with request codes 11, 12 and 13 report
 * back through onActivityResult, which re-reads personal info, refetches the contact and marks
 * this screen's result OK. The contact field is the shared model: savePhone writes the new mobile
 * into it before the confirmation dialog.
 */
package com.talvetor.palmHospital.me.contact;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.baseclass.Callback;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.common.util.ValidateUtils;
import com.talvetor.palm.guangdongzhongyiyuan.R;
import com.talvetor.palm.guangdongzyy.application.PalmHospitalApplication;
import com.talvetor.palmHospital.me.GetPersonalInfoTask;
import com.talvetor.palmHospital.me.PersonalInfoListener;
import com.talvetor.palmHospital.task.ClinicCardListTask;
import com.talvetor.palmHospital.task.ContactDetailTask;
import com.talvetor.server.entity.ContactEntity;
import com.talvetor.server.entity.Gender;
import com.talvetor.server.entity.JiuZhenKaEntity;
import com.talvetor.server.entity.PersonalInfo;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.update_contact_activity)
public class UpdateContactActivity extends BaseActivity implements
        View.OnClickListener {
    @Inject
    Application application;
    @InjectView(R.id.name)
    private TextView nameText;
    @InjectView(R.id.cardNo)
    private TextView cardNoText;
    @InjectView(R.id.sex)
    private TextView sexText;
    @InjectView(R.id.phone_edit_layout)
    private View phoneEditLayout;
    @InjectView(R.id.phone_edit)
    private EditText phoneEdit;
    @InjectView(R.id.phone_edit_delete)
    ImageView phoneEditDelete;
    @InjectView(R.id.clinic_layout)
    private View clinicLayout;
    @InjectView(R.id.clinic)
    TextView clinicText;
    @InjectView(R.id.delete_contact)
    private Button deleteButton;
    @InjectView(R.id.set_default)
    Button setDefaultButton;
    @InjectView(R.id.patient_card_text)
    TextView patientCardText;

    /**
     * Required extra, so createIntent must supply it; its id has to be numeric for
     * loadContactDetails.
     */
    @InjectExtra("PerfectPresonalInfoActivity.extra_contact")
    ContactEntity contact;
    /**
     * Handed unchanged to ClinicListActivity by openClinicList.
     */
    ArrayList<JiuZhenKaEntity> jiuZhenKaList;
    @Nullable
    @InjectExtra(optional = true, value = "standby_contact_id")
    String standbyContactId;

    private PersonalInfo personalInfo;
    /**
     * Starts empty and is passed to ClinicListActivity along with the card list.
     */
    String clinicKey = "";
    /**
     * Number shown when the views were filled; savePhone refuses to save an identical number.
     */
    private String currentPhone = "";
    /**
     * Callbacks are built once per activity instance and bound to it through the constructor
     * argument.
     */
    Callback<Boolean> saveCallback = new DeleteOldClinicCallback(this);
    Callback<List<JiuZhenKaEntity>> cardsCallback = new ClinicCardResyncCallback(
            this);

    public static Intent createIntent(Context context, ContactEntity contact,
            String standbyContactId) {
        Intent intent = new Intent(context, UpdateContactActivity.class);
        intent.putExtra("PerfectPresonalInfoActivity.extra_contact", contact);
        intent.putExtra("standby_contact_id", standbyContactId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cached copy is used at once; if a refresh is flagged, the listener replaces it on
        // success, and a failure keeps the cached copy.
        personalInfo = ((PalmHospitalApplication) application).getPersonalInfo();
        if (((PalmHospitalApplication) application).needRefreshPersonalInfo()) {
            new GetPersonalInfoTask(this, new PersonalInfoListener() {
                @Override
                public void onSuccess(PersonalInfo info) {
                    personalInfo = info;
                }

                @Override
                public void onFailure(Exception ex) {
                }
            }).execute();
        }
        setupActionBar();
        refreshViews();
        loadContactDetails();
    }

    private void setupActionBar() {
        ActionBarHelper.initActionBar(this, getActionBar(), getResources().getDrawable(
                R.drawable.ic_back), contact.getName(),
                getString(R.string.save), null);
    }

    final void refreshViews() {
        loadContactOwner();
        String mobile = contact.getMobile();
        currentPhone = mobile;

        nameText.setText(contact.getName());
        cardNoText.setText(contact.getCardNo());

        // A null gender shows a fixed placeholder text instead of a display name.
        Gender gender = contact.getGender();
        if (gender != null) {
            sexText.setText(gender.getDisplayName(null));
        } else {
            sexText.setText("未知");
        }

        // The default contact cannot be made default again, so its button is hidden.
        if (contact.isDefault()) {
            setDefaultButton.setVisibility(View.GONE);
        } else {
            setDefaultButton.setVisibility(View.VISIBLE);
        }

        phoneEditLayout.setVisibility(View.VISIBLE);
        phoneEditDelete.setOnClickListener(this);
        // The caret is placed after the last digit; with no number, the clear icon is hidden.
        if (mobile != null && mobile.length() > 0) {
            phoneEdit.setText(mobile);
            Selection.setSelection(phoneEdit.getText(), mobile.length());
        } else {
            phoneEditDelete.setVisibility(View.GONE);
        }
        phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));

        deleteButton.setOnClickListener(this);
        clinicLayout.setOnClickListener(this);
        setDefaultButton.setOnClickListener(this);
    }

    private void loadContactOwner() {
        String id = contact.getId();
        // A null or non-numeric id throws here and is swallowed, so the owner lookup is just
        // skipped.
        try {
            long contactId = Long.valueOf(id);
            new ContactDetailTask(this, "", contactId,
                    new ContactTextCallback(this), false).execute();
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.actionbar_home_btn:
            // Leaving reports RESULT_OK whether or not anything changed; onKeyDown does the same
            // for the back key.
            setResult(RESULT_OK);
            finish();
            break;
        case R.id.actionbar_next_step:
            savePhone();
            break;
        case R.id.set_default:
            setDefaultContact(contact.getId());
            break;
        case R.id.name_layout:
            editName();
            break;
        case R.id.phone_layout:
            editPhone();
            break;
        case R.id.phone_edit_delete:
            phoneEdit.setText("");
            break;
        case R.id.patient_card_layout:
            openClinicList();
            break;
        case R.id.clinic_layout:
            openClinicList();
            break;
        case R.id.delete_contact:
            confirmDelete();
            break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finish();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    private void editName() {
        String name = contact.getName();
        // Step 2 is used when the contact has no name and step 0 otherwise; for example, a name of
        // "" gives step 2.
        int step = 2;
        if (name != null && name.length() > 0 && !"".equals(name)) {
            step = 0;
        }
        Intent intent = UpdatePersonalInfoActivity.createIntent(this, step,
                personalInfo);
        startActivityForResult(intent, 11);
    }

    private void editPhone() {
        Intent intent = UpdatePersonalInfoActivity.createIntent(this,
                1, personalInfo);
        startActivityForResult(intent, 12);
    }

    /**
     * Both the patient card row and the clinic row land here with request code 13.
     */
    private void openClinicList() {
        Intent intent = ClinicListActivity
                .createIntent(this, contact, jiuZhenKaList,
                        clinicKey);
        startActivityForResult(intent, 13);
    }

    /**
     * Deletion happens only through the confirm button's ContactDeleteDialogListener; the cancel
     * button just dismisses.
     */
    private void confirmDelete() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确认删除吗？");
        builder.setTitle("提示");

        builder.setPositiveButton("确认", new ContactDeleteDialogListener(this));

        builder.setNegativeButton("取消", new DismissDialogListener(this));

        builder.create().show();
    }

    final void deleteContact() {
        new DeleteContactTask(this, contact.getId(), new ContactDeleteCallback(this)).execute();
    }

    /**
     * The message warns that after a number change only cards registered under that number stay
     * linked; confirming is handled by RetryDialogListener.
     */
    protected void showPhoneChangeWarning() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("修改手机号后只关联该手机号办理的就诊卡");
        builder.setTitle("修改确认");
        builder.setPositiveButton("确定", new RetryDialogListener(this));
        builder.setNegativeButton("取消", new DismissDialogListener(this));
        builder.create().show();
    }

    /**
     * The entity carries only the id and the default flag, so the update sets just that flag.
     */
    public void setDefaultContact(final String id) {
        ContactEntity defaultContact = new ContactEntity();
        defaultContact.setIsDefault(1);
        defaultContact.setId(id);
        new ContactUpdateTask(this, defaultContact, false, new ContactSettingCallback(this))
                .execute();
    }

    /**
     * Sends the whole contact, including any mobile savePhone wrote into it, without a progress
     * indicator.
     */
    public void refreshCards() {
        new ContactUpdateTask(this, contact, false, new ContactUpdateCallback(
                this)).setShowProgress(false).execute();
    }

    /**
     * Checks run in order: empty, unchanged from currentPhone, bad format, each stopping with a
     * toast. The new number is written into contact before the warning dialog, so whatever the
     * confirm path sends already carries it.
     */
    private void savePhone() {
        String phone = phoneEdit.getEditableText().toString().trim();
        if (phone.length() == 0) {
            ToastUtils.show(this, "手机号码不可以为空");
            return;
        }
        if (phone.equals(currentPhone)) {
            ToastUtils.show(this, "手机号码未修改");
            return;
        }
        if (!ValidateUtils.isMobile(phone)) {
            ToastUtils.show(this, "手机号码格式不正确");
            return;
        }
        contact.setMobile(phone);
        showPhoneChangeWarning();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any of the three child screens returning OK refreshes the cached personal info and the
        // contact, and passes OK up to this screen's caller.
        if (requestCode == 11 || requestCode == 12 || requestCode == 13) {
            if (resultCode == RESULT_OK) {
                personalInfo = ((PalmHospitalApplication) application).getPersonalInfo();

                reloadContact();
                setResult(RESULT_OK);
            }
            // A phone edit also clears the application's user cache.
            if (requestCode == 12 && resultCode == RESULT_OK) {
                ((PalmHospitalApplication) application).getUserCache().clear();
                long userId = Long.valueOf(personalInfo.getUserId());
            }
        }
    }

    private void reloadContact() {
        new FetchContactTask(this, contact.getId(), new ContactLoadCallback(this)).execute();
    }

    /**
     * Requires a numeric contact id; there is no catch here, so parseLong throws otherwise. The
     * card list fetch and the standby contact fetch run independently.
     */
    final void loadContactDetails() {
        long contactId = Long.parseLong(contact.getId());
        new ClinicCardListTask(this, null, contactId, new ClinicCardLoadCallback(
                this)).execute();
        new FetchTokenTask(this, null, contactId, new StandbyContactCallback(
                this)).execute();
    }

}
