/*
 * Opens the long-press menu for one chat message. Each method builds a MessageHandleDialog with
 * its own item labels, a request code (0 for the copy-or-delete menu, 1 image, 2 video, 3 voice)
 * and the message's list position, and shows it at once because the builder's build() calls
 * show(). The chosen item, the position and the request code come back to the activity through
 * MessageHandleListener.
 */
package com.renvivex.easicare.ui.chat;

import com.renvivex.easicare.pro.R;

public class ChatDialogs {
    /**
     * Item 0 is copy and item 1 is delete, so a handler for request code 0 must tell them apart by
     * the item index. The cast brings back MessageHandleBuilder after setRequestCode so
     * setMessagePosition can be chained.
     */
    public static void showMessageMenu(android.support.v4.app.FragmentActivity activity, int position) {
        ((MessageHandleDialog.MessageHandleBuilder) MessageHandleDialog.createBuilder(activity, activity.getSupportFragmentManager())
                .setItems(new String[]{activity.getString(R.string.copy_message), activity.getString(R.string.delete_message)})
                .setRequestCode(0))
                .setMessagePosition(position)
                .build();
    }

    /**
     * A single item, so a handler for request code 1 always receives item index 0.
     */
    public static void showImageMenu(android.support.v4.app.FragmentActivity activity, int position) {
        ((MessageHandleDialog.MessageHandleBuilder) MessageHandleDialog.createBuilder(activity, activity.getSupportFragmentManager())
                .setItems(new String[]{activity.getString(R.string.delete_image)})
                .setRequestCode(1))
                .setMessagePosition(position)
                .build();
    }

    public static void showVideoMenu(android.support.v4.app.FragmentActivity activity, int position) {
        ((MessageHandleDialog.MessageHandleBuilder) MessageHandleDialog.createBuilder(activity, activity.getSupportFragmentManager())
                .setItems(new String[]{activity.getString(R.string.delete_video)})
                .setRequestCode(2))
                .setMessagePosition(position)
                .build();
    }

    public static void showVoiceMenu(android.support.v4.app.FragmentActivity activity, int position) {
        ((MessageHandleDialog.MessageHandleBuilder) MessageHandleDialog.createBuilder(activity, activity.getSupportFragmentManager())
                .setItems(new String[]{activity.getString(R.string.delete_voice)})
                .setRequestCode(3))
                .setMessagePosition(position)
                .build();
    }
}
