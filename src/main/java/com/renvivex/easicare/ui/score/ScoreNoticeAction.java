package com.renvivex.easicare.ui.score;

import com.renvivex.easicare.dao.ScoreNoticeBO;
import rx.functions.Action1;

/**
 * Rx callback that appends each received score notice to the list through
 * CareScoreActivity.addNotice.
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
        activity.addNotice(scoreNoticeBO);
    }
}
