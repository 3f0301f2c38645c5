/*
 * Handles the outcome of sending a vote for the activity that created it. On success it records
 * timing analytics, finishes the editor and opens the teacher's vote history; on failure it
 * reports the error and the editor stays open.
 */
package com.renvivex.easicare.ui.vote;

import android.content.Context;
import android.content.Intent;

import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.helper.PassUtils;
import com.renvivex.easicare.models.PassVote;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.me.teacher.TeacherVoteHistoryActivity;
import com.umeng.analytics.MobclickAgent;

class VoteSendCallback implements ValueListener<PassVote> {
    final CareVoteEditActivity activity;

    VoteSendCallback( CareVoteEditActivity activity ) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResult( PassVote vote ) {
        // The value is the time since sendStartTime in milliseconds, cast to int; for example, a
        // send that took 1.5 seconds reports 1500.
        MobclickAgent.onEventValue( this.activity.selfRef, "EV_VOTE_SEND_SUCCESS", PassUtils.getTypeParams( ( Context )this.activity.selfRef ),
                ( ( int )( System.currentTimeMillis() - this.activity.sendStartTime ) ) );
        this.activity.markDraftPosted();
        // -1 is Activity.RESULT_OK.
        this.activity.setResult( -1 );
        this.activity.selfRef.finish();
        // finish does not end this method, so the history screen is still launched after the
        // editor is marked to close.
        Intent intent = new Intent( this.activity.selfRef, TeacherVoteHistoryActivity.class );
        this.activity.startActivity( intent );
    }

    @Override
    public void onStatus( int status ) {
        MobclickAgent.onEvent(this.activity.selfRef, "EV_VOTE_SEND_FAILED");
        ToastUtils.showToast( this.activity.selfRef, R.string.pass_vote_send_failed );
        // Only the failure path dismisses the progress dialog here, because on success the
        // activity finishes.
        this.activity.progressDialog.dismiss();
        this.activity.sending = false;
    }
}
