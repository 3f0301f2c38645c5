package com.renvivex.easicare.helper;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.renvivex.common.util.FileUtils;

import java.io.File;

/**
 * StorageManager.
 *
 */
public final class StorageManager {
    /**
     * The Constant storageRoot.
     */
    private static File storageRoot = null;
    /**
     * The Constant instance.
     */
    private static StorageManager instance = null;

    /**
     * The voiceDir.
     */
    private File voiceDir = null;
    /**
     * The imageDir.
     */
    private File imageDir = null;
    /**
     * The chatDir.
     */
    private File chatDir = null;
    /**
     * The videoDir.
     */
    private File videoDir = null;
    /**
     * The fileDir.
     */
    private File fileDir;
    /**
     * The root directory name.
     */
    public static String rootDirName;

    /**
     * StorageManger constructor.
     */
    private StorageManager() {
        // do nothing.
    }

    /**
     * get StorageManger instance.<br>
     *
     * @return instance of StorageManager
     */
    public static StorageManager getInstance() {
        // Created lazily on the first call and reused afterwards.
        if (instance == null) {
            instance = new StorageManager();
        }
        return instance;
    }

    /**
     * StorageManger init.<br>
     *
     * @param context {@link Context}
     */
    public void init(final Context context) {
        // Must be set before the build methods run, because they read rootDirName.
        rootDirName = "/Android/data/" + context.getPackageName() + "/";
        // mkdirs also creates any missing parents of each per-package directory.
        voiceDir = buildVoiceDir(context);
        if (!voiceDir.exists()) {
            voiceDir.mkdirs();
        }
        imageDir = buildImageDir(context);
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }

        chatDir = buildChatDir(context);
        if (!chatDir.exists()) {
            chatDir.mkdirs();
        }

        videoDir = buildVideoDir(context);
        if (!videoDir.exists()) {
            videoDir.mkdirs();
        }

        fileDir = buildFileDir(context);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        // App directories under the sd card path are created after the per-package ones.
        createAppDirs();
    }

    /**
     * getImageDir.<br>
     *
     * @return the imageDir
     */
    public File getImageDir() {
        return imageDir;
    }

    /**
     * getVideoDir.<br>
     *
     * @return the videoDir
     */
    public File getVideoDir() {
        return videoDir;
    }

    /**
     * get StorageRoot.<br>
     *
     * @return {@link File}
     */
    private static File getStorageRoot(Context context) {
       // An existing external directory is returned without being cached, so it is checked again
       // on each call. Only the internal files-dir fallback is stored in storageRoot, and once it
       // is stored, the external directory is never checked again.
       if (storageRoot == null) {
           File dir = Environment.getExternalStorageDirectory();
           if (dir.exists()) {
               return dir;
           }
           storageRoot = context.getFilesDir();
       }
       return storageRoot;
    }

    /**
     * build image directory.
     *
     * @param context {@link Context}
     * @return {@link File}
     */
    private static File buildImageDir(Context context) {
        // rootDirName already ends in "/", giving "/Android/data/<package>//image/". java.io.File
        // collapses the double slash.
        String strDir = rootDirName + "/image/";
        return new File(getStorageRoot(context), strDir);
    }

    /**
     * build voice directory.
     *
     * @param context {@link Context}
     * @return {@link File} voice dir
     */
    private static File buildVoiceDir(Context context) {
        String strDir = rootDirName + "/voice/";
        return new File(getStorageRoot(context), strDir);
    }

    /**
     * build file directory.
     *
     * @param context {@link Context}
     * @return {@link File} file dir
     */
    private static File buildFileDir(Context context) {
        String strDir = rootDirName + "/file/";
        return new File(getStorageRoot(context), strDir);
    }

    /**
     * build Video directory.
     *
     * @param context {@link Context}
     * @return {@link File} videoDir
     */
    private static File buildVideoDir(Context context) {
        String strDir = rootDirName + "/video/";
        return new File(getStorageRoot(context), strDir);
    }

    /**
     * buildChatDir.
     *
     * @param context {@link Context}
     * @return {@link File} chatDir
     */
    private static File buildChatDir(Context context) {
        String strDir = rootDirName + "/chat/";
        return new File(getStorageRoot(context), strDir);
    }

    /**
     * get sd card path.<br>
     *
     * @return {@link String} sdCardPath
     */
    public static String getSdCardPath() {
        // When storage is not mounted, this falls back to the parent of the external storage
        // directory.
        return isSdCardMounted() ? Environment.getExternalStorageDirectory().getPath() : Environment
                .getExternalStorageDirectory().getParentFile().getPath();
    }

    /**
     * whether is sdCardMounted.<br>
     *
     * @return flag {@link Boolean}
     */
    public static boolean isSdCardMounted() {
        // TextUtils.equals also handles a null state.
        return TextUtils.equals(Environment.MEDIA_MOUNTED, Environment.getExternalStorageState());
    }

    /**
     * create application directory.
     */
    public void createAppDirs() {
        // mkdir creates one level only, so the root must be created before the image and cache
        // directories.
        createAppRootDir();
        createImageDirectory();
        createCacheDirectory();
    }

    /**
     * create application root directory.
     */
    private void createAppRootDir() {
        File file = new File(getSdCardPath() + "/EasiCare");

        if (!file.exists()) {
            file.mkdir();
        }
    }

    /**
     * createImageDirectory.
     */
    private void createImageDirectory() {
        File file = new File(getImagePath());

        if (!file.exists()) {
            file.mkdir();
        }
    }

    /**
     * create Cache Directory.
     */
    private void createCacheDirectory() {
        File file = new File(getCachePath());

        if (!file.exists()) {
            file.mkdir();
        }
    }

    /**
     * get ImagePath.
     *
     * @return {@link String}
     */
    public String getImagePath() {
        // Ends with "/" so file names can be appended directly.
        String imagePath = getSdCardPath() + "/EasiCare/image/";
        return imagePath;
    }

    /**
     * get CachePath.
     *
     * @return {@link String}
     */
    public String getCachePath() {
        String cachePath = getSdCardPath() + "/EasiCare/cache/";
        return cachePath;
    }

    /**
     * get Draft Path.
     *
     * @return {@link String}
     */
    public static String getDraftPath() {
        String draftPath = getSdCardPath() + "/EasiCare/draft/";
        // Unlike the image and cache paths, the draft directory is ensured on every call.
        FileUtils.ensureDirectory(draftPath);
        return draftPath;
    }
}
