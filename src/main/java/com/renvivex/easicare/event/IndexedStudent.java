/*
 * Immutable event carrying a student plus two separate int values, index and position.
 */
package com.renvivex.easicare.event;

import com.renvivex.easicare.dao.StudentBO;

public class IndexedStudent {

    public final int index;
    public final int position;
    public final StudentBO student;

    public IndexedStudent(int index, int position, StudentBO student){
        this.index = index;
        this.position = position;
        this.student = student;
    }
}
