/*
 * Receives push broadcasts, logs each action with its extras, and passes only custom messages on
 * to handlePushContent. That method reads a JSON "cmd" from the extra data and then either
 * refreshes data or fetches a join applicant, a score or a notice through MessageFetcher. Results
 * return through NoticePushListener, ScorePushListener and JoinVerityCallback, which keep this
 * receiver, read its context and call showNotification. handlePushContent sets context before any
 * fetch starts, and those callbacks rely on that order.
 */
package com.renvivex.easicare.receivers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.easemob.util.EasyUtils;
import com.renvivex.common.util.StringUtils;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.business.ClassroomsBusiness;
import com.renvivex.easicare.classroom.HandleApplyForJoinBusiness;
import com.renvivex.easicare.message.MessageFetcher;
import com.renvivex.easicare.dao.SettingInfo;
import com.renvivex.easicare.helper.FriendUtils;

import org.json.JSONException;
import org.json.JSONObject;
import lib.common.util.log.Logger;

public class JPushReceiver extends BroadcastReceiver {
	
    private final int maxSummaryLength = 40;
    /**
     * Written only by handlePushContent, and read by the listener and callback classes through
     * their receiver field. It holds the context of the latest custom message.
     */
    protected Context context;

	/**
	 * Made once per receiver instance; each keeps a reference back to this receiver.
	 */
	private MessageFetcher.PushListener noticeCallback = new NoticePushListener(this);
	private MessageFetcher.ScoreListener scoreCallback = new ScorePushListener(this);

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
        if(bundle == null)
            return;
		Logger.debug("JPushReceiver", "[JPushReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));

        if (cn.jpush.android.api.JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(cn.jpush.android.api.JPushInterface.EXTRA_REGISTRATION_ID);
            Logger.debug("JPushReceiver", "[JPushReceiver] 接收Registration Id : " + regId);

        }else if (cn.jpush.android.api.JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Logger.debug("JPushReceiver", "[JPushReceiver] 接收到推送下来的自定义消息: " + bundle.getString(cn.jpush.android.api.JPushInterface.EXTRA_MESSAGE));
            // Only custom messages lead to work; registration, notification, open, rich-push and
            // connection actions are only logged.
            handlePushContent(context, bundle);

        } else if (cn.jpush.android.api.JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Logger.info("JPushReceiver", "[JPushReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt(cn.jpush.android.api.JPushInterface.EXTRA_NOTIFICATION_ID);
            Logger.info("JPushReceiver", "[JPushReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if (cn.jpush.android.api.JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Logger.info("JPushReceiver", "[JPushReceiver] 用户点击打开了通知");
            Logger.info("JPushReceiver", " 用户点击打开了通知");

        } else if (cn.jpush.android.api.JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Logger.info("JPushReceiver", "[JPushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(cn.jpush.android.api.JPushInterface.EXTRA_EXTRA));

        } else if(cn.jpush.android.api.JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra(cn.jpush.android.api.JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Logger.debug("JPushReceiver", "[JPushReceiver]" + intent.getAction() + " connected state change to "+connected);
        } else {
            Logger.debug("JPushReceiver", "[JPushReceiver] Unhandled intent - " + intent.getAction());
        }
	}

	// 打印所有的 intent extra 数据
	private static String bundleToString(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
            // These two keys hold an int and a boolean, so each is read with its matching getter;
            // getString on them would give null instead of the value.
            if(key.equals(cn.jpush.android.api.JPushInterface.EXTRA_NOTIFICATION_ID)){
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            }else if(key.equals(cn.jpush.android.api.JPushInterface.EXTRA_CONNECTION_CHANGE)){
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else{
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
		}
		return sb.toString();
	}

    private void handlePushContent(Context context, Bundle bundle) {
        this.context = context;
        try {
            // The extra data must be a JSON object with an integer "cmd"; a blank extra ends the
            // method here without error.
            String message = bundle.getString(cn.jpush.android.api.JPushInterface.EXTRA_EXTRA);
            if (StringUtils.isBlank(message))
                return;

            JSONObject jsonObject = new JSONObject(message);
            // A missing or non-numeric cmd makes getInt throw JSONException, which the first catch
            // logs together with the stack trace.
            int cmd = jsonObject.getInt("cmd");
            Logger.debug("JPushReceiver", "parsePushContentCMD ---> cmd = " + cmd);

            //CMD=4, 重新拉取好友信息和班级信息
            if (cmd == 4) {
                // Command 4 returns before the message body is read, so it still works when
                // EXTRA_MESSAGE is blank.
                refreshData();
                return;
            }

            String content = bundle.getString(cn.jpush.android.api.JPushInterface.EXTRA_MESSAGE);
            if (StringUtils.isBlank(content))
                return;

            // Dispatch by cmd: 5 goes to the applicant fetch, 7 goes to the score fetch, and any
            // other value goes to fetchPush. For example, cmd 6 with a non-blank message first
            // refreshes friends and classrooms, then calls fetchPush.
            if (cmd == 5) {
                //加班级审核
                requestJoinVerity(content);
			} else if (cmd == 7) {
				//小孩成绩自动推送
                new MessageFetcher().fetchScore(content, scoreCallback);
			}  else {
                //消息推送
                //有可能是需要重新拉取班级信息， 重新拉取好友信息和班级信息
                if (cmd == 6)
                    refreshData();
                // A new MessageFetcher is made for each message, and its listener is set before
                // fetchPush so that results reach noticeCallback.
                MessageFetcher jpushHandler = new MessageFetcher();
                jpushHandler.setPushListener(noticeCallback);
                jpushHandler.fetchPush(content);
            }
        } catch (JSONException e) {
            Logger.error("JPushReceiver", "parse msa data to json object failed");
            e.printStackTrace();
        } catch (Exception e) {
            Logger.error("JPushReceiver", "parse msa data failed");
        }
    }
    
    /**
     * Posts a single notification that opens the main screen; messageType and content go to
     * NoticeNotifications.buildNotification.
     */
    protected void showNotification(int messageType, String content) {
        String uid = PassSession.getInstance().getUid();
        SettingInfo info = PassSession.getInstance().getSettingInfo();
        // Nothing is shown when there is no logged-in uid or no settings, while the app is in the
        // foreground, or when the receive-notice setting is off.
        if (StringUtils.isBlank(uid) || info == null || EasyUtils.isAppRunningForeground(context) || !info.getReceiveNotice())
            return;

        Intent intent = NoticeNotifications.createMainIntent(context);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
        // extras. FLAG_IMMUTABLE gives the explicit mutability flag that newer Android versions
        // require.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Notification notification = NoticeNotifications.buildNotification(context, messageType, content, pendingIntent);
        
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 1 means each new notification replaces the previous one instead of
        // stacking.
        manager.cancel(1);
        manager.notify(1, notification);
    }

    private void refreshData() {
        FriendUtils.refreshFriendData();
        new ClassroomsBusiness().loadClassrooms();    
    }

    private void requestJoinVerity(String data) {
        new HandleApplyForJoinBusiness().fetchApplicant(data, new JoinVerityCallback(this));
    }
}
