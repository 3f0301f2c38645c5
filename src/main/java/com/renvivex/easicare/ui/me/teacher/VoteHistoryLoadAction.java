package com.renvivex.easicare.ui.me.teacher;

import java.util.List;

/**
 * Casts the emitted value to a List and passes it to onVotesLoaded. Any other type fails the cast.
 */
final class VoteHistoryLoadAction implements e.c.b_2
{
    private final TeacherVoteHistoryActivity activity;



    private VoteHistoryLoadAction(final TeacherVoteHistoryActivity activity) {
        this.activity = activity;
    }



    public static e.c.b_2 create(final TeacherVoteHistoryActivity activity) {
        return new VoteHistoryLoadAction(activity);
    }



    @Override
    public void call( Object o) {
        activity.onVotesLoaded((List) o);
    }
}
