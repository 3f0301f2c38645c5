/*
 * Entry point for photo uploads. The public methods start a GroupPhotoUploadTask or
 * PersonalPhotoUploadTask thread and return at once, and results arrive through the callback
 * interfaces. Both tasks use buildUploadRequest and the shared client from getHttpClient. The
 * personal task also calls updateLocalUser to store the new photo URI locally and send it to the
 * server.
 */
package com.renvivex.easicare.h.upload;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.renvivex.easicare.EasiCareApplication;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.dao.PassUserDao;
import com.renvivex.easicare.database.DbManager;
import com.renvivex.easicare.database.UserDbHelper;
import com.renvivex.easicare.download.ThreadPoolManager;
import com.renvivex.easicare.download.UpdateUserInfoTask;
import com.renvivex.easicare.helper.AppConstants;
import com.renvivex.easicare.network.OkHttpNetManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class ImageUploader {

    /**
     * Shared by group uploads to name their compressed copies.
     */
    static SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");

    public static void uploadGroupPhotoFromPath(UploadCallback callback, String path, boolean compressImage) {
        uploadGroupPhoto(callback, new File(path), compressImage);
    }

    /**
     * Each call starts its own new thread; calls are not queued.
     */
    public static void uploadGroupPhoto(UploadCallback callback, File file, boolean compressImage) {
        new GroupPhotoUploadTask(file, compressImage, callback).start();
    }

    public static void uploadPersonalPhoto(PersonalUploadCallback callback, File file) {
        new PersonalPhotoUploadTask(file, callback).start();
    }

    static OkHttpClient getHttpClient() {
        return OkHttpNetManager.getInstance().getClient();
    }

    /**
     * Builds a POST to baseUrl + "file" with a single multipart form part named "file", which
     * carries the file's name and bytes as octet-stream; the current session token goes in the
     * accessToken header.
     */
    static Request buildUploadRequest(File file) {
        MediaType MEDIA_TYPE = MediaType.parse("application/octet-stream");
        String tokenId = PassSession.getInstance().getTokenId();
        RequestBody body = new MultipartBuilder()
                .type(MultipartBuilder.FORM)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MEDIA_TYPE, file))
                .build();

        Request request = new Request.Builder()
                .addHeader("accessToken", tokenId)
                .url(AppConstants.baseUrl + "file")
                .post(body).build();
        return request;
    }

    /**
     * onEmpty is the group task's only signal, used both for failures and for an empty result.
     */
    public interface UploadCallback {

        void onSuccess(String imageUrl);

        void onEmpty();
    }

    public interface PersonalUploadCallback {

        void onSuccess();

        void onFailure();
    }

    /**
     * Stores the user through UserDbHelper, copies only the photo URI onto the cached PassUser row
     * with the same uid, then queues an UpdateUserInfoTask with the new URI and token on the
     * thread pool.
     */
    static void updateLocalUser(PassUser user) {
        UserDbHelper dbHelper = new UserDbHelper(EasiCareApplication.getInstance());
        dbHelper.insertUser(user);
        PassUserDao passUserDao = DbManager.getInstance().getDaoSession().getPassUserDao();
        // unique() expects at most one cached row per uid.
        PassUser cachePassUser = passUserDao.queryBuilder().where(PassUserDao.Properties.Uid.eq(user.getUid())).unique();
        cachePassUser.setPhotoUri(user.getPhotoUri());
        passUserDao.update(cachePassUser);

        Map<String, String> extra = new HashMap<String, String>();
        extra.put("photoUri", user.getPhotoUri());
        extra.put("accessToken", user.getTokenId());
        UpdateUserInfoTask updateUserInfoTask = new UpdateUserInfoTask(extra);
        ThreadPoolManager.getInstance().execute(updateUserInfoTask);
    }
}
