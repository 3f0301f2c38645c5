/*
 * Background thread that uploads one group photo and reports the resulting URL. When compression
 * is requested and the file is larger than 100 KB, it writes a downsampled JPEG copy to the app
 * image directory, uploads that copy, and deletes it afterwards. Success needs a JSON reply with
 * statusCode 200 and a non-empty data array, whose first element's "value" is the URL. Every other
 * outcome, including exceptions, ends in onEmpty. Callbacks run on this thread.
 */
package com.renvivex.easicare.h.upload;

import android.graphics.Bitmap;

import lib.common.util.log.Logger;

import com.squareup.okhttp.Request;
import com.renvivex.crash.CrashLogThread;
import com.renvivex.common.util.FileUtils;
import com.renvivex.easicare.helper.StorageManager;

import java.io.File;
import java.util.Calendar;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

final class GroupPhotoUploadTask extends CrashLogThread {

    final File file;
    final boolean compressImage;
    final ImageUploader.UploadCallback callback;

    GroupPhotoUploadTask(File file, boolean compressImage, ImageUploader.UploadCallback callback) {
        this.file = file;
        this.compressImage = compressImage;
        this.callback = callback;
    }

    @Override
    public void run() {
        Logger.info("ImageUploadUtil", "try to upload file: " + file.getPath());
        Request request;
        File fileToUpload = file;
        boolean needDeleteCompressedFile = false;
        try {
            // 先进行压缩
            if (compressImage && file.length() > 100 * 1024) { // 大于100K的再做压缩
                Bitmap bitmap = BitmapUtil.decodeSampledBitmap(file.getAbsolutePath());
                Calendar now = Calendar.getInstance();
                // The name combines a timestamp with second resolution and a random UUID, so two
                // uploads in the same second still get separate files.
                String saveFile = StorageManager.getInstance().getImagePath() + "COM_" + ImageUploader.timestampFormat.format(now.getTime()) + "_" + UUID.randomUUID() + ".jpg";
                BitmapUtil.saveBitmap(bitmap, saveFile);
                fileToUpload = new File(saveFile);
                // Set only after the copy has been saved and swapped in, so the finally block
                // never deletes the caller's original file.
                needDeleteCompressedFile = true;
            }
            request = ImageUploader.buildUploadRequest(fileToUpload);
            String res = ImageUploader.getHttpClient().newCall(request).execute().body().string();
            Logger.info("ImageUploadUtil", "res=" + res);
            JSONObject resJson = new JSONObject(res);
            // getInt throws if statusCode is missing; the catch block then also ends in onEmpty.
            int statusCode = resJson.getInt("statusCode");
            if (statusCode == 200) {
                JSONArray resArray = resJson.getJSONArray("data");
                if (resArray.length() > 0) {
                    String photoUri = resArray.getJSONObject(0).getString("value");
                    callback.onSuccess(photoUri);
                } else {
                    callback.onEmpty();
                }
            } else {
                Logger.error("ImageUploadUtil", "upload group photo failed: " + statusCode);
                callback.onEmpty();
            }
        } catch (Exception e) {
            Logger.error("ImageUploadUtil", "upload group photo failed");
            e.printStackTrace();
            callback.onEmpty();
        } finally {
            if (needDeleteCompressedFile) {
                FileUtils.deleteFile(fileToUpload);
            }
        }
    }
}
