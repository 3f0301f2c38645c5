/*
 * Logs in with an account that has a user name but no phone, which must land on
 * BindPhoneNumberActivity, then asks for an SMS code, types the code Backend recorded and
 * confirms. The flow must end on CareMainActivity with the new phone stored on the logged-in user.
 */
package com.renvivex.easicare.ui.auth;

import android.app.Activity;

import com.renvivex.easicare.AppTestBase;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.CareMainActivity;

import org.junit.Test;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BindPhoneNumberActivityTest extends AppTestBase {

    @Test
    public void accountWithoutPhoneBindsOneAndReachesMain() throws Exception {
        Backend.createAccount("nophone", null, "secret5", "parent", "Ed", null);
        Activity bind = loginFromStart("nophone", "secret5");
        assertTrue(bind instanceof BindPhoneNumberActivity);

        type(bind, R.id.pass_phone_num, "13800000006");
        click(bind, R.id.pass_password_get_identify);
        // The code is sent in the background, so the test waits until Backend has one for this
        // number before reading it.
        await(() -> Backend.lastSmsCode("13800000006") != null);
        type(bind, R.id.pass_reset_identity_code, Backend.lastSmsCode("13800000006"));
        click(bind, R.id.valid_security_code);
        // The confirmation runs in the background; the next screen starts only once it is done.
        await(() -> shadowOf(bind).peekNextStartedActivity() != null);

        assertTrue(next(bind) instanceof CareMainActivity);
        assertEquals("13800000006", PassSession.getInstance().getLoginUser().getPhone());
    }
}
