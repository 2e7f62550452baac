/*
 * Single-field editor for the user's personal info, driven by the int type extra: 0 and 2 edit the
 * name, 1 the mobile number and 3 the ID card number. onCreate runs bindViews, which sets the
 * title, label, description, content and button text from the type and the PersonalInfo extra, and
 * then sets up the action bar and runs populateViews. Submitting branches on the same type: names
 * and ID cards go to UpdatePersonalInfoTask through saveInfo, with type 0 first confirmed in a
 * dialog, while a new mobile number first gets a verification code and then opens
 * UpdateMobileVerifyActivity for a result. Either success path returns RESULT_OK to the caller.
 */
package com.talvetor.palmHospital.me.contact;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.common.util.ValidateUtils;
import com.talvetor.palm.guangdongzhongyiyuan.R;
import com.talvetor.palmHospital.me.UpdatePersonalInfoTask;
import com.talvetor.palmHospital.task.SendVerifyCodeTask;
import com.talvetor.server.entity.PersonalInfo;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

/**
 * ContentView inflates update_personal_info_activity, which must contain every view id looked up
 * below.
 */
@ContentView(R.layout.update_personal_info_activity)
public class UpdatePersonalInfoActivity extends BaseActivity
        implements View.OnClickListener {

    /**
     * Intent extra keys shared by createIntent and the InjectExtra fields below; changing one
     * without the other breaks the lookup.
     */
    private static final String TYPE = "UpdatePersonalInfoActivity.type";
    private static final String DETAIL = "UpdatePersonalInfoActivity.detail";

    /**
     * Package-private so ClearInputClickListener can clear it directly.
     */
    @InjectView(R.id.editContent)
    EditText contentEdit;
    @InjectView(R.id.textDescription)
    private TextView descriptionView;
    @InjectView(R.id.part_title)
    private TextView titleView;
    /**
     * Package-private, unlike the other views, so other classes in this package can reach it.
     */
    @InjectView(R.id.delete_btn)
    ImageView deleteButton;
    @InjectView(R.id.contact_submit_btn)
    private Button submitButton;

    @InjectExtra(DETAIL)
    private PersonalInfo detail;
    /**
     * Selects the edit mode; a value outside 0 to 3 leaves every text field null and makes submit
     * do nothing.
     */
    @InjectExtra(TYPE)
    private int type;
    /**
     * Set for each type in bindViews and read by setupActionBar and populateViews, so bindViews
     * must run first.
     */
    private String title;
    private String label;
    private String description;
    private String content;
    private String buttonText;

    /**
     * The caller supplies the mode and the current PersonalInfo; for types 0 to 3 the detail must
     * be non-null, because bindViews reads from it.
     */
    public static Intent createIntent(Activity activity, int type, PersonalInfo personalInfoDetail) {
        Intent intent = new Intent(activity, UpdatePersonalInfoActivity.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(DETAIL, personalInfoDetail);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindViews must come first: setupActionBar reads title and populateViews reads the other
        // texts that bindViews sets.
        bindViews();
        setupActionBar();
        populateViews();
    }

    private void setupActionBar() {
        Drawable startBtnDrawable = getResources().getDrawable(R.drawable.back);

        // For an unknown type, title is still null at this point.
        ActionBarHelper.initActionBar(this, getActionBar(), startBtnDrawable, title, null,
                null);
    }

    /**
     * Looks up the views, then fills in the display texts and input constraints for the current
     * type.
     */
    private void bindViews() {
        titleView = (TextView) findViewById(R.id.part_title);
        contentEdit = (EditText) findViewById(R.id.editContent);
        titleView = (TextView) findViewById(R.id.part_title);
        deleteButton = (ImageView) findViewById(R.id.delete_btn);
        submitButton = ((Button) findViewById(R.id.contact_submit_btn));
        switch (type) {
            case 0:
                title = "修改姓名";
                label = "姓 名：";
                buttonText = "保存";
                // The name tip from the PersonalInfo is also the message of the confirmation
                // dialog in confirmNameChange.
                description = detail.getNameTip();
                content = detail.getName();
                contentEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                // Caps the length with the shared single-line limit resource.
                contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(getResources().getInteger(R.integer.common_edit_singleline_max_length))});
                break;
            case 1:
                title = "修改手机号";
                label = "手机号码：";
                buttonText = "下一步";
                description = detail.getMobileTip();
                content = detail.getMobile();
                contentEdit.setInputType(InputType.TYPE_CLASS_PHONE);
                // Phone keyboard, and at most 11 characters can be entered.
                contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                break;
            // Same field setup as type 0, but with a fixed description, and submitName saves
            // without a confirmation dialog.
            case 2:
                title = "修改姓名";
                label = "姓 名：";
                buttonText = "保存";
                description = "请输入您的真实姓名。";
                content = detail.getName();
                contentEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(getResources().getInteger(R.integer.common_edit_singleline_max_length))});
                break;
            case 3:
                title = "修改身份证";
                label = "身份证：";
                buttonText = "完成";
                description = "注:身份证只可填写一次，填写完成后将不可修改。";
                content = detail.getIdCard();
                // No input type is set in this case, so the field keeps the one it already has;
                // only the length is capped, at 18 characters.
                contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
                break;
            default:
                break;
        }
    }

    /**
     * Copies the type-specific texts into the views. When there is existing content the cursor
     * moves to its end; when there is none the delete button starts hidden.
     */
    private void populateViews() {
        descriptionView.setText(description);
        contentEdit.setText(content);
        titleView.setText(label);
        submitButton.setText(buttonText);
        if (content != null && content.length() > 0) {
            contentEdit.setSelection(content.length());
        } else {
            deleteButton.setVisibility(View.GONE);
        }
        // The watcher is added after setText, so filling in the initial content does not trigger
        // it.
        contentEdit.addTextChangedListener(new ContentTextWatcher(this));

        deleteButton.setOnClickListener(new ClearInputClickListener(this));
    }

    /**
     * Dispatches by view id: the home id closes the screen without setting a result, while the
     * next-step and submit ids both call submit.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_home_btn:
                finish();
                break;
            case R.id.actionbar_next_step:
                submit();
                break;
            case R.id.contact_submit_btn:
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * Picks the validation and save path for the current type; an unknown type does nothing.
     */
    private void submit() {
        switch (type) {
            case 0:
                confirmNameChange();
                break;
            case 1:
                submitMobile();
                break;
            case 2:
                submitName();
                break;
            case 3:
                submitIdCard();
                break;
            default:
                break;
        }
    }

    /**
     * Type 2 path: trims the input, rejects an empty or non-Chinese name with a toast, and
     * otherwise saves a PersonalInfo carrying just the name. Unlike confirmNameChange, it does not
     * reject an unchanged name.
     */
    private void submitName() {
        String name = contentEdit.getEditableText().toString().trim();
        if (name.length() == 0) {
            ToastUtils.show(this, "姓名不可以为空");
        } else if (!ValidateUtils.isChineseName(name)) {
            ToastUtils.show(this, "姓名必须为中文");
        } else {
            PersonalInfo newInfo = new PersonalInfo();
            newInfo.setName(name);
            saveInfo(newInfo);
        }

    }

    /**
     * Type 3 path: the trimmed input must pass isIdCardNo, and an empty string goes to that same
     * check instead of a separate emptiness test.
     */
    private void submitIdCard() {
        String idCard = contentEdit.getEditableText().toString().trim();
        if (!ValidateUtils.isIdCardNo(idCard)) {
            ToastUtils.show(this, "身份证号码格式不正确");
        } else {

            PersonalInfo newInfo = new PersonalInfo();
            newInfo.setIdCard(idCard);
            saveInfo(newInfo);
        }
    }

    /**
     * Type 1 path: rejects an empty, unchanged or malformed number, in that order. For example,
     * re-entering the current number gets the not-changed toast before any format check. A valid
     * new number only triggers a verification code with type 3, and NameSaveCallback opens
     * verification once the send succeeds.
     */
    private void submitMobile() {
        String mobile = contentEdit.getEditableText().toString().trim();
        if (mobile.length() == 0) {
            ToastUtils.show(this, "手机号码不可以为空");
        } else if (mobile.equals(detail.getMobile())) {
            ToastUtils.show(this, "手机号码未修改");
        } else if (!ValidateUtils.isMobile(mobile)) {
            ToastUtils.show(this, "手机号码格式不正确");
        } else {
            new SendVerifyCodeTask(this,
                    mobile, 3, new NameSaveCallback(this, mobile)).execute();
        }
    }

    /**
     * Request code 11 must match the check in onActivityResult.
     */
    void goToMobileVerify(String newMobileno) {
        Intent intent = UpdateMobileVerifyActivity
                .createIntent(this, newMobileno);
        startActivityForResult(intent, 11);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful verification closes this screen too and passes RESULT_OK up;
        // cancelling verification leaves the edit screen open.
        if (requestCode == 11
                && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Type 0 path: the same checks as submitName plus an unchanged-name check, then a dialog
     * showing the name tip. Only the positive button, through NameConfirmListener, saves. The name
     * is captured now, so edits made while the dialog is open are not sent.
     */
    private void confirmNameChange() {
        String newName = contentEdit.getEditableText().toString().trim();
        if (newName.length() == 0) {
            ToastUtils.show(this, "姓名不可以为空");
        } else if (newName.equals(detail.getName())) {
            ToastUtils.show(this, "姓名未修改");
        } else if (!ValidateUtils.isChineseName(newName)) {
            ToastUtils.show(this, "姓名必须为中文");
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage(detail.getNameTip());
            builder.setNegativeButton("取消", new CancelDialogListener(this));
            builder.setPositiveButton("确定", new NameConfirmListener(this, newName));
            builder.create().show();
        }
    }

    /**
     * Shared save step for names and ID cards. The null fills the slot where
     * PerfectMobileVerifyActivity passes its verification code, and UpdateInfoSaveCallback closes
     * the screen on success.
     */
    void saveInfo(PersonalInfo info) {
        new UpdatePersonalInfoTask(this, info, null, new UpdateInfoSaveCallback(this)).execute();
    }
}
