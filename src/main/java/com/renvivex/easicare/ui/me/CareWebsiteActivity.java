/*
 * Shows the official website in an embedded WebView with JavaScript enabled and keeps link
 * navigation inside that view rather than handing it to another app.
 */
package com.renvivex.easicare.ui.me;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvivex.easicare.base.CareTitleBaseActivity;
import com.renvivex.easicare.pro.R;

public class CareWebsiteActivity extends CareTitleBaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_web_site);
        initViews();
    }

    /**
     * 初始化页面UI
     */
    private void initViews() {
        setTitle(R.string.me_about_care_website);
        showBackButton();
        webView = (WebView)this.findViewById(R.id.web_site_webView);
        WebSettings setting = webView.getSettings();
        // JavaScript is enabled before the first load, so scripts run on the initial page too.
        setting.setJavaScriptEnabled(true);
        // Without a WebViewClient, a tapped link would be offered to other apps; this client keeps
        // navigation in this view.
        webView.setWebViewClient(new CareWebViewClient());
        webView.loadUrl("http://website.example");
    }

    private class CareWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The clicked URL is loaded in the same WebView, and returning true marks the
            // navigation as handled here.
            view.loadUrl(url);
            return true;
        }

        // 网页开始加载的时候
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        // 网页加载结束的时候
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

}
