/*
 * Watches the editor WebView. A finished page sets RichEditor.pageReady and notifies its
 * initial-load listener. Navigations whose decoded URL starts with one of the two editor schemes
 * go to RichEditor and are cancelled, and any other URL gets WebViewClient's default handling.
 */
package com.renvivex.easicare.widget.editor;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Marks the editor ready once editor.html has loaded, and turns the page's "re-callback://"
 * (content changed) and "re-state://" (styles at the caret) navigations into editor callbacks.
 */
final class EditorWebViewClient extends WebViewClient {

    private static final String EDITOR_URL = "file:///android_asset/editor.html";
    private static final String CALLBACK_SCHEME = "re-callback://";
    private static final String STATE_SCHEME = "re-state://";

    private final RichEditor editor;

    EditorWebViewClient(RichEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Any page other than editor.html sets the flag back to false, and the listener hears the
        // result on every finished page.
        editor.pageReady = EDITOR_URL.equalsIgnoreCase(url);
        if (editor.initialLoadListener != null) {
            editor.initialLoadListener.onInitialLoad(editor.pageReady);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String decode;
        try {
            // The whole URL is percent-decoded first, so both the prefix test and the handlers see
            // plain text.
            decode = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported.
            return false;
        }

        if (decode.startsWith(CALLBACK_SCHEME)) {
            editor.handleCallback(decode);
            // Returning true cancels the navigation, so the editor page stays loaded.
            return true;
        } else if (decode.startsWith(STATE_SCHEME)) {
            editor.handleStateChange(decode);
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
