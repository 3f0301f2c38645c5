/*
 * Stand-in for the app's backend: request parsing (path, query, form, multipart, accessToken
 * header) and small JSON helpers over org.json used by the route classes.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Http {

    private Http() {
    }

    /** Ends a request with a body of just {"statusCode": code}. */
    static final class Halt extends RuntimeException {
        final int code;

        Halt(int code) {
            super("statusCode " + code);
            this.code = code;
        }
    }

    /** One multipart part. */
    static final class Part {
        String name;
        String fileName;
        String type;
        byte[] data;
    }

    /** One request: method, path segments, query and form fields, token, raw body. */
    static final class Req {
        final String method;
        final String[] seg;
        final Map<String, String> query;
        final Map<String, String> form;
        final String token;
        final String contentType;
        final byte[] body;
        final Store st;

        Req(HttpExchange ex, Store st) throws IOException {
            this.st = st;
            method = ex.getRequestMethod().toUpperCase();
            String path = ex.getRequestURI().getRawPath();
            while (path.startsWith("/")) path = path.substring(1);
            while (path.endsWith("/")) path = path.substring(0, path.length() - 1);
            String[] raw = path.isEmpty() ? new String[0] : path.split("/");
            seg = new String[raw.length];
            for (int i = 0; i < raw.length; i++) seg[i] = decode(raw[i].replace("+", "%2B"));
            query = parsePairs(ex.getRequestURI().getRawQuery());
            contentType = ex.getRequestHeaders().getFirst("Content-Type");
            body = readAll(ex.getRequestBody());
            form = contentType != null && contentType.startsWith("application/x-www-form-urlencoded")
                    ? parsePairs(new String(body, StandardCharsets.UTF_8)) : Collections.<String, String>emptyMap();
            String t = ex.getRequestHeaders().getFirst("accessToken");
            token = t == null || t.trim().isEmpty() ? null : t.trim();
        }

        /** True when the method matches and the path matches the pattern ("*" = any one segment). */
        boolean is(String m, String pattern) {
            if (!method.equals(m)) return false;
            String[] p = pattern.split("/");
            if (p.length != seg.length) return false;
            for (int i = 0; i < p.length; i++) {
                if (!p[i].equals("*") && !p[i].equals(seg[i])) return false;
            }
            return true;
        }

        String s(int i) {
            return seg[i];
        }

        /** A form field, else a query parameter; null when absent. */
        String p(String name) {
            String v = form.get(name);
            return v != null ? v : query.get(name);
        }

        /** A non-blank field or 400. */
        String need(String name) {
            String v = p(name);
            if (v == null || v.trim().isEmpty()) throw new Halt(400);
            return v.trim();
        }

        int num(String name, int dflt) {
            try {
                return Integer.parseInt(p(name).trim());
            } catch (Exception e) {
                return dflt;
            }
        }

        /** The account of the accessToken header, or 401. */
        Store.Account user() {
            String uid = token == null ? null : st.tokens.get(token);
            Store.Account a = uid == null ? null : st.accounts.get(uid);
            if (a == null) throw new Halt(401);
            return a;
        }

        /** The token's account, which must be the given uid when one is given (403 otherwise). */
        Store.Account self(String uid) {
            Store.Account a = user();
            if (uid != null && !uid.isEmpty() && !uid.equals(a.uid)) throw new Halt(403);
            return a;
        }

        /** The multipart parts of the body. */
        List<Part> parts() {
            List<Part> out = new ArrayList<Part>();
            int b = contentType == null ? -1 : contentType.indexOf("boundary=");
            if (b < 0) return out;
            String boundary = contentType.substring(b + 9).split(";")[0].replace("\"", "").trim();
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                start += 2; // CRLF after the delimiter
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), start);
                if (headEnd < 0 || next < 0) break;
                Part part = new Part();
                for (String h : new String(body, start, headEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                    String lower = h.toLowerCase();
                    if (lower.startsWith("content-disposition:")) {
                        part.name = attr(h, "name");
                        part.fileName = attr(h, "filename");
                    } else if (lower.startsWith("content-type:")) {
                        part.type = h.substring(13).trim();
                    }
                }
                int dataStart = headEnd + 4;
                part.data = new byte[Math.max(0, next - dataStart)];
                System.arraycopy(body, dataStart, part.data, 0, part.data.length);
                out.add(part);
                pos = next + 2;
            }
            return out;
        }
    }

    private static String attr(String header, String name) {
        for (String piece : header.split(";")) {
            String t = piece.trim();
            if (t.startsWith(name + "=")) return t.substring(name.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (data[i + j] != pat[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static Map<String, String> parsePairs(String s) {
        Map<String, String> out = new HashMap<String, String>();
        if (s == null || s.isEmpty()) return out;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            out.put(k, v);
        }
        return out;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    /** Splits a comma-joined list, dropping blanks. */
    static List<String> list(String joined) {
        List<String> out = new ArrayList<String>();
        if (joined == null) return out;
        for (String x : joined.split(",")) {
            if (!x.trim().isEmpty()) out.add(x.trim());
        }
        return out;
    }

    /** The page of a list for the request's page (1-based) and pageSize (default 20). */
    static <T> List<T> page(List<T> all, Req r) {
        int size = Math.max(1, r.num("pageSize", 20));
        int from = Math.max(0, (Math.max(1, r.num("page", 1)) - 1) * size);
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<T>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** Whether the request's page is the last one. */
    static boolean ended(int total, Req r) {
        return Math.max(1, r.num("page", 1)) * Math.max(1, r.num("pageSize", 20)) >= total;
    }

    /** A JSON object from key/value pairs; null values are left out. */
    static JSONObject o(Object... kv) {
        JSONObject j = new JSONObject();
        try {
            for (int i = 0; i + 1 < kv.length; i += 2) {
                if (kv[i + 1] != null) j.put((String) kv[i], wrap(kv[i + 1]));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return j;
    }

    /** {"statusCode":200} plus the given pairs. */
    static JSONObject ok(Object... kv) {
        JSONObject j = o(kv);
        try {
            j.put("statusCode", 200);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return j;
    }

    static Object wrap(Object v) {
        if (v instanceof Collection) {
            JSONArray a = new JSONArray();
            for (Object x : (Collection<?>) v) a.put(wrap(x));
            return a;
        }
        if (v instanceof int[]) {
            JSONArray a = new JSONArray();
            for (int x : (int[]) v) a.put(x);
            return a;
        }
        return v;
    }
}
