/*
 * Takes notices fetched by MessageFetcher, saves a summary row through NoticeService and asks
 * JPushReceiver to show a notification. Types 0, 1, 2, 9 and 11 use the title for HTML items and
 * the body otherwise, type 7 always uses the body, and other types are ignored. The notification
 * is requested right after saveNotice returns, regardless of what NoticeSaveCallback later
 * reports.
 */
package com.renvivex.easicare.receivers;

import com.renvivex.common.util.StringUtils;
import com.renvivex.easicare.service.NoticeService;
import com.renvivex.easicare.message.MessageFetcher;
import com.renvivex.easicare.dao.NoticeInfo;
import com.renvivex.easicare.dao.ReceivedInfoBO;
import com.renvivex.easicare.helper.InputLimitUtils;
import com.renvivex.easicare.pro.R;

import java.util.Date;
import lib.common.util.log.Logger;

class NoticePushListener implements MessageFetcher.PushListener {
    
    final JPushReceiver receiver;

    NoticePushListener(JPushReceiver receiver) {
        this.receiver = receiver;
    }
    
    @Override
    public void onPushReceived(Object data, int messageType) {
        Logger.debug("JPushReceiver", "NOTICE_TYPE: " + messageType);
        switch (messageType) {
            case 0:
            case 1:
            case 2:
            case 9:
            case 11:
                Logger.debug("JPushReceiver", "NOTICE/HOMEWORK/PRAISE/SYSTEM_NOTICE");
                // These types are expected to arrive as ReceivedInfoBO; any other object makes the
                // cast throw.
                ReceivedInfoBO bo = (ReceivedInfoBO) data;
                saveNotice((byte)messageType, bo, (byte) 17);
                // A null isHtml counts as false. For example, an HTML item with a blank title
                // shows the default title string, while a plain item shows its full, untruncated
                // body.
                String content = bo.getIsHtml() != null && bo.getIsHtml() ? 
                        StringUtils.isBlank(bo.getTitle()) ? receiver.context.getString(R.string.care_notice_default_title) : InputLimitUtils.truncateText(bo.getTitle(), 40) 
                                : bo.getBody();
                // The notification type is taken from the item, not from messageType.
                receiver.showNotification(bo.getType(), content);
                break;
            case 7:
                ReceivedInfoBO commendNotice = (ReceivedInfoBO) data;
                saveNotice((byte)messageType, commendNotice, (byte) 17);
                receiver.showNotification(commendNotice.getType(), commendNotice.getBody());
                break;
            default:
                break;
        }
    }
    
    /**
     * The first byte becomes the notice type and the third its message type; every row starts with
     * an unread count of 1.
     */
    private void saveNotice(byte msgType, ReceivedInfoBO bo, byte messageType) {
        NoticeService service = new NoticeService();
        NoticeInfo noticeInfo = new NoticeInfo();
        noticeInfo.setType((byte) msgType);
        noticeInfo.setUid(bo.getUid());
        if (bo.getIsHtml() != null && bo.getIsHtml()) {
            if (StringUtils.isBlank(bo.getTitle())) {
                noticeInfo.setSummary(receiver.context.getString(R.string.care_notice_default_title));
            } else {
                noticeInfo.setSummary(InputLimitUtils.truncateText(bo.getTitle(), 40));
            }
        } else {
            noticeInfo.setSummary(InputLimitUtils.truncateText(bo.getBody(), 40));
        }
        // postAt is used as epoch milliseconds, which is what the Date constructor expects.
        noticeInfo.setPublishDate(new Date(bo.getPostAt()));
        noticeInfo.setUnreadCount(1);
        noticeInfo.setMessageType((byte) messageType);
        noticeInfo.setIsHtml(bo.getIsHtml());
        noticeInfo.setTitle(bo.getTitle());
        service.saveNoticeIfNewer(noticeInfo, new NoticeSaveCallback(this, noticeInfo, bo));
    }

    @Override
    public void onFailure(int status) {

    }
}
