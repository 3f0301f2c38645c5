package com.renvivex.easicare.ui.score;

import com.renvivex.easicare.dao.ScoreNoticeBO;
import rx.functions.Action1;

/**
 * Rx callback that stores each received score notice as a message through
 * CareScoreActivity.saveNoticeAsMessage.
 */
final class ScoreNoticeAction implements Action1<ScoreNoticeBO> {

    private final CareScoreActivity activity;

    private ScoreNoticeAction(CareScoreActivity activity) {
        this.activity = activity;
    }

    public static Action1<ScoreNoticeBO> create(CareScoreActivity activity) {
        return new ScoreNoticeAction(activity);
    }

    @Override
    public void call(ScoreNoticeBO scoreNoticeBO) {
        activity.saveNoticeAsMessage(scoreNoticeBO);
    }
}
