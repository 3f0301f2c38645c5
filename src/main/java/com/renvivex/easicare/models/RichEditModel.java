/*
 * One block of a rich editor: either a text block or an image block with its upload state.
 */
package com.renvivex.easicare.models;

import java.io.Serializable;

public class RichEditModel implements Serializable {
    public enum MODEL_TYPE { EDIT, IMAGE };
    /**
     * Sets every String field to empty rather than null and marks the upload as not yet
     * successful.
     */
    public RichEditModel(MODEL_TYPE type) {
        mType = type;
        mUploadSuccess = false;
        mRemoteUrl = "";
        mImagePath = "";
        mUID = "";
    }
    public MODEL_TYPE mType;
    public String mContent = ""; // 普通编辑框
    public String mUID;
    public String mRemoteUrl;
    public boolean mUploadSuccess;
    public String mImagePath; // 图片数据
}
