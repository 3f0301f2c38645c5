package com.renvivex.easicare.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.a.j;
import android.support.v4.a.k;
import android.support.v4.a.n;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.avast.android.dialogs.b.a_2;

import e.h.c_2;

/**
 * Keeps the activity it receives in a() and clears it in d(). Every helper below does nothing
 * while no activity is held.
 */
public class BaseDialogFragment extends k {
    public Activity activity;
    private j dialog;
    private a_2.a_3 dialogBuilder;
    protected c_2 helper = new c_2();

    @Override
    public void a(Activity activity) {
        super.a(activity);
        this.activity = activity;
    }

    @Override
    public void d() {
        super.d();
        this.activity = null;
    }

    protected void showKeyboard(final EditText editText) {
        if (activity != null) {
            // Exceptions from the input method calls are swallowed. A keyboard failure never
            // reaches the caller.
            try {
                final InputMethodManager inputMgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMgr.showSoftInput(editText, 0);
            } catch (Exception ignore) {
            }
        }
    }

    protected void hideKeyboard() {
        if (activity != null) {
            try {
                final InputMethodManager inputMgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                final View view = activity.getWindow().getCurrentFocus();
                // With no focused view there is no window token to hide from, so nothing happens.
                if (view != null) {
                    inputMgr.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            } catch (Exception ignore) {
            }
        }
    }

    protected void showDialog(int dialogId) {
        // The dialog is only built when the activity is an n. Otherwise the dialog field keeps its
        // previous value.
        if (activity != null && activity instanceof n) {
            n dialogActivity = (n) activity;
            dialogBuilder = (a_2.a_3) ((a_2.a_3) ((a_2.a_3) a_2.a(activity, dialogActivity.f())
                    .a(false))
                    .b(false))
                    .a(0);
            dialog = dialogBuilder.b(dialogId).c();
        }
    }


    public void dismissDialog() {
        if (dialog != null && dialog.b() != null) {
            dialog.b().dismiss();
        }
    }

    @Override
    public void g() {
        super.g();
        helper.b();
    }
}
