/*
 * Per-row click handler for AddStudentAdapter. create binds it to one student and that student's
 * list position, and each click forwards both, together with the clicked view, to the adapter's
 * onItemClick, which opens the student editor.
 */
package com.renvivex.easicare.ui.classroom;

import android.view.View;

import com.renvivex.easicare.dao.StudentBO;

final class AddStudentItemClickListener implements View.OnClickListener {

	private final AddStudentAdapter adapter;
	private final StudentBO student;
	private final int position;

	private AddStudentItemClickListener(AddStudentAdapter adapter, StudentBO student, int position) {
		this.adapter = adapter;
		this.student = student;
		this.position = position;
	}

	public static View.OnClickListener create(AddStudentAdapter adapter, StudentBO student, int position) {
		return new AddStudentItemClickListener(adapter, student, position);
	}

	@Override
	public void onClick(View v) {
		adapter.onItemClick(student, position, v);
	}
}
