/*
 * Shows the user agreement in a WebView and keeps a non-cancellable progress dialog up while each
 * page loads. AgreementWebViewClient drives the dialog: a page start replaces it, a page finish
 * dismisses it, and links open inside the same WebView.
 */
package com.renvivex.easicare.ui.register;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvivex.easicare.base.CareBaseActivity;
import com.renvivex.easicare.pro.R;

public class UserAgreementActivity extends CareBaseActivity {
    private WebView webView;
    private DialogFragment progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_user_agreement);
        initViews();
    }

    private void initViews() {
        setTitle(R.string.register_user_agreement_tip2);
        showBackButton();

        webView = (WebView) findViewById(R.id.user_agreement_webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new AgreementWebViewClient());
        webView.loadUrl("http://terms.example/care.html");
    }

    private void showProgressDialog(int id) {
        // Cannot be cancelled by back or by touching outside, so it stays until onPageFinished
        // dismisses it; the returned fragment is stored for hideProgressDialog.
        progressDialog = ((com.avast.android.dialogs.fragment.ProgressDialogFragment.ProgressDialogBuilder) ((com.avast.android.dialogs.fragment.ProgressDialogFragment.ProgressDialogBuilder) ((com.avast.android.dialogs.fragment.ProgressDialogFragment.ProgressDialogBuilder) com.avast.android.dialogs.fragment.ProgressDialogFragment.createBuilder(this,
                getSupportFragmentManager()).setCancelable(false)).setCancelableOnTouchOutside(false)).setRequestCode(0)).setMessage(id).show();
    }

    private void hideProgressDialog() {
        // Skips dismiss when no dialog has been made yet or its Dialog is already gone, as before
        // the first page starts.
        if (progressDialog != null && progressDialog.getDialog() != null) {
            progressDialog.dismiss();
        }
    }

    private class AgreementWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads each followed link in this WebView and returns true so the link is not handed
            // elsewhere; each such load starts a new page and so a new dialog.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Runs for every page load, including links followed above, and replaces the stored
            // dialog each time after dismissing the earlier one.
            hideProgressDialog();
            showProgressDialog(R.string.loading_data);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideProgressDialog();
        }
    }
}
