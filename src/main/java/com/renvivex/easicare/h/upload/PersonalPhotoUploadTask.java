/*
 * Background thread that uploads the logged-in user's own photo, with no compression. On a 200
 * reply with a non-empty data array, it sets the returned URI on the session user and stores it
 * through ImageUploader.updateLocalUser. It then queues a copy of the uploaded file to the
 * head-image path derived from that URI and calls onSuccess. Other replies and all caught
 * exceptions call onFailure.
 */
package com.renvivex.easicare.h.upload;

import lib.common.util.log.Logger;

import com.squareup.okhttp.Request;
import com.renvivex.crash.CrashLogThread;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.download.FileCopyTask;
import com.renvivex.easicare.download.ThreadPoolManager;
import com.renvivex.easicare.helper.PassUtils;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

final class PersonalPhotoUploadTask extends CrashLogThread {

    final File file;
    final ImageUploader.PersonalUploadCallback callback;

    PersonalPhotoUploadTask(File file, ImageUploader.PersonalUploadCallback callback) {
        this.file = file;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Built before the try block, so only failures in the call and in parsing reach onFailure.
        Request request = ImageUploader.buildUploadRequest(file);

        try {
            String res = ImageUploader.getHttpClient().newCall(request).execute().body().string();
            Logger.info("ImageUploadUtil", "res=" + res);
            JSONObject resJson = new JSONObject(res);
            int statusCode = resJson.getInt("statusCode");
            if (statusCode == 200) {
                JSONArray resArray = resJson.getJSONArray("data");
                if (resArray.length() > 0) {
                    JSONObject data = resArray.getJSONObject(0);
                    PassUser user = PassSession.getInstance().getLoginUser();
                    user.setPhotoUri(data.getString("value"));
                    ImageUploader.updateLocalUser(user);
                    File head = new File(PassUtils.getHeadPath(user.getPhotoUri()));
                    FileCopyTask copyTask = new FileCopyTask(file, head);
                    ThreadPoolManager.getInstance().execute(copyTask);
                    // Called right after the copy is queued, so it may fire before the file exists
                    // at the head path.
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                }
            } else {
                Logger.error("ImageUploadUtil", "upload personal photo failed: " + statusCode);
                callback.onFailure();
            }
        } catch (Exception e) {
            Logger.error("ImageUploadUtil", "upload personal photo failed");
            e.printStackTrace();
            callback.onFailure();
        }
    }
}
