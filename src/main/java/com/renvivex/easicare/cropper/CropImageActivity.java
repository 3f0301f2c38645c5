/*
 * Shows the image whose path arrives in the "image-path" extra in a square, fixed-ratio crop view,
 * and saves the crop when the right button is pressed. initViews reads the path and loads a
 * downsampled bitmap through decodeBitmap. saveCroppedImage later reuses sourcePath to name the
 * output file and returns that file's path to the caller under the same extra key.
 */
package com.renvivex.easicare.cropper;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.edmodo.cropper.CropImageView;
import com.renvivex.common.util.BitmapUtils;
import com.renvivex.common.util.StringUtils;
import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.base.BaseActivity;
import com.renvivex.easicare.helper.StorageManager;
import com.renvivex.easicare.pro.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import lib.common.util.log.Logger;

public class CropImageActivity extends BaseActivity {

  private ContentResolver resolver;
  private CropImageView cropView;
  private String sourcePath;
  private String savePath;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentLayout(R.layout.activity_crop_image);
    initViews();
  }

  private void initViews() {
    setTitle(R.string.cropper_title);
    setRightText(R.string.save);
    showRightButton();

    resolver = getContentResolver();
    cropView = (CropImageView) findViewById(R.id.cropImageView);
    // Fix the crop area to a square
    cropView.setAspectRatio(50, 50);
    cropView.setFixedAspectRatio(true);

    sourcePath = getIntent().getStringExtra("image-path");
    if (StringUtils.isEmpty(sourcePath)) {
      ToastUtils.show(this, R.string.cropper_image_path_empty);
    } else {
      // Normalise the path through a file Uri
      sourcePath = pathToUri(sourcePath).getPath();
      Logger.debug("CropImageActivity", "mSrcPath = %s", sourcePath);
      // A null bitmap means the file was missing, unreadable or not decodable, and the activity
      // then closes.
      Bitmap bitmap = decodeBitmap(sourcePath);
      if (null != bitmap) {
        cropView.setImageBitmap(bitmap);
      } else {
        ToastUtils.show(this, R.string.cropper_image_path_empty);
        finish();
      }
    }
  }

  @Override
  protected synchronized void onRightClick() {
    super.onRightClick();
    saveCroppedImage();
  }

  /**
   * Decodes in two passes over two separate streams: the first reads only the dimensions, the
   * second decodes pixels with a sample size that keeps the larger side near 1024. On an I/O
   * failure it shows a toast, logs the path and returns null.
   */
  private Bitmap decodeBitmap(String sourcePath) {
    Bitmap bitmap = null;
    Uri uri = pathToUri(sourcePath);

    try {
      InputStream input = resolver.openInputStream(uri);
      BitmapFactory.Options og = new BitmapFactory.Options();
      og.inJustDecodeBounds = true;
      // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
      // allocated; the stream has been read, so it is reopened below.
      BitmapFactory.decodeStream(input, null, og);
      input.close();

      int limitW = 1024;
      int limitH = 1024;
      int scale = 1;
      // Scale is 2 raised to round(log2(larger side / 1024)). For 3000x2000, log2(2.93) is about
      // 1.55, which rounds to 2, giving scale 4 and a 750x500 bitmap. A 2500 side rounds to 1,
      // giving scale 2 and 1250 pixels.
      if (og.outHeight > limitH || og.outWidth > limitW) {
        scale = (int) Math.pow(2, (int) Math.round(Math.log(limitH
            / (double) Math.max(og.outHeight, og.outWidth)) / Math.log(0.5)));
      }

      BitmapFactory.Options bor = new BitmapFactory.Options();
      // The decoder keeps one pixel in every scale along each axis, so scale 4 needs about a
      // sixteenth of the memory.
      bor.inSampleSize = scale;
      input = resolver.openInputStream(uri);
      bitmap = BitmapFactory.decodeStream(input, null, bor);
      input.close();
    } catch (FileNotFoundException e) {
      ToastUtils.show(this, R.string.cropper_image_path_empty);
      Logger.error("CropImageActivity", "file " + sourcePath + " not found");
    } catch (IOException e) {
      ToastUtils.show(this, R.string.cropper_image_path_empty);
      Logger.error("CropImageActivity", "file " + sourcePath + " not found");
    }
    return bitmap;
  }

  private Uri pathToUri(String sourcePath) {
    return Uri.fromFile(new File(sourcePath));
  }

  /**
   * Finishes the activity on every path; only the branch that writes the file sets RESULT_OK with
   * its path.
   */
  private void saveCroppedImage() {
    Bitmap cropped = cropView.getCroppedImage();
    if (null == cropped) {
      finish();
      return;
    }
    String filePath = StorageManager.getInstance().getImageDir()
        .getPath();
    if (StringUtils.isEmpty(filePath)) {
      ToastUtils.show(this, R.string.cropper_image_failed);
      finish();
      return;
    }

    // The name comes from the source path's hash, so cropping the same source again writes to the
    // same file. The hash can be negative, as in CareCrop-12345.
    savePath = filePath + "/" + "CareCrop" + sourcePath.hashCode();
    Logger.debug("CropImageActivity", "mSavePath = %s", savePath);
    if (!StringUtils.isEmpty(savePath)) {
      BitmapUtils.saveBitmap(cropped, savePath, 100);
      Intent intent = new Intent();
      intent.putExtra("image-path", savePath);
      setResult(Activity.RESULT_OK, intent);
    } else {
      Logger.error("CropImageActivity", "not defined image url");
      ToastUtils.show(this, R.string.cropper_image_failed);
      setResult(Activity.RESULT_CANCELED);
    }
    // The bitmap is recycled once written and must not be used after this point.
    cropped.recycle();
    finish();
  }
}
