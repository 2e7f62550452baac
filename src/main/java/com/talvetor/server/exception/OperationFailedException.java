/*
 * Checked exception, so callers must catch it or declare it.
 */
package com.talvetor.server.exception;

/**
 * 服务器返回的操作失败，message 是服务器给出的原因
 */
public class OperationFailedException extends Exception {

    public OperationFailedException(String message) {
        super(message);
    }
}
