/*
 * Turns a dialog button click into a call to the fragment's onFinishDialogOk, passing on the
 * dialog and the button index as they are; the private constructor means instances come only from
 * create.
 */
package com.renvivex.easicare.ui.chat.video;

import android.content.DialogInterface;

final class DialogConfirmListener implements DialogInterface.OnClickListener {
    private final VideoRecorderFragment fragment;

    private DialogConfirmListener(VideoRecorderFragment fragment) {
        this.fragment = fragment;
    }

    public static DialogInterface.OnClickListener create(VideoRecorderFragment fragment) {
        return new DialogConfirmListener(fragment);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.onFinishDialogOk(dialog, which);
    }
}
