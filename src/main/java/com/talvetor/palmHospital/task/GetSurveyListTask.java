/*
 * The constructor sets up a survey request, and chainable setters let the caller tune the progress
 * dialog and the error toast before call runs the request. On failure, the override may toast the
 * message before handing the exception to the base class, so the toast and any base handling both
 * happen.
 */
package com.talvetor.palmHospital.task;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseAsyncTask;
import com.talvetor.common.baseclass.Callback;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.SurveyEntity;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * Fetches the surveys for the callback: fetchSurvey(token, tmailId, medicalNo, count).
 */
public class GetSurveyListTask extends BaseAsyncTask<SurveyEntity> {

    @Inject
    ServerApi mStub;

    private final String token;
    private final int tmailId;
    private final int medicalNo;
    private final int count;
    /**
     * Defaults to true, so every failure is toasted unless showError(false) is called.
     */
    private boolean showError = true;

    public GetSurveyListTask(Activity activity, Callback<SurveyEntity> callback, String token,
                             int tmailId, int medicalNo, int count) {
        super(activity);
        setCallback(callback);
        this.token = token;
        this.tmailId = tmailId;
        this.medicalNo = medicalNo;
        this.count = count;
    }

    /** Whether the progress dialog shows while it runs. */
    public GetSurveyListTask showLoading(boolean showLoading) {
        setShowProgress(showLoading);
        // Returning this lets calls chain, e.g. new
        // GetSurveyListTask(...).showLoading(true).showError(false).
        return this;
    }

    /** Whether a failure is also shown as a toast by the task. */
    public GetSurveyListTask showError(boolean showError) {
        this.showError = showError;
        return this;
    }

    @Override
    public SurveyEntity call() throws OperationFailedException, JSONException {
        return mStub.fetchSurvey(token, tmailId, medicalNo, count);
    }

    @Override
    protected void onException(Exception e) {
        if (showError) {
            ToastUtils.show(context, e.getMessage());
        }
        // Runs after the toast, so the base class's own failure handling still happens whatever
        // showError says.
        super.onException(e);
    }
}
