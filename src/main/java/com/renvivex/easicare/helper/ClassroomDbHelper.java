/*
 * Static wrappers around the DAOs of DbManager's current session for classrooms, teams and
 * students; no state is kept, and each call fetches the session again. Classroom writes and
 * deleteStudent swallow every exception, while the team and student save, update and delete
 * methods let failures reach the caller. deleteTeamsOfClass removes a class's teams and then
 * clears the team link on that class's students, so the students remain but belong to no team.
 */
package com.renvivex.easicare.helper;

import android.database.Cursor;

import com.renvivex.common.util.StringUtils;
import com.renvivex.easicare.database.DbManager;
import com.renvivex.easicare.dao.ClassroomBO;
import com.renvivex.easicare.dao.ClassroomBODao;
import com.renvivex.easicare.dao.StudentBO;
import com.renvivex.easicare.dao.StudentBODao;
import com.renvivex.easicare.dao.TeamBO;
import com.renvivex.easicare.dao.TeamBODao;

import java.text.MessageFormat;
import java.util.List;

/**
 * classroom db helper.
 */
public class ClassroomDbHelper {

    /**
     * update classroom score.
     *
     * @param classId String
     * @param praise  int
     * @param criticism int
     */
    public static void updateClassroomScore(String classId, int praise, int criticism) {
        // A blank id returns at once without opening the database.
        if (StringUtils.isBlank(classId)) {
            return;
        }
        try {
            ClassroomBODao dao = DbManager.getInstance().getDaoSession().getClassroomBODao();
            // If the load yields null for an unknown id, the setter below throws and the catch
            // drops the update silently.
            ClassroomBO classroom = dao.load(classId);
            // The totals are overwritten with the given values, not added to the stored ones.
            classroom.setTotalPraise(praise);
            classroom.setTotalCriticism(criticism);
            // Writes the whole loaded row back, so only the two totals change.
            dao.insertOrReplace(classroom);
        } catch (Exception e) {
            // do nothing.
        }
    }
    /**
     * update classroom.
     *
     * @param classroom ClassroomBO
     *
     */
    public static void updateClassroom(ClassroomBO classroom) {
        // A null classroom or blank id is ignored rather than reaching the DAO.
        if (classroom == null || StringUtils.isBlank(classroom.getClassId())) {
            return;
        }
        try {
            ClassroomBODao dao = DbManager.getInstance().getDaoSession().getClassroomBODao();
            dao.update(classroom);
        } catch (Exception e) {
            // do nothing.
        }
    }

    /**
     * save team.
     *
     * @param team TeamBO
     *
     */
    public static void saveTeam(TeamBO team) {
        TeamBODao dao = DbManager.getInstance().getDaoSession().getTeamBODao();
        // No null check or catch here; a failure propagates to the caller.
        dao.insertOrReplace(team);
    }

    /**
     * save student.
     *
     * @param student StudentBO
     *
     */
    public static void saveStudent(StudentBO student) {
        StudentBODao dao = DbManager.getInstance().getDaoSession().getStudentBODao();
        dao.insertOrReplace(student);
    }

    /**
     * delete Students In class.
     *
     * @param classId String
     *
     */
    public static void deleteStudentsByClass(String classId) {
        StudentBODao dao = DbManager.getInstance().getDaoSession().getStudentBODao();
        // Loads every student of the class first, then deletes that list in one transaction.
        dao.deleteInTx(dao.queryBuilder().where(StudentBODao.Properties.ClassId.eq(classId)).list());
    }

    /**
     * updateStudent.
     *
     * @param student StudentBO
     */
    public static void updateStudent(StudentBO student) {
        DbManager.getInstance().getDaoSession().getStudentBODao().update(student);
    }

    /**
     * studentExists.
     *
     * @param studentId String
     */
    public static boolean studentExists(String studentId) {
        // True only when a row with this primary key exists.
        return DbManager.getInstance().getDaoSession().getStudentBODao().load(studentId) != null;
    }

    /**
     * deleteStudent.
     *
     * @param studentId String
     */
    public static void deleteStudent(String studentId) {
        try {
            // Any failure, including a missing key, is ignored.
            DbManager.getInstance().getDaoSession().getStudentBODao().deleteByKey(studentId);
        } catch (Exception e) {
            // do nothing.
        }
    }

