package com.talvetor.common.baseclass;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.talvetor.server.exception.OperationFailedException;

import java.util.List;

import org.json.JSONException;

/**
 * Loads one page off the main thread with loadData() and, on the main thread, appends it to the
 * fragment's list (result), which it then delivers. A page that fails or is null adds nothing.
 * The page loads once: a screen that starts again is handed the list, not another page, and a
 * page that arrived while the screen was stopped is delivered when it starts.
 */
public abstract class BaseListLoader<T> extends AsyncTaskLoader<List<T>> {

    private final List<T> result;
    private boolean loaded;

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
        loaded = true;
        if (isStarted()) {
            super.deliverResult(result);
        }
    }

    @Override
    protected void onStartLoading() {
        if (loaded) {
            super.deliverResult(result);
        } else {
            forceLoad();
        }
    }
}
