/*
 * Loads a local image at a given size into a PhotoView, with a progress bar and fallbacks. The
 * constructor fixes the path, the views and the target size. setThumbPath must be called before
 * execute for the thumbnail fallback to apply. The decode runs in the background, and the
 * UI-thread callbacks toggle visibility and show the decoded image, a cached or newly decoded
 * thumbnail, or a bundled placeholder drawable.
 */
package com.renvivex.easicare.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.easemob.util.ImageUtils;
import com.renvivex.easicare.helper.BitmapCache;
import com.renvivex.easicare.pro.R;
import uk.co.senab.photoview.PhotoView;

import lib.common.util.log.Logger;

public class LocalBigImageTask extends AsyncTask {

    private String path;
    private PhotoView photoView;
    private int width, height;
    private ProgressBar progressBar;
    private Context context;
    private String thumbPath;

    public LocalBigImageTask(Context context, String path, PhotoView photoView, ProgressBar progressBar, int w, int h) {
        this.context = context;
        this.path = path;
        this.photoView = photoView;
        this.progressBar = progressBar;
        this.width = w;
        this.height = h;
    }

    public void setThumbPath(String p) {
        this.thumbPath = p;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The progress bar is shown and the photo hidden only when readPictureDegree reports a
        // non-zero rotation; otherwise the photo is visible at once.
        if (ImageUtils.readPictureDegree(path) != 0) {
            progressBar.setVisibility(ProgressBar.VISIBLE);
            photoView.setVisibility(View.INVISIBLE);
        } else {
            progressBar.setVisibility(ProgressBar.INVISIBLE);
            photoView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return decodeImage();
    }

    @Override
    protected void onPostExecute(Object result) {
        onImageDecoded((Bitmap) result);
    }

    protected Bitmap decodeImage(Void... values) {
        // Scales to the width and height given to the constructor; a null result is handled in
        // onImageDecoded.
        return ImageUtils.decodeScaleImage(path, width, height);
    }

    protected void onImageDecoded(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        // Both views are reset here whatever the outcome, undoing the state set in onPreExecute.
        progressBar.setVisibility(View.INVISIBLE);
        photoView.setVisibility(View.VISIBLE);

        if (bitmap != null) {
            // A successful decode is cached under the full image path.
            BitmapCache.getInstance().put(path, bitmap);
        } else {
            Logger.error("LoadLocalBigImgTask", "failed to decode local image file.");
            if (thumbPath != null) {
                // Fallback order: the thumbnail from the cache, then the thumbnail decoded from
                // disk, then the placeholder drawable.
                bitmap = BitmapCache.getInstance().get(thumbPath);
                if (bitmap == null) {
                    Logger.error("LoadLocalBigImgTask", "failed to locate thumbnail in the cache");
                    // The thumbnail is decoded into a height-by-height square, not width by
                    // height. A successful decode is cached under thumbPath, so a later fallback
                    // finds it in the cache.
                    bitmap = ImageUtils.decodeScaleImage(thumbPath, this.height, this.height);
                    if (bitmap != null) {
                        Logger.error("LoadLocalBigImgTask", "unable to scale image:" + thumbPath);
                        BitmapCache.getInstance().put(thumbPath, bitmap);
                    }
                }
            }

            if (bitmap == null) {
                // Last resort when no thumbnail path was set or the thumbnail could not be found
                // or decoded.
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.signin_local_gallry);
            }
        }
        photoView.setImageBitmap(bitmap);
    }
}
