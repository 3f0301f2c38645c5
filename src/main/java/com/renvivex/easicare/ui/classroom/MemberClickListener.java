/*
 * Click handler for one student row of StudentSelectAdapter2: reports the bound student's id to
 * the adapter's listener, reading and calling that listener while holding the adapter's lock
 * object.
 */
package com.renvivex.easicare.ui.classroom;

import android.view.View;

import com.renvivex.easicare.dao.StudentBO;

class MemberClickListener implements View.OnClickListener {

    final StudentSelectAdapter2 owner;
    final StudentBO student;

    MemberClickListener(StudentSelectAdapter2 owner, StudentBO student) {
        this.owner = owner;
        this.student = student;
    }

    @Override
    public void onClick(View v) {
        synchronized (owner.lock) {
            // 仅当监听器存在的时候，响应事件
            if (owner.listener != null) {
                owner.listener.onStudentClick(student.getStudentId());
            }
        }
    }

}
