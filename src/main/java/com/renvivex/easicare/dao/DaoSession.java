/*
 * Wires one greenDAO session over an Android SQLite database for 51 entity types. The constructor
 * takes one prepared config per DAO class from the caller's map, copies it, and gives the copy an
 * identity scope of the requested type. It then builds one DAO per copy, passing it the config and
 * this session. Last, it registers each DAO under its entity class, so the session's generic
 * entity methods can find the right DAO. The configs and DAOs are final fields set once. clear()
 * empties every identity scope, and the getters hand out the DAO instances built here.
 */
package com.renvivex.easicare.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds a config and a DAO for each entity type, and adds clear() and typed getters to what
 * AbstractDaoSession provides. State lives only in the final fields below, so an instance is fully
 * set up once its constructor returns and never changes which DAOs it holds.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session config copies, one per entity DAO. Each holds that table's metadata plus the
     * identity scope created for this session. clear() reaches the scopes through these fields, so
     * every DAO added to the session needs a matching field here.
     */
    private final DaoConfig imInfoDaoConfig;
    private final DaoConfig masterClassInfoDaoConfig;
    private final DaoConfig classInfoDaoConfig;
    private final DaoConfig studentInfoDaoConfig;
    private final DaoConfig subjectsInfoDaoConfig;
    private final DaoConfig passUserDaoConfig;
    private final DaoConfig noticePublisherDaoConfig;
    private final DaoConfig noticeAlarmInfoDaoConfig;
    private final DaoConfig noticeDaoConfig;
    private final DaoConfig noticeInfoDaoConfig;
    private final DaoConfig tableVersionDaoConfig;
    private final DaoConfig publisherDaoConfig;
    private final DaoConfig noticeOrHomeworkBODaoConfig;
    private final DaoConfig voteBODaoConfig;
    private final DaoConfig homeworkDaoConfig;
    private final DaoConfig teacherGeneralScoreDaoConfig;
    private final DaoConfig familyGeneralScoreDaoConfig;
    private final DaoConfig subjectScoreDaoConfig;
    private final DaoConfig teacherScoreDetailDaoConfig;
    private final DaoConfig teacherScoreSubjectDaoConfig;
    private final DaoConfig teacherScoreDistributionDaoConfig;
    private final DaoConfig familyScoreDetailDaoConfig;
    private final DaoConfig familyRankTrendDaoConfig;
    private final DaoConfig teacherScoreDiagramDaoConfig;
    private final DaoConfig friendDaoConfig;
    private final DaoConfig groupBODaoConfig;
    private final DaoConfig groupUnreadBODaoConfig;
    private final DaoConfig verityBODaoConfig;
    private final DaoConfig settingInfoDaoConfig;
    private final DaoConfig voteDaoConfig;
    private final DaoConfig voteItemDaoConfig;
    private final DaoConfig conversationStateDaoConfig;
    private final DaoConfig chatNotifySettingsDaoConfig;
    private final DaoConfig receivedNoticeBODaoConfig;
    private final DaoConfig receivedVoteItemBODaoConfig;
    private final DaoConfig receivedVoteBODaoConfig;
    private final DaoConfig receivedInfoBODaoConfig;
    private final DaoConfig draftVoteBODaoConfig;
    private final DaoConfig draftNoticeBODaoConfig;
    private final DaoConfig examBODaoConfig;
    private final DaoConfig studentScoreBODaoConfig;
    private final DaoConfig curveBODaoConfig;
    private final DaoConfig subjectRankBODaoConfig;
    private final DaoConfig subjectScoreBODaoConfig;
    private final DaoConfig subjectAnalysesBODaoConfig;
    private final DaoConfig diagramsAnalysesBODaoConfig;
    private final DaoConfig scoreNoticeBODaoConfig;
    private final DaoConfig classroomBODaoConfig;
    private final DaoConfig teamBODaoConfig;
    private final DaoConfig studentBODaoConfig;
    private final DaoConfig performanceBODaoConfig;

    /**
     * DAO instances built in the constructor from the configs above, one per entity type. Each
     * receives this session, and each is registered under its entity class before the constructor
     * finishes. The getters return these same objects, so all callers of one session share a DAO
     * and its cache.
     */
    private final ImInfoDao imInfoDao;
    private final MasterClassInfoDao masterClassInfoDao;
    private final ClassInfoDao classInfoDao;
    private final StudentInfoDao studentInfoDao;
    private final SubjectsInfoDao subjectsInfoDao;
    private final PassUserDao passUserDao;
    private final NoticePublisherDao noticePublisherDao;
    private final NoticeAlarmInfoDao noticeAlarmInfoDao;
    private final NoticeDao noticeDao;
    private final NoticeInfoDao noticeInfoDao;
    private final TableVersionDao tableVersionDao;
    private final PublisherDao publisherDao;
    private final NoticeOrHomeworkBODao noticeOrHomeworkBODao;
    private final VoteBODao voteBODao;
    private final HomeworkDao homeworkDao;
    private final TeacherGeneralScoreDao teacherGeneralScoreDao;
    private final FamilyGeneralScoreDao familyGeneralScoreDao;
    private final SubjectScoreDao subjectScoreDao;
    private final TeacherScoreDetailDao teacherScoreDetailDao;
    private final TeacherScoreSubjectDao teacherScoreSubjectDao;
    private final TeacherScoreDistributionDao teacherScoreDistributionDao;
    private final FamilyScoreDetailDao familyScoreDetailDao;
    private final FamilyRankTrendDao familyRankTrendDao;
    private final TeacherScoreDiagramDao teacherScoreDiagramDao;
    private final FriendDao friendDao;
    private final GroupBODao groupBODao;
    private final GroupUnreadBODao groupUnreadBODao;
    private final VerityBODao verityBODao;
    private final SettingInfoDao settingInfoDao;
    private final VoteDao voteDao;
    private final VoteItemDao voteItemDao;
    private final ConversationStateDao conversationStateDao;
    private final ChatNotifySettingsDao chatNotifySettingsDao;
    private final ReceivedNoticeBODao receivedNoticeBODao;
    private final ReceivedVoteItemBODao receivedVoteItemBODao;
    private final ReceivedVoteBODao receivedVoteBODao;
    private final ReceivedInfoBODao receivedInfoBODao;
    private final DraftVoteBODao draftVoteBODao;
    private final DraftNoticeBODao draftNoticeBODao;
    private final ExamBODao examBODao;
    private final StudentScoreBODao studentScoreBODao;
    private final CurveBODao curveBODao;
    private final SubjectRankBODao subjectRankBODao;
    private final SubjectScoreBODao subjectScoreBODao;
    private final SubjectAnalysesBODao subjectAnalysesBODao;
    private final DiagramsAnalysesBODao diagramsAnalysesBODao;
    private final ScoreNoticeBODao scoreNoticeBODao;
    private final ClassroomBODao classroomBODao;
    private final TeamBODao teamBODao;
    private final StudentBODao studentBODao;
    private final PerformanceBODao performanceBODao;

    /**
     * Preconditions: daoConfigMap must hold an entry for each of the 51 DAO classes used below. A
     * missing entry yields null from get(), and the clone() call on it throws
     * NullPointerException, leaving no usable session. The type argument is applied to every
     * config alike, so all entities in one session use the same kind of identity scope. The map's
     * own configs are not modified, because each is cloned before its scope is set.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        // Hands the database handle to AbstractDaoSession, which keeps it for session-level work
        // such as running a block inside a transaction. This must be the first statement, as Java
        // requires for a superclass constructor call.
        super(db);

        // clone() gives this session its own config object, so the next line sets the scope on the
        // copy rather than on the map's shared entry. Two sessions built from the same map
        // therefore keep separate caches. A row loaded in one session does not come back as the
        // same Java object in the other.
        imInfoDaoConfig = daoConfigMap.get(ImInfoDao.class).clone();
        // Creates the identity scope for this entity according to type. With
        // IdentityScopeType.Session, loading the row with key 5 twice through this session returns
        // the same object both times. With IdentityScopeType.None, no scope is created, and every
        // load builds a new object from the row.
        imInfoDaoConfig.initIdentityScope(type);

        masterClassInfoDaoConfig = daoConfigMap.get(MasterClassInfoDao.class).clone();
        masterClassInfoDaoConfig.initIdentityScope(type);

        classInfoDaoConfig = daoConfigMap.get(ClassInfoDao.class).clone();
        classInfoDaoConfig.initIdentityScope(type);

        studentInfoDaoConfig = daoConfigMap.get(StudentInfoDao.class).clone();
        studentInfoDaoConfig.initIdentityScope(type);

        subjectsInfoDaoConfig = daoConfigMap.get(SubjectsInfoDao.class).clone();
        subjectsInfoDaoConfig.initIdentityScope(type);

        passUserDaoConfig = daoConfigMap.get(PassUserDao.class).clone();
        passUserDaoConfig.initIdentityScope(type);

        noticePublisherDaoConfig = daoConfigMap.get(NoticePublisherDao.class).clone();
        noticePublisherDaoConfig.initIdentityScope(type);

        noticeAlarmInfoDaoConfig = daoConfigMap.get(NoticeAlarmInfoDao.class).clone();
        noticeAlarmInfoDaoConfig.initIdentityScope(type);

        noticeDaoConfig = daoConfigMap.get(NoticeDao.class).clone();
        noticeDaoConfig.initIdentityScope(type);

        noticeInfoDaoConfig = daoConfigMap.get(NoticeInfoDao.class).clone();
        noticeInfoDaoConfig.initIdentityScope(type);

        // Every entity follows the same two steps in the same order: clone, then
        // initIdentityScope. Removing the second step for one entity would leave that config
        // without the scope that clear() later reads.
        tableVersionDaoConfig = daoConfigMap.get(TableVersionDao.class).clone();
        tableVersionDaoConfig.initIdentityScope(type);

        publisherDaoConfig = daoConfigMap.get(PublisherDao.class).clone();
        publisherDaoConfig.initIdentityScope(type);

        noticeOrHomeworkBODaoConfig = daoConfigMap.get(NoticeOrHomeworkBODao.class).clone();
        noticeOrHomeworkBODaoConfig.initIdentityScope(type);

        voteBODaoConfig = daoConfigMap.get(VoteBODao.class).clone();
        voteBODaoConfig.initIdentityScope(type);

        homeworkDaoConfig = daoConfigMap.get(HomeworkDao.class).clone();
        homeworkDaoConfig.initIdentityScope(type);

        teacherGeneralScoreDaoConfig = daoConfigMap.get(TeacherGeneralScoreDao.class).clone();
        teacherGeneralScoreDaoConfig.initIdentityScope(type);

        familyGeneralScoreDaoConfig = daoConfigMap.get(FamilyGeneralScoreDao.class).clone();
        familyGeneralScoreDaoConfig.initIdentityScope(type);

        subjectScoreDaoConfig = daoConfigMap.get(SubjectScoreDao.class).clone();
        subjectScoreDaoConfig.initIdentityScope(type);

        teacherScoreDetailDaoConfig = daoConfigMap.get(TeacherScoreDetailDao.class).clone();
        teacherScoreDetailDaoConfig.initIdentityScope(type);

        teacherScoreSubjectDaoConfig = daoConfigMap.get(TeacherScoreSubjectDao.class).clone();
        teacherScoreSubjectDaoConfig.initIdentityScope(type);

        teacherScoreDistributionDaoConfig = daoConfigMap.get(TeacherScoreDistributionDao.class).clone();
        teacherScoreDistributionDaoConfig.initIdentityScope(type);

        familyScoreDetailDaoConfig = daoConfigMap.get(FamilyScoreDetailDao.class).clone();
        familyScoreDetailDaoConfig.initIdentityScope(type);

        familyRankTrendDaoConfig = daoConfigMap.get(FamilyRankTrendDao.class).clone();
        familyRankTrendDaoConfig.initIdentityScope(type);

        teacherScoreDiagramDaoConfig = daoConfigMap.get(TeacherScoreDiagramDao.class).clone();
        teacherScoreDiagramDaoConfig.initIdentityScope(type);

        friendDaoConfig = daoConfigMap.get(FriendDao.class).clone();
        friendDaoConfig.initIdentityScope(type);

        groupBODaoConfig = daoConfigMap.get(GroupBODao.class).clone();
        groupBODaoConfig.initIdentityScope(type);

        groupUnreadBODaoConfig = daoConfigMap.get(GroupUnreadBODao.class).clone();
        groupUnreadBODaoConfig.initIdentityScope(type);

        verityBODaoConfig = daoConfigMap.get(VerityBODao.class).clone();
        verityBODaoConfig.initIdentityScope(type);

        settingInfoDaoConfig = daoConfigMap.get(SettingInfoDao.class).clone();
        settingInfoDaoConfig.initIdentityScope(type);

        voteDaoConfig = daoConfigMap.get(VoteDao.class).clone();
        voteDaoConfig.initIdentityScope(type);

        voteItemDaoConfig = daoConfigMap.get(VoteItemDao.class).clone();
        voteItemDaoConfig.initIdentityScope(type);

        conversationStateDaoConfig = daoConfigMap.get(ConversationStateDao.class).clone();
        conversationStateDaoConfig.initIdentityScope(type);

        chatNotifySettingsDaoConfig = daoConfigMap.get(ChatNotifySettingsDao.class).clone();
        chatNotifySettingsDaoConfig.initIdentityScope(type);

        receivedNoticeBODaoConfig = daoConfigMap.get(ReceivedNoticeBODao.class).clone();
        receivedNoticeBODaoConfig.initIdentityScope(type);

        receivedVoteItemBODaoConfig = daoConfigMap.get(ReceivedVoteItemBODao.class).clone();
        receivedVoteItemBODaoConfig.initIdentityScope(type);

        receivedVoteBODaoConfig = daoConfigMap.get(ReceivedVoteBODao.class).clone();
        receivedVoteBODaoConfig.initIdentityScope(type);

        receivedInfoBODaoConfig = daoConfigMap.get(ReceivedInfoBODao.class).clone();
        receivedInfoBODaoConfig.initIdentityScope(type);

        draftVoteBODaoConfig = daoConfigMap.get(DraftVoteBODao.class).clone();
        draftVoteBODaoConfig.initIdentityScope(type);

        draftNoticeBODaoConfig = daoConfigMap.get(DraftNoticeBODao.class).clone();
        draftNoticeBODaoConfig.initIdentityScope(type);

        examBODaoConfig = daoConfigMap.get(ExamBODao.class).clone();
        examBODaoConfig.initIdentityScope(type);

        studentScoreBODaoConfig = daoConfigMap.get(StudentScoreBODao.class).clone();
        studentScoreBODaoConfig.initIdentityScope(type);

        curveBODaoConfig = daoConfigMap.get(CurveBODao.class).clone();
        curveBODaoConfig.initIdentityScope(type);

        subjectRankBODaoConfig = daoConfigMap.get(SubjectRankBODao.class).clone();
        subjectRankBODaoConfig.initIdentityScope(type);

        subjectScoreBODaoConfig = daoConfigMap.get(SubjectScoreBODao.class).clone();
        subjectScoreBODaoConfig.initIdentityScope(type);

        subjectAnalysesBODaoConfig = daoConfigMap.get(SubjectAnalysesBODao.class).clone();
        subjectAnalysesBODaoConfig.initIdentityScope(type);

        diagramsAnalysesBODaoConfig = daoConfigMap.get(DiagramsAnalysesBODao.class).clone();
        diagramsAnalysesBODaoConfig.initIdentityScope(type);

        scoreNoticeBODaoConfig = daoConfigMap.get(ScoreNoticeBODao.class).clone();
        scoreNoticeBODaoConfig.initIdentityScope(type);

        classroomBODaoConfig = daoConfigMap.get(ClassroomBODao.class).clone();
        classroomBODaoConfig.initIdentityScope(type);

        teamBODaoConfig = daoConfigMap.get(TeamBODao.class).clone();
        teamBODaoConfig.initIdentityScope(type);

        studentBODaoConfig = daoConfigMap.get(StudentBODao.class).clone();
        studentBODaoConfig.initIdentityScope(type);

        // All configs must be finished before any DAO is built below, because each DAO constructor
        // takes its config as it stands. Moving a DAO construction above its initIdentityScope
        // call would hand the DAO a config whose scope is not yet set.
        performanceBODaoConfig = daoConfigMap.get(PerformanceBODao.class).clone();
        performanceBODaoConfig.initIdentityScope(type);

        // Each DAO receives its session-specific config plus this session, so it can reach the
        // session from inside its own operations. Passing this from a constructor exposes a partly
        // built object. The DAOs below are created before any registerDao call, and the session is
        // not handed out until the constructor returns.
        imInfoDao = new ImInfoDao(imInfoDaoConfig, this);
        masterClassInfoDao = new MasterClassInfoDao(masterClassInfoDaoConfig, this);
        classInfoDao = new ClassInfoDao(classInfoDaoConfig, this);
        studentInfoDao = new StudentInfoDao(studentInfoDaoConfig, this);
        subjectsInfoDao = new SubjectsInfoDao(subjectsInfoDaoConfig, this);
        passUserDao = new PassUserDao(passUserDaoConfig, this);
        noticePublisherDao = new NoticePublisherDao(noticePublisherDaoConfig, this);
        noticeAlarmInfoDao = new NoticeAlarmInfoDao(noticeAlarmInfoDaoConfig, this);
        noticeDao = new NoticeDao(noticeDaoConfig, this);
        noticeInfoDao = new NoticeInfoDao(noticeInfoDaoConfig, this);
        tableVersionDao = new TableVersionDao(tableVersionDaoConfig, this);
        publisherDao = new PublisherDao(publisherDaoConfig, this);
        noticeOrHomeworkBODao = new NoticeOrHomeworkBODao(noticeOrHomeworkBODaoConfig, this);
        voteBODao = new VoteBODao(voteBODaoConfig, this);
        homeworkDao = new HomeworkDao(homeworkDaoConfig, this);
        teacherGeneralScoreDao = new TeacherGeneralScoreDao(teacherGeneralScoreDaoConfig, this);
        familyGeneralScoreDao = new FamilyGeneralScoreDao(familyGeneralScoreDaoConfig, this);
        subjectScoreDao = new SubjectScoreDao(subjectScoreDaoConfig, this);
        teacherScoreDetailDao = new TeacherScoreDetailDao(teacherScoreDetailDaoConfig, this);
        teacherScoreSubjectDao = new TeacherScoreSubjectDao(teacherScoreSubjectDaoConfig, this);
        teacherScoreDistributionDao = new TeacherScoreDistributionDao(teacherScoreDistributionDaoConfig, this);
        familyScoreDetailDao = new FamilyScoreDetailDao(familyScoreDetailDaoConfig, this);
        familyRankTrendDao = new FamilyRankTrendDao(familyRankTrendDaoConfig, this);
        teacherScoreDiagramDao = new TeacherScoreDiagramDao(teacherScoreDiagramDaoConfig, this);
        friendDao = new FriendDao(friendDaoConfig, this);
        groupBODao = new GroupBODao(groupBODaoConfig, this);
        groupUnreadBODao = new GroupUnreadBODao(groupUnreadBODaoConfig, this);
        verityBODao = new VerityBODao(verityBODaoConfig, this);
        settingInfoDao = new SettingInfoDao(settingInfoDaoConfig, this);
        voteDao = new VoteDao(voteDaoConfig, this);
        voteItemDao = new VoteItemDao(voteItemDaoConfig, this);
        conversationStateDao = new ConversationStateDao(conversationStateDaoConfig, this);
        chatNotifySettingsDao = new ChatNotifySettingsDao(chatNotifySettingsDaoConfig, this);
        receivedNoticeBODao = new ReceivedNoticeBODao(receivedNoticeBODaoConfig, this);
        receivedVoteItemBODao = new ReceivedVoteItemBODao(receivedVoteItemBODaoConfig, this);
        receivedVoteBODao = new ReceivedVoteBODao(receivedVoteBODaoConfig, this);
        receivedInfoBODao = new ReceivedInfoBODao(receivedInfoBODaoConfig, this);
        draftVoteBODao = new DraftVoteBODao(draftVoteBODaoConfig, this);
        draftNoticeBODao = new DraftNoticeBODao(draftNoticeBODaoConfig, this);
        examBODao = new ExamBODao(examBODaoConfig, this);
        studentScoreBODao = new StudentScoreBODao(studentScoreBODaoConfig, this);
        curveBODao = new CurveBODao(curveBODaoConfig, this);
        subjectRankBODao = new SubjectRankBODao(subjectRankBODaoConfig, this);
        subjectScoreBODao = new SubjectScoreBODao(subjectScoreBODaoConfig, this);
        subjectAnalysesBODao = new SubjectAnalysesBODao(subjectAnalysesBODaoConfig, this);
        diagramsAnalysesBODao = new DiagramsAnalysesBODao(diagramsAnalysesBODaoConfig, this);
        scoreNoticeBODao = new ScoreNoticeBODao(scoreNoticeBODaoConfig, this);
        classroomBODao = new ClassroomBODao(classroomBODaoConfig, this);
        teamBODao = new TeamBODao(teamBODaoConfig, this);
        studentBODao = new StudentBODao(studentBODaoConfig, this);
        // This is the last DAO built. Only after it exists can the registration block run, since
        // registerDao needs a finished DAO for every entity class.
        performanceBODao = new PerformanceBODao(performanceBODaoConfig, this);

        // registerDao maps each entity class to its DAO inside AbstractDaoSession. Generic session
        // calls that take an entity object then look up the DAO by the object's class. An entity
        // class left unregistered here cannot be handled through those generic calls, even though
        // its typed getter still works.
        registerDao(ImInfo.class, imInfoDao);
        registerDao(MasterClassInfo.class, masterClassInfoDao);
        registerDao(ClassInfo.class, classInfoDao);
        registerDao(StudentInfo.class, studentInfoDao);
        registerDao(SubjectsInfo.class, subjectsInfoDao);
        registerDao(PassUser.class, passUserDao);
        registerDao(NoticePublisher.class, noticePublisherDao);
        registerDao(NoticeAlarmInfo.class, noticeAlarmInfoDao);
        registerDao(Notice.class, noticeDao);
        registerDao(NoticeInfo.class, noticeInfoDao);
        registerDao(TableVersion.class, tableVersionDao);
        registerDao(Publisher.class, publisherDao);
        registerDao(NoticeOrHomeworkBO.class, noticeOrHomeworkBODao);
        registerDao(VoteBO.class, voteBODao);
        registerDao(Homework.class, homeworkDao);
        registerDao(TeacherGeneralScore.class, teacherGeneralScoreDao);
        registerDao(FamilyGeneralScore.class, familyGeneralScoreDao);
        registerDao(SubjectScore.class, subjectScoreDao);
        registerDao(TeacherScoreDetail.class, teacherScoreDetailDao);
        registerDao(TeacherScoreSubject.class, teacherScoreSubjectDao);
        registerDao(TeacherScoreDistribution.class, teacherScoreDistributionDao);
        registerDao(FamilyScoreDetail.class, familyScoreDetailDao);
        registerDao(FamilyRankTrend.class, familyRankTrendDao);
        registerDao(TeacherScoreDiagram.class, teacherScoreDiagramDao);
        registerDao(Friend.class, friendDao);
        registerDao(GroupBO.class, groupBODao);
        registerDao(GroupUnreadBO.class, groupUnreadBODao);
        registerDao(VerityBO.class, verityBODao);
        registerDao(SettingInfo.class, settingInfoDao);
        registerDao(Vote.class, voteDao);
        registerDao(VoteItem.class, voteItemDao);
        registerDao(ConversationState.class, conversationStateDao);
        registerDao(ChatNotifySettings.class, chatNotifySettingsDao);
        registerDao(ReceivedNoticeBO.class, receivedNoticeBODao);
        registerDao(ReceivedVoteItemBO.class, receivedVoteItemBODao);
        registerDao(ReceivedVoteBO.class, receivedVoteBODao);
        registerDao(ReceivedInfoBO.class, receivedInfoBODao);
        registerDao(DraftVoteBO.class, draftVoteBODao);
        registerDao(DraftNoticeBO.class, draftNoticeBODao);
        registerDao(ExamBO.class, examBODao);
        registerDao(StudentScoreBO.class, studentScoreBODao);
        registerDao(CurveBO.class, curveBODao);
        registerDao(SubjectRankBO.class, subjectRankBODao);
        registerDao(SubjectScoreBO.class, subjectScoreBODao);
        registerDao(SubjectAnalysesBO.class, subjectAnalysesBODao);
        registerDao(DiagramsAnalysesBO.class, diagramsAnalysesBODao);
        registerDao(ScoreNoticeBO.class, scoreNoticeBODao);
        registerDao(ClassroomBO.class, classroomBODao);
        registerDao(TeamBO.class, teamBODao);
        registerDao(StudentBO.class, studentBODao);
        // The registration list, the config list and the clear() list each cover the same 51
        // entities. Adding an entity means adding a config field, its two setup lines, a DAO field
        // and its construction, a registerDao call, a clear() line and a getter.
        registerDao(PerformanceBO.class, performanceBODao);
    }

    /**
     * Empties the cached entity objects of every DAO in this session without touching any database
     * rows. After clear(), a load of key 5 that previously returned a cached object reads the row
     * again and builds a new object. Objects the caller already holds stay valid but are no longer
     * the ones the session returns. getIdentityScope() must return a scope for each config, which
     * initIdentityScope provides for Session but not for None. With None, the first dereference
     * here throws NullPointerException.
     */
    public void clear() {
        // The calls run in the same order as the fields are declared. Each is independent, so
        // order does not affect the result. An exception on any line stops the rest, leaving the
        // scopes that follow it uncleared.
        imInfoDaoConfig.getIdentityScope().clear();
        masterClassInfoDaoConfig.getIdentityScope().clear();
        classInfoDaoConfig.getIdentityScope().clear();
        studentInfoDaoConfig.getIdentityScope().clear();
        subjectsInfoDaoConfig.getIdentityScope().clear();
        passUserDaoConfig.getIdentityScope().clear();
        noticePublisherDaoConfig.getIdentityScope().clear();
        noticeAlarmInfoDaoConfig.getIdentityScope().clear();
        noticeDaoConfig.getIdentityScope().clear();
        noticeInfoDaoConfig.getIdentityScope().clear();
        tableVersionDaoConfig.getIdentityScope().clear();
        publisherDaoConfig.getIdentityScope().clear();
        noticeOrHomeworkBODaoConfig.getIdentityScope().clear();
        voteBODaoConfig.getIdentityScope().clear();
        homeworkDaoConfig.getIdentityScope().clear();
        teacherGeneralScoreDaoConfig.getIdentityScope().clear();
        familyGeneralScoreDaoConfig.getIdentityScope().clear();
        subjectScoreDaoConfig.getIdentityScope().clear();
        teacherScoreDetailDaoConfig.getIdentityScope().clear();
        teacherScoreSubjectDaoConfig.getIdentityScope().clear();
        teacherScoreDistributionDaoConfig.getIdentityScope().clear();
        familyScoreDetailDaoConfig.getIdentityScope().clear();
        familyRankTrendDaoConfig.getIdentityScope().clear();
        teacherScoreDiagramDaoConfig.getIdentityScope().clear();
        friendDaoConfig.getIdentityScope().clear();
        groupBODaoConfig.getIdentityScope().clear();
        groupUnreadBODaoConfig.getIdentityScope().clear();
        verityBODaoConfig.getIdentityScope().clear();
        settingInfoDaoConfig.getIdentityScope().clear();
        voteDaoConfig.getIdentityScope().clear();
        voteItemDaoConfig.getIdentityScope().clear();
        conversationStateDaoConfig.getIdentityScope().clear();
        chatNotifySettingsDaoConfig.getIdentityScope().clear();
        receivedNoticeBODaoConfig.getIdentityScope().clear();
        receivedVoteItemBODaoConfig.getIdentityScope().clear();
        receivedVoteBODaoConfig.getIdentityScope().clear();
        receivedInfoBODaoConfig.getIdentityScope().clear();
        draftVoteBODaoConfig.getIdentityScope().clear();
        draftNoticeBODaoConfig.getIdentityScope().clear();
        examBODaoConfig.getIdentityScope().clear();
        studentScoreBODaoConfig.getIdentityScope().clear();
        curveBODaoConfig.getIdentityScope().clear();
        subjectRankBODaoConfig.getIdentityScope().clear();
        subjectScoreBODaoConfig.getIdentityScope().clear();
        subjectAnalysesBODaoConfig.getIdentityScope().clear();
        diagramsAnalysesBODaoConfig.getIdentityScope().clear();
        scoreNoticeBODaoConfig.getIdentityScope().clear();
        classroomBODaoConfig.getIdentityScope().clear();
        teamBODaoConfig.getIdentityScope().clear();
        studentBODaoConfig.getIdentityScope().clear();
        // This is the last scope. A scope missing from this list would keep returning cached
        // objects after clear(), even when the database row has since changed.
        performanceBODaoConfig.getIdentityScope().clear();
    }

    /**
     * Each getter returns the DAO built once in the constructor, never a new instance. Repeated
     * calls therefore share one DAO and one identity scope. The getters perform no checks and
     * cannot return null once construction has succeeded.
     */
    public ImInfoDao getImInfoDao() {
        return imInfoDao;
    }

    public MasterClassInfoDao getMasterClassInfoDao() {
        return masterClassInfoDao;
    }

    public ClassInfoDao getClassInfoDao() {
        return classInfoDao;
    }

    public StudentInfoDao getStudentInfoDao() {
        return studentInfoDao;
    }

    public SubjectsInfoDao getSubjectsInfoDao() {
        return subjectsInfoDao;
    }

    public PassUserDao getPassUserDao() {
        return passUserDao;
    }

    public NoticePublisherDao getNoticePublisherDao() {
        return noticePublisherDao;
    }

    public NoticeAlarmInfoDao getNoticeAlarmInfoDao() {
        return noticeAlarmInfoDao;
    }

    public NoticeDao getNoticeDao() {
        return noticeDao;
    }

    public NoticeInfoDao getNoticeInfoDao() {
        return noticeInfoDao;
    }

    public TableVersionDao getTableVersionDao() {
        return tableVersionDao;
    }

    public PublisherDao getPublisherDao() {
        return publisherDao;
    }

    public NoticeOrHomeworkBODao getNoticeOrHomeworkBODao() {
        return noticeOrHomeworkBODao;
    }

    public VoteBODao getVoteBODao() {
        return voteBODao;
    }

    public HomeworkDao getHomeworkDao() {
        return homeworkDao;
    }

    public TeacherGeneralScoreDao getTeacherGeneralScoreDao() {
        return teacherGeneralScoreDao;
    }

    public FamilyGeneralScoreDao getFamilyGeneralScoreDao() {
        return familyGeneralScoreDao;
    }

    public SubjectScoreDao getSubjectScoreDao() {
        return subjectScoreDao;
    }

    public TeacherScoreDetailDao getTeacherScoreDetailDao() {
        return teacherScoreDetailDao;
    }

    public TeacherScoreSubjectDao getTeacherScoreSubjectDao() {
        return teacherScoreSubjectDao;
    }

    public TeacherScoreDistributionDao getTeacherScoreDistributionDao() {
        return teacherScoreDistributionDao;
    }

    public FamilyScoreDetailDao getFamilyScoreDetailDao() {
        return familyScoreDetailDao;
    }

    public FamilyRankTrendDao getFamilyRankTrendDao() {
        return familyRankTrendDao;
    }

    public TeacherScoreDiagramDao getTeacherScoreDiagramDao() {
        return teacherScoreDiagramDao;
    }

    public FriendDao getFriendDao() {
        return friendDao;
    }

    /**
     * Like every getter here, this returns the DAO registered for its entity class. Calling the
     * DAO directly and going through the session's generic methods reach the same object and the
     * same cache.
     */
    public GroupBODao getGroupBODao() {
        return groupBODao;
    }

    public GroupUnreadBODao getGroupUnreadBODao() {
        return groupUnreadBODao;
    }

    public VerityBODao getVerityBODao() {
        return verityBODao;
    }

    public SettingInfoDao getSettingInfoDao() {
        return settingInfoDao;
    }

    public VoteDao getVoteDao() {
        return voteDao;
    }

    public VoteItemDao getVoteItemDao() {
        return voteItemDao;
    }

    public ConversationStateDao getConversationStateDao() {
        return conversationStateDao;
    }

    public ChatNotifySettingsDao getChatNotifySettingsDao() {
        return chatNotifySettingsDao;
    }

    public ReceivedNoticeBODao getReceivedNoticeBODao() {
        return receivedNoticeBODao;
    }

    public ReceivedVoteItemBODao getReceivedVoteItemBODao() {
        return receivedVoteItemBODao;
    }

    public ReceivedVoteBODao getReceivedVoteBODao() {
        return receivedVoteBODao;
    }

    public ReceivedInfoBODao getReceivedInfoBODao() {
        return receivedInfoBODao;
    }

    public DraftVoteBODao getDraftVoteBODao() {
        return draftVoteBODao;
    }

    public DraftNoticeBODao getDraftNoticeBODao() {
        return draftNoticeBODao;
    }

    public ExamBODao getExamBODao() {
        return examBODao;
    }

    public StudentScoreBODao getStudentScoreBODao() {
        return studentScoreBODao;
    }

    public CurveBODao getCurveBODao() {
        return curveBODao;
    }

    public SubjectRankBODao getSubjectRankBODao() {
        return subjectRankBODao;
    }

    public SubjectScoreBODao getSubjectScoreBODao() {
        return subjectScoreBODao;
    }

    public SubjectAnalysesBODao getSubjectAnalysesBODao() {
        return subjectAnalysesBODao;
    }

    public DiagramsAnalysesBODao getDiagramsAnalysesBODao() {
        return diagramsAnalysesBODao;
    }

    public ScoreNoticeBODao getScoreNoticeBODao() {
        return scoreNoticeBODao;
    }

    public ClassroomBODao getClassroomBODao() {
        return classroomBODao;
    }

    public TeamBODao getTeamBODao() {
        return teamBODao;
    }

    public StudentBODao getStudentBODao() {
        return studentBODao;
    }

    /**
     * This getter closes the list. Its DAO was the last one constructed and registered, and its
     * scope is the last one cleared.
     */
    public PerformanceBODao getPerformanceBODao() {
        return performanceBODao;
    }
}
