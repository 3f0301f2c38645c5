/*
 * Turns a dialog button click into a call to the fragment's onExitDialogOk, passing on the dialog
 * and the button index as they are; the private constructor means instances come only from create.
 */
package com.renvivex.easicare.ui.chat.video;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {

    private final VideoRecorderFragment fragment;

    private DialogDismissListener(VideoRecorderFragment fragment) {
        this.fragment = fragment;
    }

    public static DialogInterface.OnClickListener create(VideoRecorderFragment fragment) {
        return new DialogDismissListener(fragment);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.onExitDialogOk(dialog, which);
    }
}
