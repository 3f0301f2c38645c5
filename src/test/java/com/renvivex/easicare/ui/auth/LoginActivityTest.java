/*
 * Checks where a login leads for each account state, using accounts made through Backend. The
 * first test logs in, checks the session's uid, then opens a new login screen and finds the phone
 * already filled in. The second submits several accounts on one login screen: an account with role
 * empty goes to role selection, one with no phone to phone binding, a teacher to subject
 * selection, and a wrong password stays on the screen with the password-error toast.
 */
package com.renvivex.easicare.ui.auth;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.renvivex.easicare.AppTestBase;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.CareMainActivity;
import com.renvivex.easicare.ui.register.SelectRoleActivity;
import com.renvivex.easicare.ui.register.SelectSubjectActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTestBase {

    @Test
    public void loginOpensMainScreenAndNextVisitKeepsTheName() throws Exception {
        String uid = Backend.createAccount(null, "13800000001", "secret1", "parent", "Ann", null);

        Activity main = loginFromStart("13800000001", "secret1");

        assertTrue(main instanceof CareMainActivity);
        assertEquals(uid, PassSession.getInstance().getLoginUser().getUid());
        // A second LoginActivity opens with the phone used in the last login.
        Activity again = start(new Intent(main, LoginActivity.class));
        assertEquals("13800000001", ((TextView) again.findViewById(R.id.pass_login_username_editText)).getText().toString());
    }

    @Test
    public void accountStateChoosesTheNextScreen() throws Exception {
        Backend.createAccount(null, "13800000002", "secret2", "empty", "", null);
        Backend.createAccount("nophone", null, "secret2", "parent", "Bo", null);
        Backend.createAccount(null, "13800000003", "secret2", "teacher", "Cy", null);
        Activity login = openFirstUse(R.id.guide_login_button);

        assertEquals(SelectRoleActivity.class.getName(), submit(login, "13800000002", "secret2"));
        assertEquals(BindPhoneNumberActivity.class.getName(), submit(login, "nophone", "secret2"));
        assertEquals(SelectSubjectActivity.class.getName(), submit(login, "13800000003", "secret2"));
        // Wrong password: no screen is started and the toast shows the password-error text.
        assertNull(submit(login, "13800000003", "wrong1"));
        assertEquals(login.getString(R.string.login_password_error), ShadowToast.getTextOfLatestToast());
    }

    /** Types and sends the login; returns the screen it opens, or null when it stays with a toast. */
    private static String submit(final Activity login, String name, String password) throws Exception {
        // Clears the earlier toast so the wait below cannot be met by the message of a previous
        // attempt.
        ShadowToast.reset();
        type(login, R.id.pass_login_username_editText, name);
        type(login, R.id.pass_login_password_editText, password);
        click(login, R.id.pass_login_button);
        // Either outcome ends the wait: a started screen or a toast.
        await(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);
        // getNextStartedActivity also removes the intent, so the next submit on the same screen
        // starts with an empty queue.
        Intent next = shadowOf(login).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }
}
