/*
 * Loads the "uri" extra into a PhotoView through Universal Image Loader, using the default avatar
 * for a null URI or a failed load. The view's tap and long press go through listener factories to
 * onPhotoTap and onPhotoLongClicked. Saving is handed to ImageHandleDialogFragment, built with a
 * single save item and request code 11.
 */
package com.renvivex.easicare.ui.chat;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renvivex.easicare.base.CareTitleBaseActivity;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.chat.image.ImageHandleDialogFragment;

import uk.co.senab.photoview.PhotoView;

/**
 * One picture (an avatar or a group icon) full screen, zoomable, under the "name" title. The
 * "uri" extra is a photo URL or "drawable://<id>"; a tap closes the screen, a long press on a
 * photo offers to save it.
 */
public class ShowCareImageActivity extends CareTitleBaseActivity {
    /**
     * Kept for the long-press check; null when the extra is absent.
     */
    private String uri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_show_care_image);
        showBackButton();
        uri = getIntent().getStringExtra("uri");
        setTitleText(getIntent().getStringExtra("name"));
        PhotoView photoView = (PhotoView) findViewById(R.id.show_care_image_photoView);
        photoView.setOnPhotoTapListener(PhotoTapListener.create(this));
        photoView.setOnLongClickListener(PhotoLongClickListener.create(this));
        // RGB_565 takes half the memory of ARGB_8888 and drops transparency; pictures are cached
        // both in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_avatar).showImageOnFail(R.drawable.default_avatar)
                .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        ImageLoader.getInstance().displayImage(uri, photoView, options);
    }

    void onPhotoTap(View view, float x, float y) {
        finish();
    }

    /**
     * Bundled pictures are not saved, so the press is left to the view.
     */
    boolean onPhotoLongClicked(View view) {
        if (uri == null || uri.startsWith("drawable://")) {
            return false;
        }
        ((ImageHandleDialogFragment.Builder) ImageHandleDialogFragment.builder(this, getSupportFragmentManager())
                .setItems(new String[]{getString(R.string.save_image)})
                .setRequestCode(11))
                .setImageUrl(uri)
                .build();
        // Consumes the press once the save dialog has been built.
        return true;
    }
}
