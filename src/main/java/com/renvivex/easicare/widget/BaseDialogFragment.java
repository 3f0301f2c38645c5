/*
 * Base fragment that holds its host activity between onAttach and onDetach and offers helpers for
 * the soft keyboard and a blocking progress dialog built with ProgressDialogFragment. Rx
 * subscriptions added to helper live for one view only: onDestroyView unsubscribes them and swaps
 * in a fresh container for the next view.
 */
package com.renvivex.easicare.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.avast.android.dialogs.fragment.ProgressDialogFragment;

import rx.subscriptions.CompositeSubscription;

/**
 * Keeps the activity it receives in onAttach() and clears it in onDetach(). Every helper below
 * does nothing while no activity is held.
 */
public class BaseDialogFragment extends Fragment {
    /**
     * Null before onAttach and after onDetach; showKeyboard, hideKeyboard and showDialog test it
     * before use.
     */
    public Activity activity;
    /**
     * Each showDialog call overwrites it, so dismissDialog only reaches the most recent one.
     */
    private DialogFragment dialog;
    private ProgressDialogFragment.ProgressDialogBuilder dialogBuilder;
    protected CompositeSubscription helper = new CompositeSubscription();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    protected void showKeyboard(final EditText editText) {
        if (activity != null) {
            try {
                // Any exception from the service lookup or from showSoftInput is swallowed, so a
                // failed request just shows no keyboard.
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
                // The focused view supplies the window token; with nothing focused the keyboard is
                // left as it is.
                final View view = activity.getWindow().getCurrentFocus();
                if (view != null) {
                    inputMgr.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            } catch (Exception ignore) {
            }
        }
    }

    protected void showDialog(int dialogId) {
        // The dialog is only built when the activity is a FragmentActivity. Otherwise the dialog
        // field keeps its previous value.
        if (activity != null && activity instanceof FragmentActivity) {
            FragmentActivity dialogActivity = (FragmentActivity) activity;
            // Neither back press nor an outside touch cancels this dialog, so it stays until
            // dismissDialog closes it; dialogId is passed to setMessage as the message.
            dialogBuilder = (ProgressDialogFragment.ProgressDialogBuilder) ((ProgressDialogFragment.ProgressDialogBuilder) ((ProgressDialogFragment.ProgressDialogBuilder) ProgressDialogFragment.createBuilder(activity, dialogActivity.getSupportFragmentManager())
                    .setCancelable(false))
                    .setCancelableOnTouchOutside(false))
                    .setRequestCode(0);
            dialog = dialogBuilder.setMessage(dialogId).show();
        }
    }


    public void dismissDialog() {
        // getDialog() is null until the fragment's dialog exists, and the first check covers
        // showDialog never having built one.
        if (dialog != null && dialog.getDialog() != null) {
            dialog.getDialog().dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A CompositeSubscription that has been unsubscribed at once unsubscribes anything added
        // later, so a new one is created for the next view.
        helper.unsubscribe();
        helper = new CompositeSubscription();
    }
}
