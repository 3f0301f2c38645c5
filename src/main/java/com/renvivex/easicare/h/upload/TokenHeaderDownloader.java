/*
 * Image downloader that adds headers to each connection. Each entry of the per-request extra map
 * becomes a request header. The session's accessToken header is added too, unless the map contains
 * the key careIgnoreToken.
 */
package com.renvivex.easicare.h.upload;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.renvivex.easicare.PassSession;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Map;

public class TokenHeaderDownloader extends BaseImageDownloader {
    private static final String TAG = TokenHeaderDownloader.class
            .getSimpleName();

    public TokenHeaderDownloader(Context context) {
        super(context);
    }

    @Override
    protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
        HttpURLConnection conn = super.createConnection(url, extra);
        boolean ignoreToken = false;

        // extra is treated as a map from header names to values, or as null.
        @SuppressWarnings("unchecked")
        Map<String, String> map = (Map<String, String>) extra;

        if (map != null && map.size() > 0) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                // The marker key is used up here and never sent as a header; its value is ignored.
                if (entry.getKey().equals("careIgnoreToken")) {
                    ignoreToken = true;
                    continue;
                }
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }

        // Set after the extras, so it replaces any accessToken value supplied in the map.
        if (!ignoreToken) {
            conn.setRequestProperty("accessToken",
                    PassSession.getInstance().getTokenId());
        }
        return conn;
    }
}
