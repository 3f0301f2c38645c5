/*
 * Handles the server's answer to a group code check. On success it dismisses the dialog and clears
 * the input. It then packs the group's id, nickname, invitation code and verify flag into a Bundle
 * under the keys JoinGroupActivity reads, and opens that screen in teacher or parent mode
 * depending on the logged-in user's role. On a failure status it restores input focus and shows
 * either the already-joined view or an error for the code.
 */
package com.renvivex.easicare.ui.group;

import android.os.Bundle;

import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.models.CreateGroupBO;

class CheckGroupCodeResultCallback implements ValueListener<CreateGroupBO> {
    final CheckGroupCodeActivity activity;
    final String groupCode;

    CheckGroupCodeResultCallback(CheckGroupCodeActivity activity, String groupCode) {
        this.activity = activity;
        this.groupCode = groupCode;
    }

    @Override // com.renvivex.easicare.ValueListener
    public void onResult(CreateGroupBO value) {
        this.activity.dismissProgressDialog();
        this.activity.codeView.clearCode();
        PassUser user = PassSession.getInstance().getLoginUser();
        Bundle data = new Bundle();
        data.putString("classId", value.getResourceid());
        data.putString("className", value.getClassNickName());
        data.putString("code", value.getInvitationCode());
        data.putBoolean("verify", value.getVerify());
        // A role other than "teacher" or "parent" opens no screen, and the user is left on the
        // cleared input.
        if ("teacher".equals(user.getRole())) {
            JoinGroupActivity.launchForTeacher(this.activity, data);
        } else if ("parent".equals(user.getRole())) {
            JoinGroupActivity.launchForParent(this.activity, data);
        }
    }

    @Override // com.renvivex.easicare.ValueListener
    public void onStatus(int status) {
        this.activity.dismissProgressDialog();
        this.activity.codeView.requestInputFocus();
        // Status 703 calls showAlreadyJoined. Every other status marks the code this callback was
        // created with as wrong.
        if (status == 703) {
            this.activity.codeView.showAlreadyJoined();
        } else {
            this.activity.codeView.setErrorResult(this.groupCode);
        }
    }
}
