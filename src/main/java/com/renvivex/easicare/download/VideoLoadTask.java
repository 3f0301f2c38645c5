/*
 * Decodes a video message's preview image in the background and wires it to start playback.
 * execute needs six arguments in this order: local path, remote path, image view, activity,
 * message and list adapter. doInBackground stores them in fields shared with RefreshAdapterTask
 * and the click handler. With a preview, the view shows it, caches it and opens ShowVideoActivity
 * on click. Without one, a failed or received message is fetched again and the adapter refreshed,
 * provided the network is available.
 */
package com.renvivex.easicare.download;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.VideoMessageBody;
import com.easemob.util.ImageUtils;
import com.renvivex.easicare.helper.BitmapCache;
import com.renvivex.easicare.helper.CommonUtils;
import com.renvivex.easicare.ui.chat.ShowVideoActivity;

import java.io.File;

public class VideoLoadTask extends AsyncTask {

    private ImageView imageView = null;
    String localPath = null;
    String remotePath = null;
    EMMessage message = null;
    Activity activity;
    BaseAdapter adapter;

    @Override
    protected Object doInBackground(Object[] params) {
        return decodeThumbnail(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showThumbnail((Bitmap)result);
    }

    protected Bitmap decodeThumbnail(Object... params) {
        localPath  = (String) params[0];
        remotePath = (String) params[1];
        imageView = (ImageView) params[2];
        activity = (Activity) params[3];
        message = (EMMessage)params[4];
        adapter = (BaseAdapter)params[5];

        Bitmap bitmap = null;
        File file = new File(localPath);

        if(file.exists()) {
            // The preview is decoded within a fixed 120 by 120 box; a missing file leaves the
            // result null.
            bitmap = ImageUtils.decodeScaleImage(localPath, 120, 120);
        }
        return bitmap;
    }

    protected void showThumbnail(Bitmap bitmap){
        super.onPostExecute(bitmap);

        if(bitmap != null) {
            imageView.setImageBitmap(bitmap);
            BitmapCache.getInstance().put(localPath, bitmap);
            imageView.setClickable(true);
            // The view tag and the cache key both hold the local preview path.
            imageView.setTag(localPath);
            imageView.setOnClickListener(v->playVideo(v));
        } else {
            // Unlike ImageLoadTask, a refetch starts for any received message without a preview,
            // not only for failed ones.
            if (message.status == EMMessage.Status.FAIL || message.direct == EMMessage.Direct.RECEIVE) {
                if(CommonUtils.isNetworkAvailable(activity)) {
                    new RefreshAdapterTask(this).execute(new Void[0]);
                }
            }

        }
    }


    private void playVideo(View v) {
        if (localPath != null) {
            // The intent carries the video body's own local URL, secret and remote URL, not the
            // preview path held in localPath.
            VideoMessageBody videoBody = (VideoMessageBody) message.getBody();
            Intent intent = new Intent(activity, ShowVideoActivity.class);
            intent.putExtra("localpath", videoBody.getLocalUrl());
            intent.putExtra("secret", videoBody.getSecret());
            intent.putExtra("remotepath", videoBody.getRemoteUrl());
            // A received, unacked message is marked read before the network ack, so a failed ack
            // is printed and not retried.
            if (message != null && message.direct == EMMessage.Direct.RECEIVE && !message.isAcked) {
                message.isAcked = true;
                try {
                    EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            activity.startActivity(intent);
        }
    }
}
