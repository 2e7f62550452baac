/*
 * Receives a task's result or its exception; BaseAsyncTask calls one of them.
 */
package com.talvetor.common.baseclass;

/**
 * 异步任务的回调
 */
public interface Callback<T> {

    void onSuccess(T result);

    void onFailure(Exception ex);
}
