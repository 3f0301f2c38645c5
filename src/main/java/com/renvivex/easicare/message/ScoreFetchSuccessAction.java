/*
 * Rx success callback for ScoreFetchTask. It keeps the user captured when the request was made and
 * passes it to handleResponse with the response cast to JSONObject. There, the user's role chooses
 * how the score is parsed.
 */
package com.renvivex.easicare.message;

import com.renvivex.easicare.dao.PassUser;

import org.json.JSONObject;

import rx.functions.Action1;

final class ScoreFetchSuccessAction implements Action1 {

    private final MessageFetcher.ScoreFetchTask task;
    private final PassUser user;

    private ScoreFetchSuccessAction(MessageFetcher.ScoreFetchTask pTask, PassUser pUser) {
        task = pTask;
        user = pUser;
    }

    public static Action1 create(MessageFetcher.ScoreFetchTask pTask, PassUser pUser) {
        return new ScoreFetchSuccessAction(pTask, pUser);
    }

    @Override public void call(Object o) {
        task.handleResponse(user, (JSONObject)o);
    }
}
