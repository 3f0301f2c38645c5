/*
 * Handles command message broadcasts. onReceive takes the EMMessage from the "message" extra, and
 * handleCmdMessage acts on its msgType attribute by posting NoticeEvents on the default EventBus
 * and refreshing friend data. Nothing happens without a logged-in user.
 */
package com.renvivex.easicare.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMMessage;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.event.NoticeEvent;
import com.renvivex.easicare.helper.FriendUtils;
import com.renvivex.easicare.helper.GroupUnreadManager;
import com.renvivex.easicare.helper.UserInfoUtils;
import lib.common.util.log.Logger;

public class HXCMDReceiver extends BroadcastReceiver{
	private Context context;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		EMMessage cmdMsg = intent.getParcelableExtra("message");
		handleCmdMessage(cmdMsg);
	}

	private void handleCmdMessage(EMMessage cmdMsg) {
		Logger.debug("HXCMDReceiver", "HXCMDReceiver cmdMsg: " + cmdMsg.toString());
		PassUser user = PassSession.getInstance().getLoginUser();
		if (user == null) {
			return;
		}
		// A missing msgType gives -1 and falls to default. The uid is read only for types 0, 1 and
		// 3, so type 2 keeps the empty string.
		int cmdType = -1;
		String uid = "";
		cmdType = cmdMsg.getIntAttribute("msgType", -1);
		if(cmdType == 1 
				|| cmdType == 0 
				|| cmdType == 3)
		uid = cmdMsg.getStringAttribute("uid", "");
		
		switch(cmdType) {
		case 0:
			de.greenrobot.event.EventBus.getDefault().post(new NoticeEvent(204, cmdMsg.getTo(), uid));
			// If the uid is the logged-in user's own, the friend refresh is skipped after the 204
			// event.
			if(user != null && user.getUid().equals(uid)) { // current user has been deleted by someone
				break;
			}
			FriendUtils.refreshFriendData();
			break;
		case 1:
			FriendUtils.refreshFriendData();
			GroupUnreadManager.increaseUnreadCount(cmdMsg.getTo());
			// For the user's own uid, only the parent role re-requests user info; any other uid
			// posts a 203 event with the message's target.
			if(user != null && user.getUid().equals(uid)) {
				if("parent".equals(user.getRole())) {
					UserInfoUtils.requestUserInfo();
				}
			} else {
				de.greenrobot.event.EventBus.getDefault().post(new NoticeEvent(203, cmdMsg.getTo(), uid));
			}
			break;
		case 2:
			FriendUtils.refreshFriendData();
			break;
		case 3:
			FriendUtils.updateFriendInfoThrottled(uid);
			break;
		default:
			break;
		}
	}
}
