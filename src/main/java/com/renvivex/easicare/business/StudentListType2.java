/*
 * Gson type token whose getType() yields List<StudentBO> for LoadStudentsCallback; the owner
 * reference is only held, not used for the type.
 */
package com.renvivex.easicare.business;

import com.google.gson.reflect.TypeToken;
import com.renvivex.easicare.dao.StudentBO;

import java.util.List;

class StudentListType2 extends TypeToken<List<StudentBO>> {
    final LoadStudentsCallback owner ;
    StudentListType2(LoadStudentsCallback owner){
        this.owner = owner;
    }
}
