/*
 * Shows one full-size chat image in a zoomable PhotoView and picks its source from the fragment
 * arguments. A cached thumbnail is shown first, then a local file if one exists, else a download
 * of the remote path, else a default drawable. Local files go through the bitmap cache or
 * LocalBigImageTask. Remote loads go through Universal Image Loader, whose ImageLoadListener posts
 * the result to BigImageHandler, which updates photoView, loadingBar and errorView. A tap closes
 * the host activity, and a long press opens ImageHandleDialogFragment to save the image;
 * setActivity must be called before the view is created.
 */
package com.renvivex.easicare.ui.chat.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.util.PathUtil;
import com.renvivex.common.util.StringUtils;
import com.renvivex.easicare.download.LocalBigImageTask;
import com.renvivex.easicare.helper.BitmapCache;
import com.renvivex.easicare.pro.R;
import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

import lib.common.util.log.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片浏览界面
 */
public class BigImageFragment extends android.support.v4.app.Fragment {
  /**
   * photoView, loadingBar, errorView and loaded are package-private so BigImageHandler can update
   * them.
   */
  PhotoView photoView;
  ProgressBar loadingBar;
  TextView errorView;
  /**
   * Set true by BigImageHandler once a downloaded bitmap is shown.
   */
  boolean loaded;
  private String localPath;
  private String thumbnailUrl;
  private String remotePath;

  private int defaultImage = R.drawable.default_avatar;
  private Uri imageUri;
  private final int successWhat = 1;
  private final int failWhat = 0;

  /**
   * Created in the constructor, so it binds to the thread that creates the fragment;
   * ImageLoadListener posts download results through it.
   */
  Handler handler;
  private boolean deleteEnabled;
  private FragmentActivity activity;
  private String username;

