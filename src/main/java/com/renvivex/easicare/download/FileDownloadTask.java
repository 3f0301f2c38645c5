/*
 * Runnable that makes a blocking request for url on OkHttpNetManager's shared client and streams a
 * successful body into target. A non-2xx reply is logged and returns without writing target.
 * Nothing is reported back to the caller apart from the log.
 */
package com.renvivex.easicare.download;

import com.renvivex.common.util.FileUtils;
import com.renvivex.easicare.network.OkHttpNetManager;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;

import lib.common.util.log.Logger;

/**
 * Downloads url into target (creating its folder), sending the access token as the accessToken
 * header. On any failure nothing is left at target.
 */
public class FileDownloadTask implements Runnable {

    private final String url;
    private final File target;
    private final String accessToken;

    public FileDownloadTask(String url, File target, String accessToken) {
        this.url = url;
        this.target = target;
        this.accessToken = accessToken;
    }

    @Override
    public void run() {
        try {
            Request.Builder builder = new Request.Builder().url(url);
            // With a null token the request goes out without the header.
            if (accessToken != null) {
                builder.header("accessToken", accessToken);
            }
            Response response = OkHttpNetManager.getInstance().getClient().newCall(builder.build()).execute();
            // isSuccessful covers codes 200 to 299; a 404, for example, is logged and its body
            // closed before returning.
            if (!response.isSuccessful()) {
                Logger.error("FileDownloadTask", "download " + url + " failed: HTTP " + response.code());
                response.body().close();
                return;
            }
            // Any exception thrown while copying reaches the catch below, which deletes the partly
            // written file.
            FileUtils.copy(response.body().byteStream(), target);
        } catch (Exception e) {
            // Also a malformed or empty url (IllegalArgumentException).
            Logger.error("FileDownloadTask", "download " + url + " failed: " + e.getMessage());
            target.delete();
        }
    }
}
