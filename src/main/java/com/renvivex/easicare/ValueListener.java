/*
 * Generic callback for one asynchronous result; implementers handle both the value and the failure
 * code.
 */
package com.renvivex.easicare;

/**
 * Callback of an asynchronous request: the decoded value on success, otherwise a status code
 * (the server's statusCode, or a negative local code such as -2 for bad data and -3 for network
 * errors).
 */
public interface ValueListener<T> {

    void onResult(T value);

    void onStatus(int code);
}
