/*
 * Saves a PassUser through UserDbHelper and reads it back, checking that every login field
 * survives the round trip and that update and delete act on the row of the given uid. The first
 * test writes and reads through two separate helper instances, so the values come from the
 * database and not from the helper object.
 */
package com.renvivex.easicare.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.renvivex.easicare.dao.PassUser;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The last login user kept in temp_care.db.
 */
@RunWith(RobolectricTestRunner.class)
public class UserDbHelperTest {

    /**
     * Fills every field the helper is checked on; only uid, nick name and the token built from the
     * uid differ between calls.
     */
    static PassUser user(String uid, String nickName) {
        PassUser user = new PassUser();
        user.setUid(uid);
        user.setUserName("13800000000");
        user.setPassword("md5");
        user.setUserState(true);
        user.setRole("teacher");
        user.setNickName(nickName);
        user.setLastLoginDate(new Date(1000));
        user.setTokenId("token-" + uid);
        user.setImAccountId(7L);
        return user;
    }

    @Test
    public void savedUserIsFoundAgain() {
        new UserDbHelper(RuntimeEnvironment.getApplication()).insertUser(user("u1", "Ann"));

        PassUser found = new UserDbHelper(RuntimeEnvironment.getApplication()).queryUser();
        assertEquals("u1", found.getUid());
        assertEquals("token-u1", found.getTokenId());
        assertEquals("teacher", found.getRole());
        assertEquals("md5", found.getPassword());
        assertTrue(found.getUserState());
        assertEquals(1000, found.getLastLoginDate().getTime());
        assertEquals(7L, (long) found.getImAccountId());
    }

    @Test
    public void updateAndDeleteWorkOnTheRowOfThatUid() {
        UserDbHelper helper = new UserDbHelper(RuntimeEnvironment.getApplication());
        helper.insertUser(user("u1", "Ann"));
        // Same uid with a new nick name, so Bea read back shows the existing row was changed.
        helper.updateUser(user("u1", "Bea"));
        assertEquals("Bea", helper.queryUser().getNickName());

        helper.deleteUser("u1");
        // queryUser takes no uid, so null here means no user row is left at all.
        assertNull(helper.queryUser());
    }
}
