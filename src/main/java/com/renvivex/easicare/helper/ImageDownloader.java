package com.renvivex.easicare.helper;

import android.os.Handler;
import android.os.Looper;

import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.download.FileCopyTask;
import com.renvivex.easicare.download.FileDownloadTask;
import com.renvivex.easicare.download.ThreadPoolManager;

import java.io.File;

/**
 * Saves an image into the app's image folder (StorageManager image path): server images are
 * downloaded, local paths and file:// URIs copied. The callback runs on the main thread.
 */
public class ImageDownloader {

    public interface DownloadCallback {
        void onSuccess();

        void onFailure();
    }

    public static void download(final String url, final DownloadCallback callback) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                File target = new File(StorageManager.getInstance().getImagePath(),
                        "IMG_" + System.currentTimeMillis() + ".jpg");
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    new FileDownloadTask(url, target, PassSession.getInstance().getTokenId()).run();
                } else if (url != null) {
                    String path = url.startsWith("file://") ? url.substring("file://".length()) : url;
                    new FileCopyTask(new File(path), target).run();
                }
                final boolean saved = target.length() > 0;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (saved) {
                            callback.onSuccess();
                        } else {
                            callback.onFailure();
                        }
                    }
                });
            }
        });
    }
}
