package com.talvetor.common.baseclass;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.talvetor.server.exception.OperationFailedException;

import java.util.List;

import org.json.JSONException;

/**
 * Loads one page off the main thread with loadData() and, on the main thread, appends it to the
 * fragment's list (result), which it then delivers. A page that fails or is null adds nothing.
 */
public abstract class BaseListLoader<T> extends AsyncTaskLoader<List<T>> {

    private final List<T> result;

    public BaseListLoader(Context context, List<T> result) {
        super(context);
        this.result = result;
    }

    public abstract Object loadData() throws OperationFailedException, JSONException;

    @SuppressWarnings("unchecked")
    @Override
    public List<T> loadInBackground() {
        try {
            return (List<T>) loadData();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void deliverResult(List<T> page) {
        if (page != null) {
            result.addAll(page);
        }
        super.deliverResult(result);
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }
}
