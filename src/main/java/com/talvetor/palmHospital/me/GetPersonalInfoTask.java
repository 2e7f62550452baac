/*
 * Fetches the user's personal info on the background thread. On the main thread the result is
 * saved under the application's user cache, so needRefreshPersonalInfo turns false, before the
 * callback hears it. A failure skips the cache and goes through BaseAsyncTask's rule: to the
 * callback, or to a toast when there is none.
 */
package com.talvetor.palmHospital.me;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseAsyncTask;
import com.talvetor.common.baseclass.Callback;
import com.talvetor.palm.guangdongzyy.application.PalmHospitalApplication;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.PersonalInfo;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * Fetches the logged-in user's personal info, keeps it in the application's cache and gives it to
 * the callback.
 */
public class GetPersonalInfoTask extends BaseAsyncTask<PersonalInfo> {

    /**
     * Filled in by injection; call() uses it on the background thread.
     */
    @Inject
    ServerApi mStub;

    public GetPersonalInfoTask(Activity activity, Callback<PersonalInfo> callback) {
        super(activity);
        setCallback(callback);
    }

    @Override
    public PersonalInfo call() throws OperationFailedException, JSONException {
        return mStub.fetchPersonalInfo();
    }

    @Override
    protected void onSuccess(PersonalInfo result) throws PackageManager.NameNotFoundException {
        ((PalmHospitalApplication) context.getApplicationContext()).savePersonalInfo(result);
        // The cache is written first, so a callback that reads getPersonalInfo() already sees this
        // result; super then passes it to the callback, if one is set.
        super.onSuccess(result);
    }
}
