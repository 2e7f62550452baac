/*
 * Verification screen for a new mobile number, opened with the number as an extra. It reports
 * verify type 3. When BaseVerifyActivity delivers a result through onVerifyResult, the screen
 * sends an UpdatePersonalInfoTask containing only the injected number, together with the returned
 * assert code.
 */
package com.talvetor.palmHospital.me.contact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talvetor.common.baseclass.BaseVerifyActivity;
import com.talvetor.palmHospital.me.UpdatePersonalInfoTask;
import com.talvetor.server.entity.PersonalInfo;

import roboguice.inject.InjectExtra;

public class UpdateMobileVerifyActivity extends BaseVerifyActivity {
    /**
     * Filled from the extra that createIntent sets; this field, not the onVerifyResult argument,
     * is what gets saved.
     */
    @InjectExtra(EXTRA_MOBILE)
    protected String mobile;

    public static Intent createIntent(Activity activity, String mobile) {
        Intent intent = new Intent(activity, UpdateMobileVerifyActivity.class);
        intent.putExtra(EXTRA_MOBILE, mobile);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getVerifyType() {
        // This is the same verify type that UpdatePersonalInfoActivity passes to
        // SendVerifyCodeTask.
        return 3;
    }

    @Override
    public void onVerifyResult(String mobile, int type, String assertCode) {
        // The mobile and type arguments are not used; only the assert code goes on to the update.
        sendMobileUpdate(assertCode);
    }

    private void sendMobileUpdate(String assertCode) {
        // Only mobile is set, so the update changes just the phone number.
        PersonalInfo personalInfo = new PersonalInfo();
        personalInfo.setMobile(mobile);
        new UpdatePersonalInfoTask(this, personalInfo, assertCode,
                new UpdateMobileVerifySuccessCallback(this)).execute();
    }
}
