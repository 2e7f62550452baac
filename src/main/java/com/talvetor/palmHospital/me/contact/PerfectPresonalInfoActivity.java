/*
 * Shows a form where the user completes their name, ID card number, phone and gender, pre-filled
 * from a PersonalInfo that is either cached by the application or a blank object while
 * GetPersonalInfoTask fetches a fresh one. The action bar's next button runs submit, which
 * validates the fields and builds a PersonalInfo holding only the values that differ from the
 * loaded one. A changed phone number first goes through SendVerifyCodeTask. Otherwise the changes
 * go straight to UpdatePersonalInfoTask. The personalInfo and gender fields are shared state:
 * populateViews seeds them, and collectInfo compares the edited values against them.
 */
package com.talvetor.palmHospital.me.contact;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.common.util.ValidateUtils;
import com.talvetor.palm.guangdongzhongyiyuan.R;
import com.talvetor.palm.guangdongzyy.application.PalmHospitalApplication;
import com.talvetor.palmHospital.home.HomeActivity;
import com.talvetor.palmHospital.me.GetPersonalInfoTask;
import com.talvetor.palmHospital.me.UpdatePersonalInfoTask;
import com.talvetor.palmHospital.task.SendVerifyCodeTask;
import com.talvetor.palmHospital.view.SelectDialog;
import com.talvetor.server.entity.Gender;
import com.talvetor.server.entity.PersonalInfo;
import com.talvetor.server.entity.RegisterType;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

/**
 * 完善个人信息
 */
