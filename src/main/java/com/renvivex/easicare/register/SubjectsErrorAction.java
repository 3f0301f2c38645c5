/*
 * Sends a failed subject-list request's Throwable to RegisterBusiness.handleSubjectsError, which
 * reports -2 to the listener given to fetchSubjects.
 */
package com.renvivex.easicare.register;

import com.renvivex.easicare.ValueListener;

final class SubjectsErrorAction implements rx.functions.Action1 {

	private final ValueListener callback;

	private SubjectsErrorAction(ValueListener callback) {
		this.callback = callback;
	}

	public static rx.functions.Action1 create(ValueListener callback) {
		return new SubjectsErrorAction(callback);
	}


	@Override
	public void call(Object throwable) {
		RegisterBusiness.handleSubjectsError(callback, (Throwable) throwable);
	}
}
