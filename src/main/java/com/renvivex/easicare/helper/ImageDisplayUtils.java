/*
 * Puts images into ImageViews in one of two ways: asynchronously through Universal Image Loader,
 * or directly from bundled avatar drawables. The loader path builds a new options object per call
 * with rounded corners, memory and disk caching, and EXIF orientation. The library needs
 * ImageLoader to be initialized before any of these calls. The avatar setters ask AvatarManager
 * for a resource id by name and fall back to a default drawable of their size.
 */
package com.renvivex.easicare.helper;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.renvivex.common.util.StringUtils;
import com.renvivex.easicare.h.upload.AvatarColorUtil;
import com.renvivex.easicare.pro.R;

public class ImageDisplayUtils {

    /**
     * The group icon serves for the loading, empty-URI and failure states, so a broken URL still
     * shows that icon. RoundedBitmapDisplayer(8) rounds the corners with an 8-pixel radius.
     */
    public static void displayUrl(String url, ImageView iconView) {
        com.nostra13.universalimageloader.core.DisplayImageOptions options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.group_icon)
                .showImageForEmptyUri(R.drawable.group_icon)
                .showImageOnFail(R.drawable.group_icon)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(8)).considerExifParams(true).build();
        String finalUrl = StringUtils.isBlank(url) ? "drawable://2130838584" : url;
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(finalUrl, iconView, options);
    }

    /**
     * The placeholder is a letter drawable made from the name and shows while loading, for an
     * empty URI and on failure. Unlike displayUrl, the URL goes to the loader unchanged, even when
     * blank.
     */
    public static void displayWithPlaceholder(String name, String url, ImageView iconView) {
        Drawable placeHolder = AvatarColorUtil.generateLetterDrawable(name);
        com.nostra13.universalimageloader.core.DisplayImageOptions options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .showImageOnLoading(placeHolder)
                .showImageForEmptyUri(placeHolder)
                .showImageOnFail(placeHolder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(8)).considerExifParams(true).build();
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, iconView, options);
    }

    public static void displayResource(int resId, ImageView view) {
        // The resource serves as its own placeholder in every state.
        com.nostra13.universalimageloader.core.DisplayImageOptions options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .showImageOnLoading(resId).showImageForEmptyUri(resId).showImageOnFail(resId).cacheInMemory(true).cacheOnDisk(true)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(8)).considerExifParams(true).build();
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage("drawable://" + resId, view, options);
    }

    /**
     * A blank name and a name that AvatarManager cannot resolve (it returns -1) both get the
     * default small avatar. The middle and big setters below follow the same rule with their own
     * sizes.
     */
    public static void setSmallAvatar(ImageView avatarImage, String avatarName) {
        if (StringUtils.isBlank(avatarName)) {
            avatarImage.setImageResource(R.drawable.care_avatar_v1_0001_small);
            return;
        }
        int avatarRes = AvatarManager.getInstance().getSmallAvatarRes(avatarName);
        if (avatarRes == -1) {
            avatarImage.setImageResource(R.drawable.care_avatar_v1_0001_small);
        } else {
            avatarImage.setImageResource(avatarRes);
        }
    }

    public static void setMiddleAvatar(ImageView avatarImage, String avatarName) {
        if (StringUtils.isBlank(avatarName)) {
            avatarImage.setImageResource(R.drawable.care_avatar_v1_0001_middle);
            return;
        }
        int avatarRes = AvatarManager.getInstance().getMiddleAvatarRes(avatarName);
        if (avatarRes == -1) {
            avatarImage.setImageResource(R.drawable.care_avatar_v1_0001_middle);
        } else {
            avatarImage.setImageResource(avatarRes);
        }
    }

    public static void setBigAvatar(ImageView avatarImage, String avatarName) {
        if (StringUtils.isBlank(avatarName)) {
            avatarImage.setImageResource(R.drawable.care_avatar_v1_0001_big);
            return;
        }
        int avatarRes = AvatarManager.getInstance().getBigAvatarRes(avatarName);
        if (avatarRes == -1) {
            avatarImage.setImageResource(R.drawable.care_avatar_v1_0001_big);
        } else {
            avatarImage.setImageResource(avatarRes);
        }
    }
}
