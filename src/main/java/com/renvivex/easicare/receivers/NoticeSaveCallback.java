/*
 * Runs after a notice row is saved. On success it posts a NoticeEvent built from the saved type,
 * the item uid and the summary to the default EventBus; on a status callback it only logs an
 * error.
 */
package com.renvivex.easicare.receivers;

import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.dao.NoticeInfo;
import com.renvivex.easicare.dao.ReceivedInfoBO;
import com.renvivex.easicare.event.NoticeEvent;
import lib.common.util.log.Logger;

class NoticeSaveCallback implements ValueListener<Void> {

    final NoticePushListener outer;
	final NoticeInfo info;
	final ReceivedInfoBO bo;
	
    NoticeSaveCallback(NoticePushListener outer, NoticeInfo info, ReceivedInfoBO bo) {
        super();
        this.outer = outer;
        this.info = info;
        this.bo = bo;
    }

    @Override
	public void onResult(Void v) {
		NoticeEvent event = new NoticeEvent(this.info.getType().byteValue(), this.bo.getUid(), this.info.getSummary());
		de.greenrobot.event.EventBus.getDefault().post(event);
	}

	@Override
	public void onStatus(int status) {
        Logger.error("JPushReceiver", "update notice info table failed");
	}
}
