/*
 * Holds one exam row: a Long key, an exam id, an exam name and a class nickname, which ExamBODao
 * maps one-to-one onto the four columns of EXAM_BO. The two score lists sit beside those fields,
 * but ExamBODao neither binds nor reads them. They exist only on the in-memory object and stay
 * null after a load until a setter fills them.
 */
package com.renvivex.easicare.dao;

import java.io.Serializable;
import java.util.List;

/**
 * Entity mapped to table "EXAM_BO".
 */
public class ExamBO implements Serializable {

    private Long id;
    private String examId;
    private String examName;
    private String classNickName;
    /**
     * Both constructors leave this list and the next one null. Java serialization writes them
     * along with the rest of the object, so once they are set their elements must be serializable
     * too.
     */
    private List<StudentScoreBO> studentScoreBOList;
    private List<SubjectScoreBO> subjectScoreBOList;

    public ExamBO() {
    }

    public ExamBO(Long id, String examId, String examName, String classNickName) {
        this.id = id;
        this.examId = examId;
        this.examName = examName;
        this.classNickName = classNickName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public String getClassNickName() {
        return classNickName;
    }

    public void setClassNickName(String classNickName) {
        this.classNickName = classNickName;
    }

    public List<StudentScoreBO> getStudentScoreBOList() {
        return studentScoreBOList;
    }

    public void setStudentScoreBOList(List<StudentScoreBO> studentScoreBOList) {
        this.studentScoreBOList = studentScoreBOList;
    }

    public List<SubjectScoreBO> getSubjectScoreBOList() {
        return subjectScoreBOList;
    }

    public void setSubjectScoreBOList(List<SubjectScoreBO> subjectScoreBOList) {
        this.subjectScoreBOList = subjectScoreBOList;
    }

}