  public BigImageFragment() {
    handler = new BigImageHandler(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.activity_show_big_image, container, false);
    photoView = (PhotoView) view.findViewById(R.id.image);
    loadingBar = (ProgressBar) view.findViewById(R.id.pb_load_local);
    loadingBar.setVisibility(View.VISIBLE);
    errorView = (TextView) view.findViewById(R.id.big_image_error_message_textView);
    Bundle arguments = getArguments();
    // Missing keys fall back: default_image to the default avatar and delete to false. The pager
    // adapter sets only uri, remotepath, default_image and thumbnail_url, so username and secret
    // are null when opened from there.
    defaultImage = arguments.getInt("default_image", R.drawable.default_avatar);
    username = arguments.getString("username");
    deleteEnabled = arguments.getBoolean("delete", false);
    imageUri = arguments.getParcelable("uri");
    remotePath = arguments.getString("remotepath");
    String secret = arguments.getString("secret");
    thumbnailUrl = arguments.getString("thumbnail_url");
    Logger.debug("ShowBigImageFragment", "show big image uri:" + imageUri + " mRemotePath:" + remotePath);

    // A thumbnail cached under its URL is shown at once as a placeholder while the full image
    // loads.
    Bitmap thumb = BitmapCache.getInstance().get(thumbnailUrl);
    if (null != thumb) {
      Logger.debug("ShowBigImageFragment", "show thumbnail");
      photoView.setImageBitmap(thumb);
    }
    // check if file previously downloaded before fetch remote image
    if (imageUri != null && new File(imageUri.getPath()).exists()) {
      Logger.debug("ShowBigImageFragment", "show big image file exists. directly show it");
      DisplayMetrics metrics = new DisplayMetrics();
      activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
      Bitmap bitmap = BitmapCache.getInstance().get(imageUri.getPath());
      if (bitmap == null) {
        // On a cache miss the file is decoded off the UI thread by LocalBigImageTask with the
        // fixed values 640 and 960; the task receives photoView and loadingBar to update.
        LocalBigImageTask task = new LocalBigImageTask(activity, imageUri.getPath(), photoView, loadingBar, 640, 960);
        task.setThumbPath(thumbnailUrl);
        // API levels above 10 run the task on the shared thread pool so it does not queue behind
        // other AsyncTasks; older levels use plain execute().
        if (Build.VERSION.SDK_INT > 10) {
          task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
          task.execute();
        }
      } else {
        loadingBar.setVisibility(View.GONE);
        photoView.setImageBitmap(bitmap);
      }

    } else if (!TextUtils.isEmpty(remotePath)) {
      Logger.debug("ShowBigImageFragment", "download remote image");
      Map<String, String> headers = new HashMap<>();
      // The download carries the chat SDK access token as a bearer header, adds the share secret
      // only when present, and asks for raw bytes.
      headers.put("Authorization", "Bearer " + EMChatManager.getInstance().getAccessToken());
      if (!TextUtils.isEmpty(secret)) {
        headers.put("share-secret", secret);
      }
      headers.put("Accept", "application/octet-stream");
      loadRemoteImage(remotePath, headers);
    } else {
      Logger.warn("ShowBigImageFragment", "failed to locate image file.");
      loadingBar.setVisibility(View.GONE);
      // With no source at all, the default drawable replaces the view only if no cached thumbnail
      // was already set.
      if (thumb == null) {
        Logger.debug("ShowBigImageFragment", "show default res");
        photoView.setImageResource(defaultImage);
      }
    }

    photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
      @Override
      public void onViewTap(View view, float x, float y) {
        BigImageFragment.this.onViewTap(view, x, y);
      }
    });
    photoView.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return onLongPress(v);
      }
    });
    return view;
  }

  /**
   * Any tap on the image closes the whole host activity, not just this page.
   */
  private void onViewTap(View view, float x, float y) {
    activity.finish();
  }

  private boolean onLongPress(View v) {
    showSaveOptions();
    return true;
  }

  /**
   * Prefers the remote path unless it is blank or the literal text "null", and falls back to the
   * local file path.
   */
  private void showSaveOptions() {
    if (activity != null) {
      String url = !StringUtils.isBlank(remotePath) && !"null".equals(remotePath) ? remotePath
          : imageUri != null ? imageUri.getPath() : null;
      // With neither path there is nothing to save, so no dialog opens; otherwise a one-item
      // dialog is built and shown, and its row saves url.
      if (url == null) {
        return;
      }
      ((ImageHandleDialogFragment.Builder) ImageHandleDialogFragment.builder(activity, activity.getSupportFragmentManager())
          .setItems(new String[]{getActivity().getString(R.string.save_image)})
          .setRequestCode(11))
          .setImageUrl(url)
          .build();
    }
  }

  /**
   * localPath becomes the text after the last slash of url, or the whole url, inside the chat SDK
   * image folder; a url ending in "/abc" gives "<image folder>/abc". The loader then fetches url
   * with the headers handed to its downloader.
   */
  private void loadRemoteImage(String url, Map<String, String> headers) {
    headers.put("careIgnoreToken", "");
    if (url.contains("/")) {
      localPath = PathUtil.getInstance().getImagePath().getAbsolutePath() + "/"
          + url.substring(url.lastIndexOf("/") + 1);
    } else {
      localPath = PathUtil.getInstance().getImagePath().getAbsolutePath() + "/" + url;
    }

    // Both caches are on, so reopening the same url can skip the network; RGB_565 uses half the
    // memory per pixel of ARGB_8888 but drops alpha.
    com.nostra13.universalimageloader.core.DisplayImageOptions options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.empty_photo)
        .showImageOnFail(R.drawable.empty_photo)
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .extraForDownloader(headers).bitmapConfig(Bitmap.Config.RGB_565).build();
    com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(url, options, new ImageLoadListener(this));
  }

  /**
   * Casts to FragmentActivity, so the argument must be one; it supplies the window manager, the
   * image task context and the dialog's fragment manager.
   */
  public void setActivity(Activity activity) {
    this.activity = (FragmentActivity) activity;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Cleared so the fragment keeps no activity after its view is gone; showSaveOptions checks for
    // this null.
    activity = null;
  }

}
