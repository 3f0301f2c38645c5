/*
 * Walks through a password reset from the login screen: forgot password, SMS code, new password.
 * The login screen, still open underneath, then accepts the new password and opens the main
 * screen. The second test types a number that has no account and expects the not-exist text, with
 * no code ever sent.
 */
package com.renvivex.easicare.ui.auth;

import android.app.Activity;
import android.view.View;

import com.renvivex.easicare.AppTestBase;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.CareMainActivity;

import org.junit.Test;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ForgotPasswordActivityTest extends AppTestBase {

    @Test
    public void newPasswordLogsIn() throws Exception {
        Backend.createAccount(null, "13800000004", "oldpw1", "parent", "Di", null);
        // This login screen is kept and used again after the reset screens close.
        final Activity login = openFirstUse(R.id.guide_login_button);
        click(login, R.id.pass_login_forgotpassword_text);
        Activity forgot = next(login);
        type(forgot, R.id.pass_phone_num, "13800000004");
        click(forgot, R.id.pass_password_get_identify);
        // Waits on Backend rather than the UI, because the code must exist before it can be typed.
        await(() -> Backend.lastSmsCode("13800000004") != null);
        type(forgot, R.id.pass_reset_identity_code, Backend.lastSmsCode("13800000004"));
        click(forgot, R.id.valid_security_code);
        await(() -> shadowOf(forgot).peekNextStartedActivity() != null);
        final Activity reset = next(forgot);
        type(reset, R.id.pass_password_editText, "newpw2");
        type(reset, R.id.pass_confirm_password_editText, "newpw2");
        click(reset, R.id.pass_password_reset_btn);
        // The reset screen finishing is the sign that the new password was accepted.
        await(reset::isFinishing);

        // Back on the same login activity, which stayed below the reset screens.
        type(login, R.id.pass_login_username_editText, "13800000004");
        type(login, R.id.pass_login_password_editText, "newpw2");
        click(login, R.id.pass_login_button);
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertTrue(next(login) instanceof CareMainActivity);
    }

    @Test
    public void unknownPhoneIsNamed() throws Exception {
        Activity login = openFirstUse(R.id.guide_login_button);
        click(login, R.id.pass_login_forgotpassword_text);
        final Activity forgot = next(login);
        type(forgot, R.id.pass_phone_num, "13800000005");
        click(forgot, R.id.pass_password_get_identify);

        // Waiting for the label also means the request has finished, so the null check below is
        // not made too early.
        await(() -> forgot.findViewById(R.id.pass_user_not_exist_txt).getVisibility() == View.VISIBLE);
        // No code was recorded for the unknown number.
        assertEquals(null, Backend.lastSmsCode("13800000005"));
    }
}
