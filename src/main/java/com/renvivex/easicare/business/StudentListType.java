/*
 * Subclasses TypeToken to capture List<StudentBO> for Gson deserialization. The instance also
 * holds a reference to its LoadClassStudentsBusiness owner.
 */
package com.renvivex.easicare.business;

import com.google.gson.reflect.TypeToken;
import com.renvivex.easicare.dao.StudentBO;

import java.util.List;

class StudentListType extends TypeToken<List<StudentBO>> {
    final LoadClassStudentsBusiness owner;

    StudentListType(LoadClassStudentsBusiness owner) {
        this.owner = owner;
    }
}
