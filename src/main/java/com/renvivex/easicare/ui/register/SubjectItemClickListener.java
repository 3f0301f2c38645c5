/*
 * Holds one row's subject and, on click, hands it with the clicked view to
 * SubjectAdapter.handleSubjectClick; onBindViewHolder makes one per bind. Built only through
 * create.
 */
package com.renvivex.easicare.ui.register;

import android.view.View;

import com.renvivex.easicare.models.SubjectBO;

final class SubjectItemClickListener implements View.OnClickListener {
    private final SubjectAdapter adapter;
    private final SubjectBO subject;

    private SubjectItemClickListener(SubjectAdapter adapter, SubjectBO subject) {
        this.adapter = adapter;
        this.subject = subject;
    }

    public static View.OnClickListener create(SubjectAdapter adapter, SubjectBO subject) {
        return new SubjectItemClickListener(adapter, subject);
    }

    @Override
    public void onClick(View view) {
        adapter.handleSubjectClick(subject, view);
    }
}
