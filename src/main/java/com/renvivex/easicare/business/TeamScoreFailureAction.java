/*
 * Wraps PerformanceBusiness.handleTeamScoreError as an onError Action1 so that a failed team-score
 * request reaches the listener captured when addTeamScore subscribed.
 */
package com.renvivex.easicare.business;

import com.renvivex.easicare.ValueListener;

import rx.functions.Action1;

final class TeamScoreFailureAction implements Action1 {

    private final ValueListener callback;

    private TeamScoreFailureAction(ValueListener callback) {
        this.callback = callback;
    }

    public static Action1 create(ValueListener callback) {
        return new TeamScoreFailureAction(callback);
    }

    @Override
    public void call(Object error) {
        // The error is logged and reported to the listener as onStatus(-3).
        PerformanceBusiness.handleTeamScoreError(callback, (Throwable) error);
    }
}
