/*
 * After a score notice row is saved, posts a NoticeEvent with the saved type, the score uid and
 * the summary, then asks the receiver to show a notification. Unlike the notice path, the
 * notification here appears only after a successful save, and a failed save only logs.
 */
package com.renvivex.easicare.receivers;

import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.dao.NoticeInfo;
import com.renvivex.easicare.dao.ScoreNoticeBO;
import com.renvivex.easicare.event.NoticeEvent;
import lib.common.util.log.Logger;

class ScoreSaveCallback implements ValueListener<Void> {

	final ScorePushListener outer;
	final NoticeInfo info;
	final ScoreNoticeBO bo;
	
    ScoreSaveCallback(ScorePushListener outer, NoticeInfo info, ScoreNoticeBO bo) {
        super();
        this.outer = outer;
        this.info = info;
        this.bo = bo;
    }

    @Override
	public void onResult(Void v) {
		NoticeEvent event = new NoticeEvent(this.info.getType().byteValue(), this.bo.getUid(), this.info.getSummary());
		de.greenrobot.event.EventBus.getDefault().post(event);
		outer.receiver.showNotification(this.info.getType().byteValue(), info.getSummary());
	}

	@Override
	public void onStatus(int status) {
        Logger.error("JPushReceiver", "update score to notice info table failed");
	}
}
