package com.renvivex.easicare.business.login;

import com.easemob.chat.EMChatManager;

public class HuanxinLoginService {

  public void login(String userName, String pwd, LoginCallback callback) {
    a.a.a.a.a_2.a("LoginHuanxinService", "try to login huan xin with " + userName);
    EMChatManager.getInstance().login(userName, pwd, new HuanxinLoginCallback(this, callback));
  }

  public interface LoginCallback {
    void onSuccess();

    void onError(int code);
  }
}
