package com.renvivex.easicare.widget;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Merges the three loader callbacks into a single onImageReady. The bitmap is null from both the
 * failure callback and the onLoadingCancelled() callback, so subclasses must check for null.
 */
public abstract class SimpleImageLoadingListener implements ImageLoadingListener {

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		onImageReady(imageUri, view, null);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		onImageReady(imageUri, view, bitmap);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		onImageReady(imageUri, view, null);
	}

	protected abstract void onImageReady(final String imageUri, final View imageView, final Bitmap bitmap);

}
