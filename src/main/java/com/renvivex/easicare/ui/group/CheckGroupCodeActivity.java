/*
 * A screen where the user types a group invitation code to join a group, with a toolbar button
 * that opens group search. The code view reports a finished code through CheckGroupCodeCallback to
 * verifyGroupCode. That method shows a progress dialog the user cannot dismiss and sends the code
 * to the server check. CheckGroupCodeResultCallback later dismisses the dialog and works on
 * codeView directly from the same package.
 */
package com.renvivex.easicare.ui.group;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import com.renvivex.easicare.base.CareTitleBaseActivity;
import com.renvivex.easicare.classroom.CheckGroupCodeBusiness;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.group.join.SearchGroupActivity;
import com.renvivex.easicare.widget.InputGroupCodeView;

public class CheckGroupCodeActivity extends CareTitleBaseActivity {
    InputGroupCodeView codeView;
    private ProgressDialog progressDialog;

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_input_group_code);
        initViews();
    }

    private void initViews() {
        showBackButton();
        setTitle(R.string.group_join);
        setRightImage(R.drawable.btn_search_bg);
        this.codeView = (InputGroupCodeView) findViewById(R.id.input_code_view);
        // The input view holds a callback bound to this activity, which is how entered codes reach
        // verifyGroupCode.
        this.codeView.setGroupCodeCallback(CheckGroupCodeCallback.create(this));
    }

    void verifyGroupCode(String code) {
        showProgressDialog();
        requestGroupCheck(code);
    }

    @Override // android.app.Activity
    protected void onResume() {
        super.onResume();
        // Focus is given back to the code input on every resume, including a return from the
        // search or join screens.
        this.codeView.requestInputFocus();
    }

    private void requestGroupCheck(String code) {
        CheckGroupCodeBusiness business = new CheckGroupCodeBusiness();
        // The result callback keeps the checked code, so a failure can show which code was
        // rejected.
        business.checkGroupCode(code, new CheckGroupCodeResultCallback(this, code));
    }

    private void showProgressDialog() {
        // The dialog is created on first use and reused while it exists. dismissProgressDialog
        // clears the field, so the next check builds a fresh dialog.
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(this);
            this.progressDialog.setCancelable(false);
            this.progressDialog.setCanceledOnTouchOutside(false);
        }
        this.progressDialog.setMessage(getString(R.string.group_checking_code));
        this.progressDialog.show();
    }

    final void dismissProgressDialog() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
    }

    @Override // com.renvivex.easicare.base.CareTitleBaseActivity
    protected synchronized void onToolbarRightClick() {
        super.onToolbarRightClick();
        startActivity(new Intent(this, SearchGroupActivity.class));
    }
}
