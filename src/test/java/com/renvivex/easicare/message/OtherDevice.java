/*
 * Acts as a second user against the server the app talks to. The constructor logs in over HTTP and
 * keeps the returned uid and token, and post sends form requests as that user. Every request goes
 * through call, which builds a URL-encoded form, posts it to NetConfig.configuredUrl plus the path
 * and parses the JSON reply, failing the test unless statusCode is 200. The password is sent as
 * its MD5 hex, and the login is signed with the MD5 of the timestamp followed by a fixed suffix.
 */
package com.renvivex.easicare.message;

import com.renvivex.easicare.network.NetConfig;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;

/**
 * Another user's phone for the notice and vote tests: logs in over the backend stand-in's HTTP API
 * and posts as that user, as the app on that phone would.
 */
public final class OtherDevice {
    public final String uid;
    /**
     * Sent as the accessToken header on every post; the login call itself goes without one.
     */
    private final String token;

    public OtherDevice(String phone, String password) throws Exception {
        String time = String.valueOf(System.currentTimeMillis());
        // The arguments after the token alternate name and value, so their count must be even.
        JSONObject login = call("account/login", null, "userName", phone, "password", md5(password),
                "timeStamp", time, "signature", md5(time + "EasiCare"));
        uid = login.getString("uid");
        token = login.getString("tokenId");
    }

    /** POSTs the form fields with this user's userId and token; fails unless statusCode is 200. */
    public JSONObject post(String path, String... fields) throws Exception {
        String[] all = new String[fields.length + 2];
        all[0] = "userId";
        all[1] = uid;
        // userId and uid fill the first pair, so callers pass only the fields of their own
        // request.
        System.arraycopy(fields, 0, all, 2, fields.length);
        return call(path, token, all);
    }

    private static JSONObject call(String path, String token, String... fields) throws Exception {
        StringBuilder form = new StringBuilder();
        // Steps two at a time over name/value pairs; an odd count would read past the end and
        // throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fields.length; i += 2) {
            // Only the values are URL-encoded and names are written as given; for userName "a b"
            // the form gets userName=a+b.
            form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(NetConfig.configuredUrl + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (token != null) c.setRequestProperty("accessToken", token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // For an HTTP error status (400 or above), getInputStream throws IOException before any
        // JSON is read.
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        }
        JSONObject json = new JSONObject(body.toString("UTF-8"));
        if (json.getInt("statusCode") != 200) throw new AssertionError(path + " -> " + json);
        return json;
    }

    private static String md5(String text) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        // %032x pads with leading zeros, so a digest whose first byte is small still gives all 32
        // hex digits.
        return String.format("%032x", new BigInteger(1, d));
    }
}
