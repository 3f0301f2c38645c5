/*
 * Serializable record of one student's class scores: an overall score object, the student's id and
 * name, and per-subject scores.
 */
package com.renvivex.easicare.models;

import com.renvivex.easicare.dao.StudentScoreBO;
import com.renvivex.easicare.dao.SubjectScoreBO;

import java.io.Serializable;
import java.util.List;

//班级成绩信息封装
public class TeacherStudentScoreBO implements Serializable {
    public StudentScoreBO mStuScoreBO;
    public String mStudentId;
    public String mStudentName;
    public List<SubjectScoreBO> mSubjectScoreBOList;
}
