/*
 * Covers three ways a session ends: the logout item in settings, a token ended by a password reset
 * on the server followed by push command 4, and an IM conflict from the server. Each must lead to
 * LoginActivity and clear PassSession's login user; the two driven by the server also show their
 * own notice on the login screen. post sends raw form requests to the server, as another device
 * would.
 */
package com.renvivex.easicare.ui.auth;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.renvivex.easicare.AppTestBase;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.network.NetConfig;
import com.renvivex.easicare.pro.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import backend.Backend;
import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LogoutTest extends AppTestBase {

    @Test
    public void logoutInSettingsReturnsToLogin() throws Exception {
        Backend.createAccount(null, "13800000030", "secret30", "parent", "Max", null);
        Activity main = loginFromStart("13800000030", "secret30");
        click(main, R.id.main_tab_me);
        click(main, R.id.me_settings_view);
        Activity settings = next(main);

        click(settings, R.id.me_main_logout_view);

        // Logout starts the login screen straight from settings.
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // The session's user is cleared by that same click.
        assertNull(PassSession.getInstance().getLoginUser());
    }

    @Test
    public void expiredTokenReturnsToLoginWithNotice() throws Exception {
        String uid = Backend.createAccount(null, "13800000031", "secret31", "parent", "Ned", null);
        loginFromStart("13800000031", "secret31");
        // The password is reset on another device, which ends this device's session on the server.
        post("account/dynamic/code", "userName=13800000031&isLogin=true");
        // Sends the code just requested for this phone, with the new password as MD5 in the same
        // form the app uses.
        post("account/dynamic/password", "userName=13800000031&code=" + Backend.lastSmsCode("13800000031")
                + "&password=" + com.renvivex.easicare.helper.PassUtils.md5("secret32"));

        // Command 4 with an empty message; the app then starts the login screen from the
        // application context, which is where the wait below looks.
        JPushInterface.deliverCustomMessage(uid, "", "{\"cmd\":4}");
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The captured intent is started by hand so the login screen's notice can be checked.
        Activity login = start(intent);

        assertEquals(View.VISIBLE, login.findViewById(R.id.pass_login_token_invalid_textView).getVisibility());
        assertNull(PassSession.getInstance().getLoginUser());
        // The IM user is signed out as well.
        assertNull(EMChatManager.getInstance().getCurrentUser());
    }

    @Test
    public void accountSignedInElsewhereReturnsToLoginWithConflictNotice() throws Exception {
        Backend.createAccount(null, "13800000032", "secret32", "parent", "Kim", null);
        loginFromStart("13800000032", "secret32");

        // No wait follows, because the login screen is already started when this call returns.
        EMChatManager.conflictFromServer();
        // The intent is taken from the application, not from an activity.
        Activity login = start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        assertEquals(View.VISIBLE, login.findViewById(R.id.pass_login_conflict_textView).getVisibility());
        assertNull(PassSession.getInstance().getLoginUser());
    }

    /**
     * Sends the form with no token or content type and ignores the reply body; an HTTP error
     * status makes getInputStream throw IOException.
     */
    private static void post(String path, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(NetConfig.configuredUrl + path).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.getBytes("UTF-8"));
        // Asking for the input stream is what sends the request and waits for the reply.
        connection.getInputStream().close();
    }
}
