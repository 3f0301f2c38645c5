/*
 * Starts an EaseMob chat login and sends its outcome through HuanxinLoginCallback to a
 * caller-supplied LoginCallback, which may be null.
 */
package com.renvivex.easicare.business.login;

import com.easemob.chat.EMChatManager;
import lib.common.util.log.Logger;

public class HuanxinLoginService {

  public void login(String userName, String pwd, LoginCallback callback) {
    Logger.debug("LoginHuanxinService", "try to login huan xin with " + userName);
    EMChatManager.getInstance().login(userName, pwd, new HuanxinLoginCallback(this, callback));
  }

  public interface LoginCallback {
    void onSuccess();

    void onError(int code);
  }
}
