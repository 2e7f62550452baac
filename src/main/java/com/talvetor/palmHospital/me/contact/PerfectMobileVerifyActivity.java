/*
 * Verification screen for completing personal info. createIntent packs the whole PersonalInfo and
 * its mobile number into the intent, and onVerifyResult then submits the stored PersonalInfo with
 * the entered code through UpdatePersonalInfoTask. PerfectMobileVerifySuccessCallback finishes the
 * screen with RESULT_OK when that save succeeds.
 */
package com.talvetor.palmHospital.me.contact;

import android.app.Activity;
import android.content.Intent;

import com.talvetor.common.baseclass.BaseVerifyActivity;
import com.talvetor.palmHospital.me.UpdatePersonalInfoTask;
import com.talvetor.server.entity.PersonalInfo;

import roboguice.inject.InjectExtra;

public class PerfectMobileVerifyActivity extends BaseVerifyActivity {

    /**
     * Extra key under which createIntent stores the PersonalInfo; the InjectExtra annotation reads
     * the same key back into personalInfo, so the two must stay equal.
     */
    private static final String PERSONAL_INFO = "PerfectPresonalInfoMobileVerifyActivity.PersonalInfo";
    @InjectExtra(PERSONAL_INFO)
    protected PersonalInfo personalInfo;

    public static Intent createIntent(Activity activity,
                                      PersonalInfo personalInfo) {
        Intent intent = new Intent(activity,
                PerfectMobileVerifyActivity.class);
        intent.putExtra(PERSONAL_INFO, personalInfo);
        // personalInfo must be non-null, because getMobile is called on it directly.
        intent.putExtra(EXTRA_MOBILE, personalInfo.getMobile());
        return intent;
    }

    @Override
    public int getVerifyType() {
        // Verify type 3 is the same value PerfectPresonalInfoActivity passes when it sends the
        // code.
        return 3;
    }

    @Override
    public void onVerifyResult(String mobile, int type, String validCode) {
        // Sends the stored personalInfo, including the mobile number put there before
        // createIntent, together with validCode.
        new UpdatePersonalInfoTask(
                this, personalInfo, validCode,
                new PerfectMobileVerifySuccessCallback(this)).execute();
    }
}
