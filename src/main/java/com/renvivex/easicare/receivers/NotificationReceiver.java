/*
 * Shows a reminder notification for a saved notice when its alarm broadcast arrives. The "id"
 * extra names the notice and "userId" names the user it was meant for. The receiver stops unless
 * that user is logged in, the notice exists in the local database and its NoticeAlarmInfo has the
 * alarm enabled. The notification opens the notice detail and shows the alarm content.
 */
package com.renvivex.easicare.receivers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.dao.NoticeAlarmInfo;
import com.renvivex.easicare.dao.NoticeAlarmInfoDao;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.dao.ReceivedInfoBO;
import com.renvivex.easicare.dao.ReceivedInfoBODao;
import com.renvivex.easicare.database.DbManager;

import java.util.LinkedList;
import lib.common.util.log.Logger;

public class NotificationReceiver extends BroadcastReceiver {

    /**
     * Static, so it is shared by every instance and lasts for the life of the process. A uid's
     * position is its notification id: uids A then B get ids 0 and 1, and A arriving again reuses
     * 0.
     */
    static LinkedList<String> pendingIds = new LinkedList<String>();
    
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle =intent.getExtras();
        String uid = bundle.getString("id");
        String userId = bundle.getString("userId"); //receive notification user id
        PassUser curUser = PassSession.getInstance().getLoginUser();
        // A null userId never matches, so such a broadcast is dropped.
        if (curUser == null || !curUser.getUid().equals(userId)) {
            Logger.debug("NotificationReceiver", "curUser is null or not the same user");
            return;
        }
        Logger.debug("NotificationReceiver", curUser.toString());

        ReceivedInfoBO receiveInfoBO = DbManager.getInstance().getDaoSession().getReceivedInfoBODao().queryBuilder().where(ReceivedInfoBODao.Properties.Uid.eq(uid)).build().unique();

        if(receiveInfoBO == null) {
            return;
        }
        
        NoticeAlarmInfo info = DbManager.getInstance().getDaoSession().getNoticeAlarmInfoDao().queryBuilder().where(NoticeAlarmInfoDao.Properties.NoticeId.eq(receiveInfoBO.getUid())).unique();
        
        if (info == null || !info.getAlarmEnabled() || PassSession.getInstance().getLoginUser() == null)
            return;
        
        Intent newIntent = NoticeNotifications.createDetailIntent(context, receiveInfoBO);

        // The notice uid picks the request code, so each reminder opens its own notice.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, uid.hashCode(), newIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Type 8 goes to the shared builder together with the alarm's text.
        Notification notification = NoticeNotifications.buildNotification(context, 8, info.getAlarmContent(), pendingIntent);

        int index = pendingIds.indexOf(uid);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A uid seen before keeps its id: that notification is cancelled and posted again. A new
        // uid is appended and uses its position, so each notice has its own notification.
        if (index >= 0) {
            notificationManager.cancel(index);
        } else {
            pendingIds.add(uid);
            // After add, the uid is the last element, so index equals the list size minus one.
            index = pendingIds.indexOf(uid);
        }
        notificationManager.notify(index, notification);
    }
}
