/*
 * Holds one exam's score report for a student: the exam name, the posting time, the student name,
 * the teacher, a list of curve points and a list of per-subject scores. Every member is a plain
 * field with a getter and a setter and no checks, so values come back exactly as they were set.
 * The three nested static classes describe the teacher, each curve point and each subject row.
 */
package com.renvivex.easicare.models.score;

import java.util.List;

public class StudentScoreDetailBO {

    private String examName;
    private long postedAt;
    private String studentName;
    private TeacherEntity teacher;
    /**
     * Neither list has an initializer, so both stay null until a setter fills them; callers must
     * handle null as well as empty.
     */
    private List<CurveEntity> curve;
    private List<StudentScoresEntity> studentScores;

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public void setPostedAt(long postedAt) {
        this.postedAt = postedAt;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public void setTeacher(TeacherEntity teacher) {
        this.teacher = teacher;
    }

    public void setCurve(List<CurveEntity> curve) {
        this.curve = curve;
    }

    public void setStudentScores(List<StudentScoresEntity> studentScores) {
        this.studentScores = studentScores;
    }

    public String getExamName() {
        return examName;
    }

    public long getPostedAt() {
        return postedAt;
    }

    public String getStudentName() {
        return studentName;
    }

    public TeacherEntity getTeacher() {
        return teacher;
    }

    public List<CurveEntity> getCurve() {
        return curve;
    }

    public List<StudentScoresEntity> getStudentScores() {
        return studentScores;
    }

    /**
     * Teacher data attached to the report (subject, photo URL and nickname), stored as given.
     */
    public static class TeacherEntity {
        private String subject;
        private String photoUrl;
        private String userNickname;

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        public void setUserNickname(String userNickname) {
            this.userNickname = userNickname;
        }

        public String getSubject() {
            return subject;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public String getUserNickname() {
            return userNickname;
        }
    }

    /**
     * One point on the curve, which ties an exam id and name to a whole-number percent and an exam
     * time stored as a long.
     */
    public static class CurveEntity {
        private int percent;
        private long examTime;
        private String examId;
        private String examName;

        public void setPercent(int percent) {
            this.percent = percent;
        }

        public void setExamTime(long examTime) {
            this.examTime = examTime;
        }

        public void setExamId(String examId) {
            this.examId = examId;
        }

        public void setExamName(String examName) {
            this.examName = examName;
        }

        public int getPercent() {
            return percent;
        }

        public long getExamTime() {
            return examTime;
        }

        public String getExamId() {
            return examId;
        }

        public String getExamName() {
            return examName;
        }
    }

    /**
     * One subject row: the name, the code, the student's score, the full mark and the average
     * score.
     */
    public static class StudentScoresEntity {
        private String subjectName;
        private double averageScore;
        /**
         * Score and full mark are ints, so a ratio needs a cast first: 45 / 50 in int arithmetic
         * is 0, while 45 / (double) 50 is 0.9; the average is already a double.
         */
        private int score;
        private int fullMark;
        private String subjectCode;

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public void setAverageScore(double averageScore) {
            this.averageScore = averageScore;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public void setFullMark(int fullMark) {
            this.fullMark = fullMark;
        }

        public void setSubjectCode(String subjectCode) {
            this.subjectCode = subjectCode;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public double getAverageScore() {
            return averageScore;
        }

        public int getScore() {
            return score;
        }

        public int getFullMark() {
            return fullMark;
        }

        public String getSubjectCode() {
            return subjectCode;
        }
    }
}
