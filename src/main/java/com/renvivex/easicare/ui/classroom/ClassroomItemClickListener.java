/*
 * Click handler for one classroom row, built by create with the adapter and the row's classroom. A
 * click hands that classroom and the clicked view to ClassroomAdapter.openClassroom, which picks
 * the screen to open.
 */
package com.renvivex.easicare.ui.classroom;

import android.view.View;

import com.renvivex.easicare.dao.ClassroomBO;

final class ClassroomItemClickListener implements View.OnClickListener {

	private final ClassroomAdapter adapter;
	private final ClassroomBO classroom;

	private ClassroomItemClickListener(ClassroomAdapter adapter, ClassroomBO classroom) {
		this.adapter = adapter;
		this.classroom = classroom;
	}

	public static View.OnClickListener create(ClassroomAdapter adapter, ClassroomBO classroom) {
		return new ClassroomItemClickListener(adapter, classroom);
	}

	@Override
	public void onClick(View v) {
		adapter.openClassroom(classroom, v);
	}
}
