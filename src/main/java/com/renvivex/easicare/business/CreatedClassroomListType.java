/*
 * Subclasses TypeToken to fix List<ClassroomBO> as the type argument. getType() then yields the
 * full generic type that Gson needs for the created classrooms.
 */
package com.renvivex.easicare.business;

import com.google.gson.reflect.TypeToken;
import com.renvivex.easicare.dao.ClassroomBO;

import java.util.List;

class CreatedClassroomListType extends TypeToken<List<ClassroomBO>> {
    final ClassroomsBusiness owner;

    CreatedClassroomListType(ClassroomsBusiness owner) {
        this.owner = owner;
    }
}
