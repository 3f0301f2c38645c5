/*
 * Maps remote image URLs to local file paths in the chat image folder, and sizes an ImageView so a
 * bitmap fits a fixed square on screen.
 */
package com.renvivex.easicare.helper;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.easemob.util.EMLog;
import com.easemob.util.PathUtil;
import com.renvivex.easicare.ui.ScreenMetrics;

public class ImageUtils2 {
	public static String getImagePath2(String remoteUrl) {
		// Keeps only the text after the last '/', so "a/b/c.jpg" maps to the image folder +
		// "/c.jpg". A URL with no '/' is used whole.
		String imageName = remoteUrl.substring(remoteUrl.lastIndexOf("/") + 1, remoteUrl.length());
		String path = PathUtil.getInstance().getImagePath() + "/" + imageName;
		EMLog.d("msg", "image path:" + path);
		return path;

	}

	public static String getThumbnailPath(String remoteUrl) {
		String thumbRemoteUrl = remoteUrl.substring(remoteUrl.lastIndexOf("/") + 1, remoteUrl.length());
		// Thumbnails share the same folder and differ only by a "th" prefix, so c.jpg becomes
		// thc.jpg.
		String path = PathUtil.getInstance().getImagePath() + "/" + "th" + thumbRemoteUrl;
		EMLog.d("msg", "thum image path:" + path);
		return path;

	}

	public static void setScaledBitmap(ImageView imgView, Bitmap bitmap) {
		int imgWidth = bitmap.getWidth();
		int imgHeight = bitmap.getHeight();
		// The target box is 120 dp square, converted to pixels by the screen density.
		float screenWidth  = 120 * ScreenMetrics.density;
		float screenHeight = 120 * ScreenMetrics.density;

		// Dividing both sides by the larger ratio keeps the aspect ratio and makes the longer side
		// fill the box. At density 2, a 480×240 bitmap gives 240×120. Smaller images are scaled up
		// the same way.
		float widthRatio = imgWidth / screenWidth;
		float heightRatio = imgHeight / screenHeight;
		int newWidth = 0;
		int newHeight = 0;
		// 缩放比例
		if (widthRatio > heightRatio) {
			newWidth = (int)(imgWidth / widthRatio);
			newHeight = (int)(imgHeight / widthRatio);
		} else {
			newWidth = (int)(imgWidth / heightRatio);
			newHeight = (int)(imgHeight / heightRatio);
		}
		imgView.getLayoutParams().width = newWidth;
		imgView.getLayoutParams().height = newHeight;
		imgView.setImageBitmap(bitmap);

	}
}
