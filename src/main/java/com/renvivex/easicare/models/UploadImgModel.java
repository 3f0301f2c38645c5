/*
 * Upload record for one image: local id and path, remote path, content, an int upload time and two
 * status flags.
 */
package com.renvivex.easicare.models;

public class UploadImgModel {
    public String mLocalUid;
    public String mLocalFilePath;
    public String mRemoteFilePath;
    public String mWholeContent;
    public int mUploadTime;
    public boolean mIsUploaded;
    public boolean mIsUploadActionDone; // 是否结束了上传的整个动作，这样用来区分图片最终的状态
}
