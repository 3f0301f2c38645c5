/* Stand-in for the Easemob IM SDK 2.x callback com.easemob.EMCallBack (SDK not served by the registry). */
package com.easemob;

/**
 * Result of an asynchronous IM operation (login, send, file fetch).
 */
public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
