/*
 * Click handler created for each bound row in ReceivedMessageAdapter.bindItem; it keeps that row's
 * ReceivedInfoBO, so a tap calls the adapter's openDetail, which opens the detail screen and
 * clears the unread flag.
 */
package com.renvivex.easicare.message;

import android.view.View;

import com.renvivex.easicare.dao.ReceivedInfoBO;

final class ReceivedItemClickListener implements View.OnClickListener {

    private final ReceivedMessageAdapter adapter;
    private final ReceivedInfoBO receivedInfo;

    private ReceivedItemClickListener(ReceivedMessageAdapter adapter, ReceivedInfoBO receivedInfo) {
        this.adapter = adapter;
        this.receivedInfo = receivedInfo;
    }

    public static View.OnClickListener create(ReceivedMessageAdapter adapter, ReceivedInfoBO receivedInfo) {
        return new ReceivedItemClickListener(adapter, receivedInfo);
    }

    @Override
    public void onClick(View v) {
        adapter.openDetail(receivedInfo, v);
    }
}
