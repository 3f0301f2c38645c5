/*
 * Wraps PerformanceBusiness.handleTeamScoreResult as an onNext Action1, carrying the business
 * instance and listener so the scoreTeam response becomes a status callback.
 */
package com.renvivex.easicare.business;

import com.renvivex.easicare.ValueListener;

import org.json.JSONObject;

import rx.functions.Action1;

final class TeamScoreSuccessAction implements Action1 {

    private final PerformanceBusiness business;
    private final ValueListener callback;

    private TeamScoreSuccessAction(PerformanceBusiness business, ValueListener callback) {
        this.business = business;
        this.callback = callback;
    }

    public static Action1 create(PerformanceBusiness business, ValueListener callback) {
        return new TeamScoreSuccessAction(business, callback);
    }

    @Override
    public void call(Object response) {
        // scoreTeam is declared to emit JSONObject, so the cast matches each item.
        business.handleTeamScoreResult(callback, (JSONObject) response);
    }
}
