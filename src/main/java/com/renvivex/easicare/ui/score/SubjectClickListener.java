/*
 * Row click listener created in SubjectSelectAdapter.onBindViewHolder. It holds that row's (code,
 * name) pair and forwards clicks to handleSubjectClick. A new instance is created on each bind.
 */
package com.renvivex.easicare.ui.score;

import android.util.Pair;
import android.view.View;

final class SubjectClickListener implements View.OnClickListener {

    private final SubjectSelectAdapter adapter;

    private final Pair subject;

    private SubjectClickListener(SubjectSelectAdapter adapter, Pair subject) {
        this.adapter = adapter;
        this.subject = subject;
    }

    public static View.OnClickListener create(SubjectSelectAdapter adapter, Pair subject) {
        return new SubjectClickListener(adapter, subject);
    }

    @Override
    public void onClick(View v) {
        adapter.handleSubjectClick(subject, v);
    }
}
