/*
 * Receives the NoticeSender result for the activity. On success it reports an analytics event with
 * the send duration and, on the UI thread, dismisses progress, shows a toast, marks the draft
 * posted, returns the notice body as the result, finishes and opens the matching list screen. On
 * failure it reports the failure, shows a toast, hides progress on the UI thread and clears the
 * sending flag.
 */
package com.renvivex.easicare.ui.mediaNotice;

import android.app.Activity;
import android.content.Intent;

import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.helper.PassUtils;
import com.renvivex.easicare.message.NoticeSender;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.me.teacher.TeacherNoticeOrHomeworkActivity;

class SendResultCallback implements NoticeSender.Listener {
    final CareAddMediaNoticeActivity activity;

    SendResultCallback(CareAddMediaNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        // Each type reports its own success event with the milliseconds since buildAndSendNotice
        // set sendStartTime, so a start at 1000 and a callback at 3500 give 2500.
        if (1 == activity.messageType) {
            com.umeng.analytics.MobclickAgent.onEventValue(activity, "EV_NOTICE_SEND_SUCCESS",
                    PassUtils.getTypeParams(activity),
                    (int) (System.currentTimeMillis() - activity.sendStartTime));
        } else if (2 == activity.messageType) {
            com.umeng.analytics.MobclickAgent.onEventValue(activity, "EV_HW_SEND_SUCCESS",
                    PassUtils.getTypeParams(activity),
                    (int) (System.currentTimeMillis() - activity.sendStartTime));
        } else if (9 == activity.messageType) {
            com.umeng.analytics.MobclickAgent.onEventValue(activity, "EV_PRAISE_SEND_SUCCESS",
                    PassUtils.getTypeParams(activity),
                    (int) (System.currentTimeMillis() - activity.sendStartTime));
        }
        // UI work goes through runOnUiThread, so this listener can be called from any thread.
        activity.runOnUiThread(SendSuccessRunnable.create(this));
    }

    void finishSend() {
        activity.dismissDialogFragment();
        if (2 == activity.messageType) {
            ToastUtils.showToast(activity, R.string.notice_teacher_homework_send_success);
        } else if (9 == activity.messageType) {
            ToastUtils.showToast(activity, R.string.notice_teacher_praise_send_success);
        } else if (1 == activity.messageType) {
            ToastUtils.showToast(activity, R.string.pass_add_notice_succss);
        }
        // Marking the draft posted before finish makes onDestroy's saveDraft skip it, and
        // restoreDraft no longer returns it.
        activity.draft.setIsPosted(true);
        activity.persistDraft();
        Intent returnIntent = new Intent();
        returnIntent.putExtra("message", activity.notice.getBody());
        activity.setResult(Activity.RESULT_OK, returnIntent);
        activity.finish();
        // After finishing, the list screen for the type opens; any type other than 2 and 9 opens
        // the notice list.
        if (2 == activity.messageType) {
            TeacherNoticeOrHomeworkActivity.startHomework(activity);
        } else if (9 == activity.messageType) {
            TeacherNoticeOrHomeworkActivity.startPraise(activity);
        } else {
            TeacherNoticeOrHomeworkActivity.startNotice(activity);
        }
    }

    @Override
    public void onFailure(int reason) {
        if (1 == activity.messageType) {
            com.umeng.analytics.MobclickAgent.onEvent(activity, "EV_NOTICE_SEND_FAILED");
            ToastUtils.showToast(activity, R.string.pass_add_notice_failed);
        } else if (2 == activity.messageType) {
            com.umeng.analytics.MobclickAgent.onEvent(activity, "EV_HW_SEND_FAILED");
            ToastUtils.showToast(activity, R.string.notice_teacher_homework_send_failed);
        } else if (9 == activity.messageType) {
            com.umeng.analytics.MobclickAgent.onEvent(activity, "EV_PRAISE_SEND_FAILED");
            ToastUtils.showToast(activity, R.string.notice_teacher_praise_send_failed);
        }
        // The draft stays unposted and restorable, and clearing sending lets the toolbar start a
        // new send.
        activity.runOnUiThread(SendDoneRunnable.create(this));
        activity.sending = false;
    }

    void hideProgress() {
        activity.dismissDialogFragment();
    }
}
