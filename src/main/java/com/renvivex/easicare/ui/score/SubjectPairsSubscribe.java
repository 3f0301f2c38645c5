/*
 * Raw OnSubscribe that lets ScoreRankFragment build its subject pairs inside an Observable: when
 * subscribed on the io scheduler that onExamLoaded chooses, it casts the argument to a Subscriber
 * and has emitSubjectPairs emit one list for the stored exam.
 */
package com.renvivex.easicare.ui.score;

import com.renvivex.easicare.dao.ExamBO;
import rx.Observable;
import rx.Subscriber;

final class SubjectPairsSubscribe implements Observable.OnSubscribe {
    private final ScoreRankFragment fragment;
    private final ExamBO exam;

    private SubjectPairsSubscribe(ScoreRankFragment fragment, ExamBO exam) {
        this.fragment = fragment;
        this.exam = exam;
    }

    public static Observable.OnSubscribe create(ScoreRankFragment fragment,
                                                ExamBO exam) {
        return new SubjectPairsSubscribe(fragment, exam);
    }

    @Override
    public void call(Object arg) {
        Subscriber subscriber = (Subscriber) arg;

        fragment.emitSubjectPairs(exam, subscriber);
    }
}
