/*
 * Reads the mobile from the intent, shows it in the sent-to line, and handles clicks: home closes
 * the screen, resend starts a SendVerifyCodeTask for the same mobile, and submit passes mobile,
 * type and trimmed code to the subclass. Both uses of getVerifyType go through the same method, so
 * a subclass gives one type.
 */
package com.talvetor.common.baseclass;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.palm.guangdongzhongyiyuan.R;
import com.talvetor.palmHospital.task.SendVerifyCodeTask;

/**
 * 输入验证码: shows the mobile of the MOBILE extra (the code was sent to it already), sends it again
 * on resend, and hands the typed code to onVerifyResult.
 */
public abstract class BaseVerifyActivity extends BaseActivity implements View.OnClickListener {

    public static final String EXTRA_MOBILE = "com.talvetor.palm.generalhospital.extra.MOBILE";

    private String mobile;
    private EditText codeEdit;

    public abstract int getVerifyType();

    public abstract void onVerifyResult(String mobile, int type, String code);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_verify_activity);
        // The title-only form puts the back icon on the home button and, since this activity is a
        // View.OnClickListener, sends its clicks to onClick.
        ActionBarHelper.initActionBar(this, getActionBar(), R.string.verify_title);
        mobile = getIntent().getStringExtra(EXTRA_MOBILE);
        ((TextView) findViewById(R.id.verify_mobile)).setText(getString(R.string.verify_sent_to, mobile));
        codeEdit = (EditText) findViewById(R.id.verify_code);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.actionbar_home_btn:
            finish();
            break;
        case R.id.verify_resend:
            // No callback is given, so this screen does not hear the resend's result.
            new SendVerifyCodeTask(this, mobile, getVerifyType(), null).execute();
            break;
        case R.id.verify_submit:
            // Spaces typed around the code are dropped: " 123456 " becomes "123456".
            onVerifyResult(mobile, getVerifyType(), codeEdit.getText().toString().trim());
            break;
        }
    }
}
