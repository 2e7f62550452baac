/*
 * Sets up the home screen and, when it is created, starts up to three background tasks: the
 * hospital detail, stored in the application and shown as the hospital name; the personal info of
 * a logged-in user, shown as the user name; and a version check that may open the download dialog.
 * Only the hospital task shows the progress dialog. Clicks on the entry buttons open the matching
 * screens.
 */
package com.talvetor.palmHospital.home;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.baseclass.BaseAsyncTask;
import com.talvetor.common.baseclass.Callback;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.palm.guangdongzhongyiyuan.R;
import com.talvetor.palm.guangdongzyy.application.PalmHospitalApplication;
import com.talvetor.palmHospital.me.GetPersonalInfoTask;
import com.talvetor.palmHospital.navigation.HospitalNavigationActivity;
import com.talvetor.palmHospital.survey.SurveyActivity;
import com.talvetor.palmHospital.updateVersion.DownloadProgressFragment;
import com.talvetor.palmHospital.me.contact.ContactManageActivity;
import com.talvetor.palmHospital.me.contact.PerfectPresonalInfoActivity;
import com.talvetor.palmHospital.reports.CheckReporWithTwoTypeActivity;
import com.talvetor.palmHospital.reports.CheckReportActivity;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.HospitalDetailEntity;
import com.talvetor.server.entity.PersonalInfo;
import com.talvetor.server.entity.VersionInfo;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 首页: loads what the other screens read from the application (the hospital detail, and the
 * personal info of a logged-in user) and opens the screens.
 */
@ContentView(R.layout.home_activity)
public class HomeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Injected by RoboGuice; used here only to ask whether a user is logged in.
     */
    @Inject
    ServerApi mStub;

    @InjectView(R.id.home_hospital_name)
    TextView hospitalName;

    @InjectView(R.id.home_user_name)
    TextView userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null home icon and null next text and icon hide both bar buttons, so only the app name
        // shows.
        ActionBarHelper.initActionBar(this, getActionBar(), null, getString(R.string.app_name), null, null);
        final PalmHospitalApplication app = (PalmHospitalApplication) getApplication();
        // showProgress keeps its default of true, so this task shows the shared progress dialog
        // while it runs.
        new HospitalDetailTask(this, new Callback<HospitalDetailEntity>() {
            @Override
            public void onSuccess(HospitalDetailEntity hospital) {
                app.setHospitalDetail(hospital);
                // The navigation entry is enabled only after the detail is in the application; a
                // failure leaves it as the layout set it.
                findViewById(R.id.home_navigation).setEnabled(true);
                hospitalName.setText(hospital.getName());
            }

            @Override
            public void onFailure(Exception ex) {
                // The error text takes the place of the hospital name.
                hospitalName.setText(ex.getMessage());
            }
        }).execute();
        if (mStub.isLoggedIn()) {
            // Skipped when nobody is logged in, so the user name then keeps its layout text.
            new GetPersonalInfoTask(this, new Callback<PersonalInfo>() {
                @Override
                public void onSuccess(PersonalInfo info) {
                    userName.setText(info.getName());
                }

                // A callback is set, so BaseAsyncTask hands the error here instead of toasting it,
                // and the user name stays as it was.
                @Override
                public void onFailure(Exception ex) {
                }
            }).setShowProgress(false).execute();
        }
        // setShowProgress(false) matters because the dialog is one static instance: another task
        // that showed it would replace the hospital task's dialog, and that task's onFinally could
        // close it early.
        new VersionCheckTask(this).setShowProgress(false).execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.home_navigation:
            startActivity(new Intent(this, HospitalNavigationActivity.class));
            break;
        case R.id.home_survey:
            startActivity(new Intent(this, SurveyActivity.class));
            break;
        case R.id.home_contacts:
            startActivity(new Intent(this, ContactManageActivity.class));
            break;
        case R.id.home_perfect_info:
            startActivity(PerfectPresonalInfoActivity.createIntent(this));
            break;
        case R.id.home_report_by_name:
            startActivity(new Intent(this, CheckReporWithTwoTypeActivity.class));
            break;
        case R.id.home_report_by_contact:
            startActivity(new Intent(this, CheckReportActivity.class));
            break;
        }
    }

    /**
     * Static, so it keeps no reference to HomeActivity besides the context it was built with; its
     * mStub is injected into the task.
     */
    static class HospitalDetailTask extends BaseAsyncTask<HospitalDetailEntity> {

        @Inject
        ServerApi mStub;

        HospitalDetailTask(Activity activity, Callback<HospitalDetailEntity> callback) {
            super(activity);
            setCallback(callback);
        }

        @Override
        public HospitalDetailEntity call() throws OperationFailedException, JSONException {
            // Runs off the main thread; a thrown exception reaches the callback's onFailure
            // through BaseAsyncTask.onException.
            return mStub.fetchHospitalDetail();
        }
    }

    /**
     * 版本检查: a newer version than the app's on the server -> the download dialog.
     */
    static class VersionCheckTask extends BaseAsyncTask<VersionInfo> {

        @Inject
        ServerApi mStub;

        VersionCheckTask(Activity activity) {
            super(activity);
        }

        @Override
        public VersionInfo call() throws JSONException {
            return mStub.fetchVersionInfo();
        }

        @Override
        protected void onSuccess(VersionInfo info) throws PackageManager.NameNotFoundException {
            // Compares the server's version code with the installed one: 12 against 11 opens the
            // dialog, and 11 against 11 does nothing. The cast needs the task to be started from a
            // HomeActivity, as onCreate does.
            if (info.getVersionCode() > context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode) {
                DownloadProgressFragment.newInstance(info.getUrl())
                        .show(((HomeActivity) context).getSupportFragmentManager(), "download");
            }
        }

        /**
         * Without a callback, BaseAsyncTask would toast the error; this override keeps it silent.
         */
        @Override
        protected void onException(Exception e) {
            // a failed check leaves the app as it is
        }
    }
}
