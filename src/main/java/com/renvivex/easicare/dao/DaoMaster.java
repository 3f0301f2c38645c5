/*
 * Ties the database schema together: createAllTables and dropAllTables call createTable or
 * dropTable on each table DAO in a fixed list, and the constructor registers the same DAO classes
 * so each gets a DaoConfig in daoConfigMap. OpenHelper builds the tables when SQLite creates a new
 * database, at SCHEMA_VERSION, and leaves onUpgrade to subclasses. DevOpenHelper handles an
 * upgrade by dropping and recreating every table. A DaoMaster wraps one open database, and each
 * newSession call creates a DaoSession that shares that database and config map but has its own
 * identity scope.
 */
package com.renvivex.easicare.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 49): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both SQLiteOpenHelper and AbstractDaoMaster. Raising it makes SQLite call
     * onUpgrade on existing databases, which with DevOpenHelper deletes all stored rows.
     */
    public static final int SCHEMA_VERSION = 49;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // This list, the one in dropAllTables and the registrations in the constructor must name
        // the same DAOs. Otherwise a table is never created or dropped, or it exists without a
        // registered DAO to reach it.
        ImInfoDao.createTable(db, ifNotExists);
        MasterClassInfoDao.createTable(db, ifNotExists);
        ClassInfoDao.createTable(db, ifNotExists);
        StudentInfoDao.createTable(db, ifNotExists);
        SubjectsInfoDao.createTable(db, ifNotExists);
        PassUserDao.createTable(db, ifNotExists);
        NoticePublisherDao.createTable(db, ifNotExists);
        NoticeAlarmInfoDao.createTable(db, ifNotExists);
        NoticeDao.createTable(db, ifNotExists);
        NoticeInfoDao.createTable(db, ifNotExists);
        TableVersionDao.createTable(db, ifNotExists);
        PublisherDao.createTable(db, ifNotExists);
        NoticeOrHomeworkBODao.createTable(db, ifNotExists);
        VoteBODao.createTable(db, ifNotExists);
        HomeworkDao.createTable(db, ifNotExists);
        TeacherGeneralScoreDao.createTable(db, ifNotExists);
        FamilyGeneralScoreDao.createTable(db, ifNotExists);
        SubjectScoreDao.createTable(db, ifNotExists);
        TeacherScoreDetailDao.createTable(db, ifNotExists);
        TeacherScoreSubjectDao.createTable(db, ifNotExists);
        TeacherScoreDistributionDao.createTable(db, ifNotExists);
        FamilyScoreDetailDao.createTable(db, ifNotExists);
        FamilyRankTrendDao.createTable(db, ifNotExists);
        TeacherScoreDiagramDao.createTable(db, ifNotExists);
        FriendDao.createTable(db, ifNotExists);
        GroupBODao.createTable(db, ifNotExists);
        GroupUnreadBODao.createTable(db, ifNotExists);
        VerityBODao.createTable(db, ifNotExists);
        SettingInfoDao.createTable(db, ifNotExists);
        VoteDao.createTable(db, ifNotExists);
        VoteItemDao.createTable(db, ifNotExists);
        ConversationStateDao.createTable(db, ifNotExists);
        ChatNotifySettingsDao.createTable(db, ifNotExists);
        ReceivedNoticeBODao.createTable(db, ifNotExists);
        ReceivedVoteItemBODao.createTable(db, ifNotExists);
        ReceivedVoteBODao.createTable(db, ifNotExists);
        ReceivedInfoBODao.createTable(db, ifNotExists);
        DraftVoteBODao.createTable(db, ifNotExists);
        DraftNoticeBODao.createTable(db, ifNotExists);
        ExamBODao.createTable(db, ifNotExists);
        StudentScoreBODao.createTable(db, ifNotExists);
        // CURVE_BO declares no FOREIGN KEY, so creating it after STUDENT_SCORE_BO is not required
        // by SQLite.
        CurveBODao.createTable(db, ifNotExists);
        SubjectRankBODao.createTable(db, ifNotExists);
        SubjectScoreBODao.createTable(db, ifNotExists);
        SubjectAnalysesBODao.createTable(db, ifNotExists);
        DiagramsAnalysesBODao.createTable(db, ifNotExists);
        ScoreNoticeBODao.createTable(db, ifNotExists);
        ClassroomBODao.createTable(db, ifNotExists);
        TeamBODao.createTable(db, ifNotExists);
        StudentBODao.createTable(db, ifNotExists);
        PerformanceBODao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // Callers pass ifExists true when some tables may be absent, because otherwise DROP TABLE
        // fails on the first missing one.
        ImInfoDao.dropTable(db, ifExists);
        MasterClassInfoDao.dropTable(db, ifExists);
        ClassInfoDao.dropTable(db, ifExists);
        StudentInfoDao.dropTable(db, ifExists);
        SubjectsInfoDao.dropTable(db, ifExists);
        PassUserDao.dropTable(db, ifExists);
        NoticePublisherDao.dropTable(db, ifExists);
        NoticeAlarmInfoDao.dropTable(db, ifExists);
        NoticeDao.dropTable(db, ifExists);
        NoticeInfoDao.dropTable(db, ifExists);
        TableVersionDao.dropTable(db, ifExists);
        PublisherDao.dropTable(db, ifExists);
        NoticeOrHomeworkBODao.dropTable(db, ifExists);
        VoteBODao.dropTable(db, ifExists);
        HomeworkDao.dropTable(db, ifExists);
        TeacherGeneralScoreDao.dropTable(db, ifExists);
        FamilyGeneralScoreDao.dropTable(db, ifExists);
        SubjectScoreDao.dropTable(db, ifExists);
        TeacherScoreDetailDao.dropTable(db, ifExists);
        TeacherScoreSubjectDao.dropTable(db, ifExists);
        TeacherScoreDistributionDao.dropTable(db, ifExists);
        FamilyScoreDetailDao.dropTable(db, ifExists);
        FamilyRankTrendDao.dropTable(db, ifExists);
        TeacherScoreDiagramDao.dropTable(db, ifExists);
        FriendDao.dropTable(db, ifExists);
        GroupBODao.dropTable(db, ifExists);
        GroupUnreadBODao.dropTable(db, ifExists);
        VerityBODao.dropTable(db, ifExists);
        SettingInfoDao.dropTable(db, ifExists);
        VoteDao.dropTable(db, ifExists);
        VoteItemDao.dropTable(db, ifExists);
        ConversationStateDao.dropTable(db, ifExists);
        ChatNotifySettingsDao.dropTable(db, ifExists);
        ReceivedNoticeBODao.dropTable(db, ifExists);
        ReceivedVoteItemBODao.dropTable(db, ifExists);
        ReceivedVoteBODao.dropTable(db, ifExists);
        ReceivedInfoBODao.dropTable(db, ifExists);
        DraftVoteBODao.dropTable(db, ifExists);
        DraftNoticeBODao.dropTable(db, ifExists);
        ExamBODao.dropTable(db, ifExists);
        StudentScoreBODao.dropTable(db, ifExists);
        CurveBODao.dropTable(db, ifExists);
        SubjectRankBODao.dropTable(db, ifExists);
        SubjectScoreBODao.dropTable(db, ifExists);
        SubjectAnalysesBODao.dropTable(db, ifExists);
        DiagramsAnalysesBODao.dropTable(db, ifExists);
        ScoreNoticeBODao.dropTable(db, ifExists);
        ClassroomBODao.dropTable(db, ifExists);
        TeamBODao.dropTable(db, ifExists);
        StudentBODao.dropTable(db, ifExists);
        PerformanceBODao.dropTable(db, ifExists);
    }
    
    /**
     * Subclasses must supply onUpgrade, because SQLiteOpenHelper leaves it abstract and this class
     * implements only onCreate.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // SQLiteOpenHelper compares this version with the one stored in the database file to
            // decide between onCreate and onUpgrade.
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because SQLiteOpenHelper calls onCreate only for a database
            // that has no schema version yet, where none of the tables can exist.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Runs for any upgrade, whatever oldVersion is, for example from 48 to 49. No data is
            // migrated.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists is true because an older schema may lack tables that were added in later
            // versions.
            dropAllTables(db, true);
            // Recreates every table with the current definitions, leaving them empty.
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // The superclass keeps db and the version. The registrations below then fill daoConfigMap,
        // which newSession passes on.
        super(db, SCHEMA_VERSION);
        // Each registration builds a DaoConfig for that DAO class, and every DaoSession created
        // here constructs its DAOs from those configs.
        registerDaoClass(ImInfoDao.class);
        registerDaoClass(MasterClassInfoDao.class);
        registerDaoClass(ClassInfoDao.class);
        registerDaoClass(StudentInfoDao.class);
        registerDaoClass(SubjectsInfoDao.class);
        registerDaoClass(PassUserDao.class);
        registerDaoClass(NoticePublisherDao.class);
        registerDaoClass(NoticeAlarmInfoDao.class);
        registerDaoClass(NoticeDao.class);
        registerDaoClass(NoticeInfoDao.class);
        registerDaoClass(TableVersionDao.class);
        registerDaoClass(PublisherDao.class);
        registerDaoClass(NoticeOrHomeworkBODao.class);
        registerDaoClass(VoteBODao.class);
        registerDaoClass(HomeworkDao.class);
        registerDaoClass(TeacherGeneralScoreDao.class);
        registerDaoClass(FamilyGeneralScoreDao.class);
        registerDaoClass(SubjectScoreDao.class);
        registerDaoClass(TeacherScoreDetailDao.class);
        registerDaoClass(TeacherScoreSubjectDao.class);
        registerDaoClass(TeacherScoreDistributionDao.class);
        registerDaoClass(FamilyScoreDetailDao.class);
        registerDaoClass(FamilyRankTrendDao.class);
        registerDaoClass(TeacherScoreDiagramDao.class);
        registerDaoClass(FriendDao.class);
        registerDaoClass(GroupBODao.class);
        registerDaoClass(GroupUnreadBODao.class);
        registerDaoClass(VerityBODao.class);
        registerDaoClass(SettingInfoDao.class);
        registerDaoClass(VoteDao.class);
        registerDaoClass(VoteItemDao.class);
        registerDaoClass(ConversationStateDao.class);
        registerDaoClass(ChatNotifySettingsDao.class);
        registerDaoClass(ReceivedNoticeBODao.class);
        registerDaoClass(ReceivedVoteItemBODao.class);
        registerDaoClass(ReceivedVoteBODao.class);
        registerDaoClass(ReceivedInfoBODao.class);
        registerDaoClass(DraftVoteBODao.class);
        registerDaoClass(DraftNoticeBODao.class);
        registerDaoClass(ExamBODao.class);
        registerDaoClass(StudentScoreBODao.class);
        registerDaoClass(CurveBODao.class);
        registerDaoClass(SubjectRankBODao.class);
        registerDaoClass(SubjectScoreBODao.class);
        registerDaoClass(SubjectAnalysesBODao.class);
        registerDaoClass(DiagramsAnalysesBODao.class);
        registerDaoClass(ScoreNoticeBODao.class);
        registerDaoClass(ClassroomBODao.class);
        registerDaoClass(TeamBODao.class);
        registerDaoClass(StudentBODao.class);
        registerDaoClass(PerformanceBODao.class);
    }
    
    public DaoSession newSession() {
        // The Session scope makes loads by the same key within one session return the same cached
        // instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the caching; for example, IdentityScopeType.None gives a new
        // object for every load.
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
