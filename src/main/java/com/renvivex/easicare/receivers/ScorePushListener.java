/*
 * Turns a fetched score into a type-3 notice row with message type 19, an unread count of 1 and a
 * non-HTML title from resources. It then saves the row through NoticeService with a
 * ScoreSaveCallback; failures are ignored.
 */
package com.renvivex.easicare.receivers;

import com.renvivex.easicare.service.NoticeService;
import com.renvivex.easicare.message.MessageFetcher;
import com.renvivex.easicare.dao.NoticeInfo;
import com.renvivex.easicare.dao.ScoreNoticeBO;
import com.renvivex.easicare.pro.R;

import java.util.Date;

class ScorePushListener implements MessageFetcher.ScoreListener {
	
    final JPushReceiver receiver;
    
    ScorePushListener(JPushReceiver receiver) {
        super();
        this.receiver = receiver;
    }

    @Override
	public void onScoreLoaded(ScoreNoticeBO score) {
		NoticeService service = new NoticeService();
		NoticeInfo noticeInfo = new NoticeInfo();
		noticeInfo.setUid(score.getUid());
		noticeInfo.setType((byte) 3);
		noticeInfo.setPublishDate(new Date(score.getPostedAt()));
		noticeInfo.setUnreadCount(1);
		noticeInfo.setMessageType((byte) 19);
		noticeInfo.setTitle(receiver.context.getString(R.string.main_msg_score));
		// Name and exam are joined with no separator, so studentName followed by examName reads as
		// one run of text.
		String summary = score.getStudentName() + score.getExamName();
		noticeInfo.setSummary(summary);
		noticeInfo.setIsHtml(false);
		service.saveNoticeIfNewer(noticeInfo, new ScoreSaveCallback(this, noticeInfo, score));
	}

	@Override
	public void onFailure(int status) {

	}
}
