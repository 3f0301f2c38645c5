/* Stand-in for avast android-styled-dialogs 2.x com.avast.android.dialogs.iface.IPositiveButtonDialogListener
   (library not served by the registry). */
package com.avast.android.dialogs.iface;

/**
 * Implemented by the target fragment or the activity to hear the positive button of a dialog.
 */
public interface IPositiveButtonDialogListener {
    void onPositiveButtonClicked(int requestCode);
}
