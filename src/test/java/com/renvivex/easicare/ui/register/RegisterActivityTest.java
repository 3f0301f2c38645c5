/*
 * Robolectric tests of sign-up from the first-use screen. A phone gets an SMS code from the
 * backend double, then the user sets a password and goes through role, subject and name until
 * reaching the main screen. The tests also check the toast for a short password, a wrong code and
 * a phone that is already registered. requestCode must run before a code is typed, because the
 * code is read back from the backend for that phone. submit turns each failure toast back into its
 * string resource.
 */
package com.renvivex.easicare.ui.register;

import android.app.Activity;
import android.content.Intent;

import com.renvivex.easicare.AppTestBase;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.database.DbManager;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.CareMainActivity;
import com.renvivex.easicare.ui.auth.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterActivityTest extends AppTestBase {

    @Test
    public void newTeacherRegistersAndReachesMain() throws Exception {
        final Activity register = openFirstUse(R.id.guide_register_button);
        requestCode(register, "13800000008");
        // The code the backend recorded for this phone is typed back, just as a user would copy it
        // from the SMS.
        type(register, R.id.care_identity_code, Backend.lastSmsCode("13800000008"));
        type(register, R.id.care_user_password, "abc123");
        click(register, R.id.care_guide_register_button);
        // Registering calls the backend first, so the test waits until the next screen is queued.
        await(() -> shadowOf(register).peekNextStartedActivity() != null);
        Activity role = next(register);
        click(role, R.id.select_role_teacher_male_button);
        final Activity subject = next(role);
        // Row 1 of the subject list is picked, and the test later expects it to be stored as
        // Mathematics.
        SelectSubjectActivityTest.pickSubject(subject, 1);
        final Activity name = next(subject);
        type(name, R.id.care_register_name_text, "Gus");
        click(name, R.id.care_guide_register_button);
        await(() -> shadowOf(name).peekNextStartedActivity() != null);

        assertTrue(next(name) instanceof CareMainActivity);
        PassUser user = PassSession.getInstance().getLoginUser();
        assertEquals("teacher", user.getRole());
        assertEquals("Gus", user.getNickName());
        // The chosen subject must be saved in the local subject table, not only on the server.
        assertEquals("Mathematics", DbManager.getInstance().getDaoSession().getSubjectsInfoDao().loadAll().get(0).getSubjectName());
    }

    @Test
    public void badPasswordWrongCodeAndTakenPhoneEachSaySo() throws Exception {
        // The account created here makes the phone ending 0010 already taken for the third case
        // below.
        Backend.createAccount(null, "13800000010", "secret10", "parent", "Hal", null);
        Activity register = openFirstUse(R.id.guide_register_button);
        requestCode(register, "13800000011");
        type(register, R.id.care_identity_code, Backend.lastSmsCode("13800000011"));
        // A three-character password must be refused with the wrong-password toast before the code
        // is checked.
        type(register, R.id.care_user_password, "ab1");
        assertEquals(R.string.register_wrong_pwd, submit(register));

        // Whichever of two six-digit strings differs from the real code is chosen, so the typed
        // code is wrong whatever code the backend drew.
        String wrong = "000000".equals(Backend.lastSmsCode("13800000011")) ? "111111" : "000000";
        type(register, R.id.care_identity_code, wrong);
        type(register, R.id.care_user_password, "abc123");
        assertEquals(R.string.register_identity_code_error, submit(register));

        // A fresh register screen is used for the taken phone. Besides the toast, it must send the
        // user to LoginActivity.
        final Activity again = start(new Intent(register, RegisterActivity.class));
        requestCode(again, "13800000010");
        type(again, R.id.care_identity_code, Backend.lastSmsCode("13800000010"));
        type(again, R.id.care_user_password, "other1");
        assertEquals(R.string.login_password_error, submit(again));
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    private static void requestCode(Activity register, final String phone) throws Exception {
        type(register, R.id.care_phone_num, phone);
        click(register, R.id.care_password_get_identify);
        // The wait lasts until the backend has an SMS code stored for this phone, so typing it
        // right after never reads null.
        await(() -> Backend.lastSmsCode(phone) != null);
    }

    /** Taps register and returns the string resource whose text the resulting toast shows. */
    private static int submit(Activity register) throws Exception {
        // The last toast is cleared first so one left over from the previous submit cannot be
        // matched.
        ShadowToast.reset();
        click(register, R.id.care_guide_register_button);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // Only these three messages are known, and any other text returns 0, which makes the
        // caller's assertion fail.
        for (int id : new int[] {R.string.register_wrong_pwd, R.string.register_identity_code_error, R.string.login_password_error}) {
            if (register.getString(id).equals(ShadowToast.getTextOfLatestToast())) return id;
        }
        return 0;
    }
}
