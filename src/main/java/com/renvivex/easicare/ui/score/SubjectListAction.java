/*
 * Rx action that passes the subject code/name pairs, delivered on the main thread by
 * ScoreRankFragment.onExamLoaded, to the fragment's onSubjectsLoaded, which fills the subject
 * selector and applies a filter.
 */
package com.renvivex.easicare.ui.score;

import android.util.Pair;

import java.util.List;

import rx.functions.Action1;

final class SubjectListAction implements Action1<List<Pair<String, String>>> {
    private final ScoreRankFragment fragment;

    private SubjectListAction(ScoreRankFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1<List<Pair<String, String>>> create(ScoreRankFragment fragment) {
        return new SubjectListAction(fragment);
    }

    @Override
    public void call(List<Pair<String, String>> subjectPair) {
        fragment.onSubjectsLoaded(subjectPair);
    }
}
