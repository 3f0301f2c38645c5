/*
 * Handles the applicant returned for a join request. It builds text from the applicant's display
 * name and the class nickname, then asks the receiver for a type-5 notification. It then stores
 * the VerityBO with insertOrReplace, updates the join-group notice and posts Coded(111). A null
 * result and any status are ignored.
 */
package com.renvivex.easicare.receivers;

import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.dao.VerityBO;
import com.renvivex.easicare.database.DbManager;
import com.renvivex.easicare.event.Coded;
import com.renvivex.easicare.helper.FriendUtils;
import com.renvivex.easicare.pro.R;

class JoinVerityCallback implements ValueListener<VerityBO> {

	final JPushReceiver receiver;

    JoinVerityCallback(JPushReceiver receiver) {
        super();
        this.receiver = receiver;
    }

    @Override
	public void onResult(VerityBO data) {
		if (data != null) {
			// receiver.context must already be set, which handlePushContent does before the fetch
			// starts.
			String content = FriendUtils.getVerityDisplayName(receiver.context, data)
                    + receiver.context.getString(R.string.join_group_verity_tip, 
                            data.getClassNickName());
			
			receiver.showNotification(5, content);
			
			DbManager.getInstance().getDaoSession().getVerityBODao().insertOrReplace(data);
			
			FriendUtils.updateJoinGroupNotice(receiver.context, data, false);
			
			de.greenrobot.event.EventBus.getDefault().post(new Coded(111));
		}
	}

	@Override
	public void onStatus(int status) {
	}
}
