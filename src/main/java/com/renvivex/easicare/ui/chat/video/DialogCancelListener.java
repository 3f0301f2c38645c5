/*
 * Turns a dialog button click into a call to the fragment's onRetryDialogOk, passing on the dialog
 * and the button index as they are; the private constructor means instances come only from create.
 */
package com.renvivex.easicare.ui.chat.video;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {

    private final VideoRecorderFragment fragment;

    private DialogCancelListener(VideoRecorderFragment fragment) {
        this.fragment = fragment;
    }

    public static DialogInterface.OnClickListener create(VideoRecorderFragment fragment) {
        return new DialogCancelListener(fragment);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.onRetryDialogOk(dialog, which);
    }
}
