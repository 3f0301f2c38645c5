/*
 * Background task that makes the chat manager fetch a video message again, then, on the UI thread,
 * tells the owning VideoLoadTask's adapter to redraw its list.
 */
package com.renvivex.easicare.download;

import android.os.AsyncTask;

import com.easemob.chat.EMChatManager;

class RefreshAdapterTask extends AsyncTask {

    final VideoLoadTask task;

    RefreshAdapterTask(VideoLoadTask videoLoadTask) {
        this.task = videoLoadTask;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // fetchMessage returns null, so onPostExecute receives null and refreshAdapter ignores it.
        return fetchMessage((Void[])params);
    }

    @Override
    protected void onPostExecute(Object result) {
        refreshAdapter((Void)result);
    }

    protected Void fetchMessage(Void... values) {
        EMChatManager.getInstance().asyncFetchMessage(task.message);
        return null;
    }

    protected void refreshAdapter(Void v) {
        task.adapter.notifyDataSetChanged();
    }

}
