/*
 * RxJava action that passes each emitted value, cast to List, to
 * TeacherVoteHistoryActivity.onVotesLoaded; any other value type throws ClassCastException.
 */
package com.renvivex.easicare.ui.me.teacher;

import java.util.List;

final class VoteHistoryLoadAction implements rx.functions.Action1
{
    private final TeacherVoteHistoryActivity activity;



    private VoteHistoryLoadAction(final TeacherVoteHistoryActivity activity) {
        this.activity = activity;
    }



    public static rx.functions.Action1 create(final TeacherVoteHistoryActivity activity) {
        return new VoteHistoryLoadAction(activity);
    }



    @Override
    public void call( Object o) {
        activity.onVotesLoaded((List) o);
    }
}