@ContentView(R.layout.perfect_presonal_info_activity)
public class PerfectPresonalInfoActivity extends BaseActivity implements
        View.OnClickListener {
    @Inject
    Application application;
    @InjectView(R.id.header_text)
    private TextView headerText;
    @InjectView(R.id.name)
    private EditText nameEdit;
    @InjectView(R.id.cardNo)
    private EditText cardNoEdit;
    @InjectView(R.id.phone)
    private EditText phoneEdit;
    @InjectView(R.id.sex_layout)
    private View sexLayout;
    @InjectView(R.id.sex)
    EditText sexEdit;
    /**
     * Optional extra, so it stays false unless the caller sets it; createIntent never does. When
     * true, the screen shows the register header and skip link, and the home button leads to
     * HomeActivity.
     */
    @InjectExtra(value = "PerfectPresonalInfoActivity.extra_isRegister", optional = true)
    private boolean isRegister = false;
    @InjectView(R.id.skip_step)
    private TextView skipStepText;

    /**
     * Baseline values that collectInfo compares against to decide which fields changed; must be
     * non-null before populateViews runs.
     */
    PersonalInfo personalInfo;
    /**
     * Selected gender as an int code; only 1 and 2 count as chosen, and any other value makes
     * collectInfo reject the form.
     */
    int gender;

    public static Intent createIntent(Context context) {
        return new Intent(context, PerfectPresonalInfoActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first, because populateViews dereferences personalInfo; when a refresh is
        // pending, the fields are filled from an empty PersonalInfo.
        loadPersonalInfo();
        setupActionBar();
        populateViews();
    }

    private void setupActionBar() {
        ActionBarHelper.initActionBar(this, getActionBar(), getResources().getDrawable(
                R.drawable.ic_back),
                getString(R.string.actionbar_perfect_personal_info),
                getString(R.string.actionbar_perfect_personal_info_next),
                null);
    }

    final void populateViews() {
        if (isRegister) {
            headerText.setText(getString(R.string.header_layout_text2));
            skipStepText.setVisibility(View.VISIBLE);
            skipStepText.setOnClickListener(this);
        }
        nameEdit.setText(personalInfo.getName());
        cardNoEdit.setText(personalInfo.getCardNo());
        String mobile = personalInfo.getMobile();
        phoneEdit.setText(mobile);
        // A phone-registered account keeps its verified number locked
        if (personalInfo.getRegisterType() == RegisterType.PHONE) {
            // "".endsWith(s) is true only when s is empty, so this branch runs only for a
            // non-blank trimmed number.
            if (null != mobile && !"".endsWith(mobile.trim())) {
                phoneEdit.setFocusable(false);
                phoneEdit.setEnabled(false);
                phoneEdit.setTextColor(getResources().getColor(
                        R.color.text_color_3));
            }
        }
        gender = personalInfo.getGender();
        // Only codes 1 and 2 are passed to Gender.fromValue; any other stored value leaves the sex
        // field blank.
        if (gender > 0 && gender < 3) {
            sexEdit.setText(Gender.fromValue(gender).getDisplayName(null));
        }

        sexLayout.setOnClickListener(this);
        sexEdit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.actionbar_home_btn:
            // During registration, going back leads to the home screen instead of the previous
            // one.
            if (isRegister) {
                goHome();
            } else {
                finish();
            }
            break;
        case R.id.actionbar_next_step:
            submit();
            break;
        case R.id.sex_layout:
        case R.id.sex:
            showGenderDialog();
            break;
        case R.id.skip_step:
            goHome();
            break;

        }

    }

    /**
     * CLEAR_TOP drops any activities above an existing HomeActivity in the task; this method does
     * not call finish itself.
     */
    private void goHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * The same items array goes to both the adapter and PerfectInfoGenderPicker, so list positions
     * line up with the male-then-female order.
     */
    private void showGenderDialog() {
        String[] items = new String[] { Gender.MALE.getDisplayName(this),
                Gender.FEMALE.getDisplayName(this) };
        SelectDialog dialog = new SelectDialog(this,
                new StringArrayAdapter(this, this, true, items));
        PerfectInfoGenderPicker picker = new PerfectInfoGenderPicker(this,
                items, dialog);
        dialog.getListView().setOnItemClickListener(picker);
    }

    private void submit() {
        PersonalInfo info = collectInfo();
        if (info == null) {
            return;
        }
        // collectInfo sets mobile only when it differs from the stored number, so non-null here
        // means the phone changed and must be verified by code.
        if (info.getMobile() != null) {
            // 用户进行了手机修改
            submitInfo(info);
        } else {
            // Phone unchanged, so the update is sent at once with a null verification code.
            submitInfoWithCode(info, null);
        }
    }

    private void submitInfo(PersonalInfo info) {
        String mobile = info.getMobile();
        // Type 3 is the same value PerfectMobileVerifyActivity returns from getVerifyType.
        new SendVerifyCodeTask(this, mobile, 3, new PerfectInfoSaveCallback(this, info))
                .execute();
    }

    /**
     * Uses request code 3, the code onActivityResult checks for.
     */
    void goToMobileVerify(PersonalInfo info) {
        Intent intent = PerfectMobileVerifyActivity
                .createIntent(this, info);
        startActivityForResult(intent, 3);
    }

    /**
     * Checks run in a fixed order: name present, Chinese name, card number present, card format,
     * phone present, phone format, gender chosen. The first failure shows a toast and returns
     * null. If all pass, only changed fields are copied. For example, if only the phone was
     * edited, the result has just its mobile set and submit takes the verification path.
     */
    private PersonalInfo collectInfo() {
        String name = nameEdit.getText().toString().trim();
        String mobile = phoneEdit.getText().toString().trim();
        String cardNo = cardNoEdit.getText().toString().trim();

        boolean editFlag = false;
        PersonalInfo info = null;
        if (name.length() <= 0) {
            ToastUtils.show(this, getResources().getString(
                    R.string.person_center_name_nunull));
            return null;
        } else if (!ValidateUtils.isChineseName(name)) {
            ToastUtils.show(this, getResources().getString(
                    R.string.person_center_name_chinese));
            return null;
        } else if (cardNo.length() <= 0) {
            ToastUtils.show(this, getResources().getString(
                    R.string.person_center_cardid_notnull));
            return null;
        } else if (!ValidateUtils.isIdCardNo(cardNo)) {
            ToastUtils.show(this, getResources().getString(
                    R.string.person_center_cardid_format_error));
            return null;
        } else if (mobile.length() <= 0) {
            ToastUtils.show(this, getResources().getString(
                    R.string.person_center_phonenum_notnull));
            return null;
        } else if (!ValidateUtils.isMobile(mobile)) {
            ToastUtils.show(this, getResources().getString(
                    R.string.person_center_phonenum_format_error));
            return null;
        } else if (gender < 1 || gender > 2) {
            ToastUtils.show(this, getResources().getString(
                    R.string.person_center_gender_notnull));
            return null;
        }
        info = new PersonalInfo();

        // Only changed fields are sent
        if (!name.equals(personalInfo.getName())) {
            info.setName(name);
            editFlag = true;
        }

        if (!mobile.equals(personalInfo.getMobile())) {
            info.setMobile(mobile);
            editFlag = true;
        }

        if (!cardNo.equals(personalInfo.getCardNo())) {
            info.setCardNo(cardNo);
            editFlag = true;
        }

        if (gender != personalInfo.getGender()) {
            info.setGender(gender);
            editFlag = true;
        }

        // Nothing differs from the baseline, so nothing is sent.
        if (!editFlag) {
            ToastUtils.show(this,
                    this.getResources().getString(R.string.person_center_no_change));
            return null;
        }

        return info;
    }

    private void submitInfoWithCode(PersonalInfo info, String assertCode) {
        // The update always carries a null assert code, whatever is passed in.
        new UpdatePersonalInfoTask(this, info, null, new PerfectInfoSuccessCallback(this))
                .execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 is the one goToMobileVerify uses. A successful verification closes this screen
        // with RESULT_OK.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    final Activity getActivity() {
        return this;
    }

    /**
     * In the refresh case the fetch runs asynchronously, and personalInfo starts as an empty
     * object.
     */
    private void loadPersonalInfo() {
        PalmHospitalApplication app = ((PalmHospitalApplication) application);
        if (app.needRefreshPersonalInfo()) {
            personalInfo = new PersonalInfo();
            new GetPersonalInfoTask(this, new PersonalInfoLoadCallback(this)).execute();

        } else {
            personalInfo = app.getPersonalInfo();
        }
    }
}
