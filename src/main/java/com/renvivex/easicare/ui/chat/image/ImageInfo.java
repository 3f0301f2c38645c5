/*
 * Plain holder for one image message's local URI, remote path, thumbnail key and share secret.
 */
package com.renvivex.easicare.ui.chat.image;

import android.net.Uri;

/**
 * 图片信息
 */
public class ImageInfo {
  Uri uri;
  String remotePath;
  String thumbnailUrl;
  String secret;
}
