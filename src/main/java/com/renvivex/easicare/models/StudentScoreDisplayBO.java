package com.renvivex.easicare.models;

/**
 * One row of the exam ranking: a student with the score, rank and rank change of the subject
 * shown. Rank and change stay 0 when the student has no result in that subject.
 */
public class StudentScoreDisplayBO {

    private String studentId;
    private String studentName;
    private Float score;
    private int rank;
    private int rankOffset;

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public Float getScore() {
        return score;
    }

    public void setScore(Float score) {
        this.score = score;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    /**
     * Positive when the student moved up since the last exam.
     */
    public int getRankOffset() {
        return rankOffset;
    }

    public void setRankOffset(Integer rankOffset) {
        this.rankOffset = rankOffset;
    }
}
