/*
 * Decodes a chat image thumbnail in the background and shows it in an ImageView. execute needs
 * seven arguments in this order: local path, thumbnail path, remote path, chat type, image view,
 * activity and message. doInBackground stores them in fields that ImageClickListener and
 * FetchMessageRunnable read later. If a bitmap is decoded it is shown, cached and made clickable;
 * if not, a message in FAIL status is fetched again on a new thread when the network is available.
 */
package com.renvivex.easicare.download;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.easemob.chat.EMMessage;
import com.easemob.util.ImageUtils;
import com.renvivex.easicare.helper.BitmapCache;
import com.renvivex.easicare.helper.CommonUtils;
import com.renvivex.easicare.helper.ImageUtils2;
import com.renvivex.easicare.pro.R;

import java.io.File;

public class ImageLoadTask extends AsyncTask {

    private ImageView imageView = null;
    String thumbPath = null;
    String localPath = null;
    String remotePath = null;
    EMMessage.ChatType chatType;
    EMMessage message = null;
    Activity activity;

    @Override
    protected Object doInBackground(Object[] params) {
        return decodeThumbnail(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showImage((Bitmap)result);
    }

    /**
     * Runs on the worker thread. The casts throw if the argument order or count differs from the
     * list above.
     */
    protected Bitmap decodeThumbnail(Object... params) {
        localPath  = (String) params[0];
        thumbPath = (String) params[1];
        remotePath = (String) params[2];
        chatType = (EMMessage.ChatType)params[3];
        imageView = (ImageView) params[4];
        activity = (Activity) params[5];
        message = (EMMessage)params[6];

        Bitmap bitmap = null;
        File file = new File(localPath);

        // The chat image height dimension caps both sides, so the decode fits in a square of that
        // size.
        int maxSize = activity.getResources().getDimensionPixelOffset(R.dimen.pass_chat_image_height);
        if(file.exists()) {
            bitmap = ImageUtils.decodeScaleImage(localPath, maxSize, maxSize);
        } else if(message.direct == EMMessage.Direct.SEND){
            bitmap = ImageUtils.decodeScaleImage(thumbPath, maxSize, maxSize);
        }
        return bitmap;
    }

    protected void showImage(Bitmap bitmap) {
        if(bitmap != null) {
            ImageUtils2.setScaledBitmap(imageView, bitmap);
            // The cache key is the local path, the same value set as the view tag below.
            BitmapCache.getInstance().put(localPath, bitmap);
            imageView.setClickable(true);
            imageView.setTag(localPath);
            imageView.setOnClickListener(new ImageClickListener(this));
        } else {
            // A null bitmap triggers a refetch only for messages in FAIL status.
            if(message.status == EMMessage.Status.FAIL) {
                if(CommonUtils.isNetworkAvailable(activity)) {
                    new Thread(new FetchMessageRunnable(this)).start();
                }
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
