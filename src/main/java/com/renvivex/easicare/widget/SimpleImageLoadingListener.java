package com.renvivex.easicare.widget;

import android.graphics.Bitmap;
import android.view.View;

import com.e.a.b.a.b_2;
import com.e.a.b.f.a_2;

/**
 * Merges the three loader callbacks into a single onImageReady. The bitmap is null from both the
 * failure callback and the b() callback, so subclasses must check for null.
 */
public abstract class SimpleImageLoadingListener implements a_2 {

	@Override
	public void a(String imageUri, View view, b_2 failReason) {
		onImageReady(imageUri, view, null);
	}

	@Override
	public void a(String imageUri, View view, Bitmap bitmap) {
		onImageReady(imageUri, view, bitmap);
	}

	@Override
	public void b(String imageUri, View view) {
		onImageReady(imageUri, view, null);
	}

	protected abstract void onImageReady(final String imageUri, final View imageView, final Bitmap bitmap);

}
