/*
 * Checks the per-user database behind DbManager. Every test logs a user in through PassSession,
 * resets DbManager and takes a new DaoSession, so rows written through one session are read back
 * through another. Switching uid between writes and reads shows that users do not share data. The
 * cases cover a Publisher count, PassUser's ImInfo link and its lists, NoticeInfo and VerityBO
 * replaces, and a ReceivedInfoBO's link to its Publisher.
 */
package com.renvivex.easicare.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.dao.ClassInfo;
import com.renvivex.easicare.dao.DaoSession;
import com.renvivex.easicare.dao.ImInfo;
import com.renvivex.easicare.dao.NoticeInfo;
import com.renvivex.easicare.dao.NoticeInfoDao;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.dao.PassUserDao;
import com.renvivex.easicare.dao.Publisher;
import com.renvivex.easicare.dao.ReceivedInfoBO;
import com.renvivex.easicare.dao.ReceivedInfoBODao;
import com.renvivex.easicare.dao.SubjectsInfo;
import com.renvivex.easicare.dao.VerityBO;
import com.renvivex.easicare.dao.VerityBODao;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The logged-in user's own database (<uid>_care.db) and the queries the app runs on it.
 */
@RunWith(RobolectricTestRunner.class)
public class DbManagerTest {

    /**
     * Session on u1's database, made fresh before every test.
     */
    private DaoSession session;

    @Before
    public void logIn() {
        // Set before loginAs below, which already asks DbManager for a session.
        DbManager.setAppContext(RuntimeEnvironment.getApplication());
        session = loginAs("u1");
    }

    /**
     * Makes uid the logged-in user and returns a session on that user's database. reset drops
     * DbManager's current session, so getDaoSession opens the file for the new uid. Tests also
     * call it with the same uid to read back through a session other than the one that wrote.
     */
    static DaoSession loginAs(String uid) {
        PassUser user = new PassUser();
        user.setUid(uid);
        PassSession.getInstance().setLoginUser(user);
        DbManager.getInstance().reset();
        return DbManager.getInstance().getDaoSession();
    }

    @Test
    public void eachUserHasOwnDatabase() {
        session.getPublisherDao().insert(new Publisher());
        // The file is named after the uid followed by _care.db and lives under the app's database
        // path.
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("u1_care.db").exists());

        // u2's database starts empty, and switching back to u1 still finds the one publisher
        // inserted above.
        assertEquals(0, loginAs("u2").getPublisherDao().count());
        assertEquals(1, loginAs("u1").getPublisherDao().count());
    }

    @Test
    public void passUserKeepsImInfoAndItsLists() {
        PassUserDao userDao = session.getPassUserDao();
        PassUser user = new PassUser();
        user.setUid("u1");
        // Inserting first gives user an id, which the class and subject rows below store as their
        // link to it.
        userDao.insert(user);
        ImInfo imInfo = new ImInfo();
        imInfo.setImAccount("im-u1");
        session.getImInfoDao().insert(imInfo);
        // The ImInfo link is set only on the object here and reaches the database through the
        // update at the end.
        user.setImInfo(imInfo);
        ClassInfo classInfo = new ClassInfo();
        classInfo.setClassId("c1");
        classInfo.setPassUserId(user.getId());
        session.getClassInfoDao().insertInTx(Arrays.asList(classInfo));
        SubjectsInfo subject = new SubjectsInfo();
        subject.setSubjectName("Maths");
        subject.setPassUserId(user.getId());
        session.getSubjectsInfoDao().insertInTx(Arrays.asList(subject));
        // Without this update the stored user row would carry no ImInfo link, and the first
        // assertion below would fail.
        userDao.update(user);

        PassUser found = loginAs("u1").getPassUserDao().queryBuilder()
                .where(PassUserDao.Properties.Uid.eq("u1")).unique();
        assertEquals("im-u1", found.getImInfo().getImAccount());
        assertEquals("c1", found.getClassInfoList().get(0).getClassId());
        assertEquals("Maths", found.getSubjectsInfoList().get(0).getSubjectName());
        // No master-class rows were added, so that list is empty rather than null.
        assertEquals(0, found.getMasterClassInfoList().size());
    }

    @Test
    public void noticeInfoIsOneRowPerMessageType() {
        NoticeInfoDao dao = session.getNoticeInfoDao();
        NoticeInfo notice = new NoticeInfo();
        // 17 is the type that gets stored; 19, queried at the end, never is.
        notice.setMessageType((byte) 17);
        notice.setUnreadCount(3);
        notice.setPublishDate(new Date(5000));
        dao.insert(notice);

        NoticeInfo found = dao.queryBuilder().where(NoticeInfoDao.Properties.MessageType.eq((byte) 17)).unique();
        found.setUnreadCount(0);
        // The row read back keeps its id, so insertOrReplace overwrites it instead of adding a
        // second row of type 17.
        dao.insertOrReplace(found);

        List<NoticeInfo> rows = loginAs("u1").getNoticeInfoDao().queryBuilder()
                .where(NoticeInfoDao.Properties.MessageType.eq((byte) 17)).list();
        // Still one row: unread count 0 comes from the replace, and the publish date of 5000 ms is
        // kept.
        assertEquals(1, rows.size());
        assertEquals(0, (int) rows.get(0).getUnreadCount());
        assertEquals(5000, rows.get(0).getPublishDate().getTime());
        // A message type that was never stored makes unique() return null.
        assertNull(dao.queryBuilder().where(NoticeInfoDao.Properties.MessageType.eq((byte) 19)).unique());
    }

    @Test
    public void receivedInfoIsFoundByUidWithItsPublisher() {
        Publisher publisher = new Publisher();
        publisher.setUid("t1");
        publisher.setNickName("Ms T");
        session.getPublisherDao().insert(publisher);
        ReceivedInfoBO info = new ReceivedInfoBO();
        info.setUid("m1");
        info.setType(1);
        info.setUnread(true);
        // The publisher was inserted first so that its generated id can be stored on the received
        // info.
        info.setPublisherId(publisher.getId());
        session.getReceivedInfoBODao().insert(info);

        ReceivedInfoBO found = loginAs("u1").getReceivedInfoBODao().queryBuilder()
                .where(ReceivedInfoBODao.Properties.Uid.eq("m1")).unique();
        assertTrue(found.getUnread());
        // After reopening, the publisher is reached through the stored id, not through the object
        // set above.
        assertEquals("Ms T", found.getPublisher().getNickName());
    }

    @Test
    public void verityInsertOrReplaceKeepsOneRowPerMessageId() {
        VerityBODao dao = session.getVerityBODao();
        // Two pending applications: a1 at time 1 and a2 at time 2.
        for (long time = 1; time <= 2; time++) {
            VerityBO verity = new VerityBO();
            verity.setMessageId("a" + time);
            verity.setApplyTime(time);
            verity.setIsPassed(false);
            dao.insertOrReplace(verity);
        }
        VerityBO passed = new VerityBO();
        passed.setMessageId("a1");
        passed.setApplyTime(9L);
        passed.setIsPassed(true);
        // Same message id a1 with a later time. The count staying at 2 shows that the replace
        // matches on the message id.
        dao.insertOrReplace(passed);

        List<VerityBO> rows = loginAs("u1").getVerityBODao().queryBuilder()
                .orderDesc(VerityBODao.Properties.ApplyTime).limit(20).build().list();
        assertEquals(2, rows.size());
        assertEquals("a1", rows.get(0).getMessageId());
        assertTrue(rows.get(0).getIsPassed());
    }
}
