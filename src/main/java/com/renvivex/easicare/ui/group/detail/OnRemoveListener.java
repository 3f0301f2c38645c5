/*
 * Callback through which the member adapter reports the uid of a member to remove.
 */
package com.renvivex.easicare.ui.group.detail;

public interface OnRemoveListener {
    public void onRemove(String uid);
}
