/*
 * Turns the EaseMob login result into calls on the app's own LoginCallback. On success it loads
 * local groups and conversations, fetches the group list from the server into PassSession, then
 * reports success. On error it logs and forwards only the numeric code. The caller's callback may
 * be null.
 */
package com.renvivex.easicare.business.login;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.renvivex.easicare.PassSession;

import java.util.List;
import lib.common.util.log.Logger;

class HuanxinLoginCallback implements EMCallBack {

  final HuanxinLoginService service;
  final HuanxinLoginService.LoginCallback callback;

  HuanxinLoginCallback(HuanxinLoginService service, HuanxinLoginService.LoginCallback callback) {
    this.service = service;
    this.callback = callback;
  }

  @Override public void onSuccess() {
    EMGroupManager.getInstance().loadAllGroups();
    EMChatManager.getInstance().loadAllConversations();
    try {
      // The list is returned directly, so the server fetch finishes before success is reported to
      // the caller.
      List<EMGroup> groups = EMGroupManager.getInstance().getGroupsFromServer();
      for (EMGroup group : groups) {
        Logger.debug("LoginHuanxinService", "group:" + group.getGroupId() + ", name=" + group.getGroupName());
      }
      PassSession.getInstance().setEMGroups(groups);
    } catch (EaseMobException e) {
      e.printStackTrace();
    }
    // Reached even when the group fetch threw, so success here does not guarantee that PassSession
    // holds groups.
    if (callback != null) callback.onSuccess();
  }

  @Override public void onError(int code, String message) {
    Logger.error("LoginHuanxinService", "onError code=%d, msg=%s", code, message);
    if (callback != null) callback.onError(code);
  }

  /**
   * Progress is only logged and is never forwarded to the caller.
   */
  @Override public void onProgress(int progress, String status) {
    Logger.debug("LoginHuanxinService", "onProgress code=%d, msg=", progress, status);
  }
}
