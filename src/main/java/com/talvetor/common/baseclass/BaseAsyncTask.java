package com.talvetor.common.baseclass;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.common.util.ProgressDialogHelper;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.guangdongzhongyiyuan.R;

import roboguice.util.RoboAsyncTask;

/**
 * 后台任务：call() runs off the main thread, then the result or the exception reaches the
 * callback on the main thread. A progress dialog shows while it runs unless turned off; a failure
 * with no callback to hear it is shown as a toast.
 */
public abstract class BaseAsyncTask<T> extends RoboAsyncTask<T> {

    private Callback<T> callback;
    private boolean showProgress = true;

    protected BaseAsyncTask(Activity activity) {
        super(activity);
    }

    public void setCallback(Callback<T> callback) {
        this.callback = callback;
    }

    public BaseAsyncTask<T> setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
        return this;
    }

    @Override
    protected void onPreExecute() {
        if (showProgress) {
            ProgressDialogHelper.show(context, context.getString(R.string.loading_data_ing));
        }
    }

    @Override
    protected void onSuccess(T result) throws PackageManager.NameNotFoundException {
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    @Override
    protected void onException(Exception e) {
        if (callback != null) {
            callback.onFailure(e);
        } else {
            ToastUtils.show(context, e.getMessage());
        }
    }

    @Override
    protected void onFinally() {
        if (showProgress) {
            ProgressDialogHelper.dismiss();
        }
    }
}
