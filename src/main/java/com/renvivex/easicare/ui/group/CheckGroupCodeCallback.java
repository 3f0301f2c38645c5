/*
 * Connects the code input view to CheckGroupCodeActivity by forwarding each entered code straight
 * to verifyGroupCode. The private constructor leaves create as the only way to build one.
 */
package com.renvivex.easicare.ui.group;

import com.renvivex.easicare.widget.InputGroupCodeView;

final class CheckGroupCodeCallback implements InputGroupCodeView.GroupCodeCallback {
    private final CheckGroupCodeActivity activity;

    private CheckGroupCodeCallback(CheckGroupCodeActivity activity) {
        this.activity = activity;
    }

    public static InputGroupCodeView.GroupCodeCallback create(CheckGroupCodeActivity activity) {
        return new CheckGroupCodeCallback(activity);
    }

    @Override // com.renvivex.easicare.widget.InputGroupCodeView.GroupCodeCallback
    public void onGroupCodeEntered(String code) {
        this.activity.verifyGroupCode(code);
    }
}
