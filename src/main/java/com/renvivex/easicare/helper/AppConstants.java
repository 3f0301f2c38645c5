/*
 * Static values fixed at class load: the server base URL and the class name used for decoding
 * login responses.
 */
package com.renvivex.easicare.helper;

import com.renvivex.easicare.EasiCareApplication;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.network.NetConfig;
import com.renvivex.easicare.pro.R;

/**
 * App-wide settings.
 */
public class AppConstants {

    /**
     * Server base URL, ending in "/": {@link NetConfig#configuredUrl} when set, else the
     * base_url string resource. Read once, when the class is first used.
     */
    public static String baseUrl = resolveBaseUrl();

    /**
     * The class a login response body is decoded into (see LoginWrapper).
     */
    public static String passUserClassName = PassUser.class.getName();

    /**
     * Runs during static initialization, so EasiCareApplication.getInstance() must already return
     * the application by the time AppConstants is first touched.
     */
    private static String resolveBaseUrl() {
        String url = NetConfig.configuredUrl;
        // An empty configured value counts as unset, the same as null.
        if (url == null || url.length() == 0) {
            url = EasiCareApplication.getInstance().getString(R.string.base_url);
        }
        // Adds the slash only when it is missing; for example, "api" becomes "api/" and "api/"
        // stays as it is.
        return url.endsWith("/") ? url : url + "/";
    }
}