    /**
     * delete teams By class.
     *
     * @param classId String
     */
    public static void deleteTeamsOfClass(String classId) {
        TeamBODao dao = DbManager.getInstance().getDaoSession().getTeamBODao();
        List<TeamBO> teams = dao.queryBuilder().where(TeamBODao.Properties.ClassId.eq(classId)).list();
        // The size check avoids an empty delete transaction.
        if (teams.size() > 0) {
            dao.deleteInTx(teams);
        }
        StudentBODao studentDao = DbManager.getInstance().getDaoSession().getStudentBODao();
        // Only students of this class with a non-null team id are selected.
        List<StudentBO> students = studentDao.queryBuilder()
                .where(StudentBODao.Properties.ClassId.eq(classId),
                        StudentBODao.Properties.TeamId.isNotNull()).list();
        if (students.size() > 0) {
            for (StudentBO student : students) {
                // The team id is set to an empty string, not null, so these students still pass
                // the isNotNull filter on a later call and are updated again.
                student.setTeamId("");
            }
            studentDao.updateInTx(students);
        }
    }

    /**
     * get teams By class.
     *
     * @param classId String
     */
    public static List<TeamBO> getTeamsByClass(String classId) {
        return DbManager.getInstance().getDaoSession().getTeamBODao().queryBuilder()
                .where(TeamBODao.Properties.ClassId.eq(classId)).list();
    }

    /**
     * get TeamBO By Id.
     *
     * @param teamId String
     */
    public static TeamBO getTeamById(String teamId) {
        // Returns the first match, or null when no team has this id.
        List<TeamBO> teams = DbManager.getInstance().getDaoSession().getTeamBODao().queryBuilder()
                .where(TeamBODao.Properties.TeamId.eq(teamId)).list();
        return teams.size() > 0 ? teams.get(0) : null;
    }

    /**
     * get students By Class.
     *
     * @param classId String
     */
    public static List<StudentBO> getStudentsByClass(String classId) {
        return DbManager.getInstance().getDaoSession().getStudentBODao().queryBuilder()
                .where(StudentBODao.Properties.ClassId.eq(classId)).list();
    }

    /**
     * get Students in team.
     *
     * @param classId String
     * @param teamId String
     * @return List
     */
    public static List<StudentBO> getStudentsInTeam(String classId, String teamId) {
        return DbManager.getInstance().getDaoSession().getStudentBODao().queryBuilder()
                .where(StudentBODao.Properties.ClassId.eq(classId),
                        StudentBODao.Properties.TeamId.eq(teamId)).list();
    }

    /**
     * get StudentBO By Id.
     *
     * @param studentId String
     */
    public static StudentBO getStudentById(String studentId) {
        // Expects at most one student with this id; the query returns it or null.
        return DbManager.getInstance().getDaoSession().getStudentBODao().queryBuilder()
                .where(StudentBODao.Properties.StudentId.eq(studentId)).unique();
    }

    /**
     * count Students in team.
     *
     * @param teamId String
     * @return int
     */
    public static int countStudentsInTeam(String teamId) {
        // Builds "select count(*) from STUDENT_BO where <team id column> = ?", with the team id
        // bound as a query argument rather than spliced into the text.
        String sql = MessageFormat.format(
                "select count(*) from {0} where {1} = ?",
                "STUDENT_BO",
                StudentBODao.Properties.TeamId.columnName);
        Cursor cursor = DbManager.getInstance().getDaoSession().getDatabase().rawQuery(sql, new String[]{teamId});
        int counts = 0;
        // count(*) yields one row; the loop keeps its value, and counts stays 0 if no row comes
        // back.
        while (cursor.moveToNext()) {
            counts = cursor.getInt(0);
        }
        cursor.close();
        return counts;
    }

    /**
     * get ClassroomBO By Id.
     *
     * @param classId String
     */
    public static ClassroomBO getClassroomById(String classId) {
        // Same first-or-null lookup as getTeamById, here for classrooms.
        List<ClassroomBO> classrooms = DbManager.getInstance().getDaoSession().getClassroomBODao().queryBuilder()
                .where(ClassroomBODao.Properties.ClassId.eq(classId)).list();
        return classrooms.size() > 0 ? classrooms.get(0) : null;
    }
}
