/*
 * Full-screen pager that browses every image in one chat conversation, starting at the tapped
 * message. onStart launches ImageLoadThread, which queries the chat database and keeps the
 * messages whose first body is an image. It reports through ActivityHandler with code 1 (show
 * progress), 3 (nothing found or a parse error, so close) or 4 (data ready). On 4 the handler
 * sizes the fragment array to the list and attaches ImagePagerAdapter, which gives each page a
 * BigImageFragment. onStop shuts the thread down and dismisses the dialog, so the next onStart
 * reloads.
 */
package com.renvivex.easicare.ui.chat.image;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.renvivex.crash.CrashLogThread;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.base.CareTitleBaseActivity;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.helper.ImageUtils2;
import com.renvivex.easicare.pro.R;

import lib.common.util.log.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 多图浏览Activity
 */
public class ShowMultiImageActivity extends CareTitleBaseActivity {
  /**
   * Filled by the load thread just before it sends message 4; the UI thread reads it only after
   * that message.
   */
  List<ImageInfo> images = new ArrayList<>();
  BigImageFragment[] fragments;
  /**
   * -1 means the requested message was not found, and ViewPager clamps that to the first page.
   */
  int currentIndex = -1;
  ViewPager viewPager;
  ImagePagerAdapter adapter;
  ProgressDialog progressDialog;
  private ImageLoadThread loadThread;
  private Handler handler = new ActivityHandler(this);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Set before the content view is added, so the screen opens without the status bar.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    super.onCreate(savedInstanceState);
    addContentView(R.layout.chat_multi_image_main);
    // Hides the base class toolbar so the images fill the screen.
    toolbar.setVisibility(View.GONE);
    viewPager = (ViewPager) findViewById(R.id.chat_multi_image_viewPager);
    viewPager.setOnPageChangeListener(new PageChangeListener(this));
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Runs on every start, but a thread that is already running is not replaced.
    initViews();
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Nulling the field after shutdown lets the next onStart begin a fresh load.
    if (loadThread != null) {
      loadThread.shutdown();
      loadThread = null;
    }
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
  }

  private void initViews() {
    Intent intent = getIntent();
    String userId = intent.getStringExtra("user_id");
    String msgId = intent.getStringExtra("msg_id");
    int chatType = intent.getIntExtra("chat_type", 1);
    Logger.debug("ShowMultiImageActivity", "userId = %s, msgId=%s, chattype=%d", userId, msgId, chatType);
    // Without both ids nothing loads and the progress dialog never appears.
    if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(msgId)) {
      if (loadThread == null) {
        loadThread = new ImageLoadThread(userId, msgId, chatType);
        loadThread.start();
      }
    }
  }

  /**
   * 加载图片数据
   */
  private class ImageLoadThread extends CrashLogThread {
    String userId;
    String msgId;
    int chatType;

    public ImageLoadThread(String userId, String msgId, int chatType) {
      this.userId = userId;
      this.msgId = msgId;
      this.chatType = chatType;
    }

    @Override
    public void run() {
      super.run();
      // Sent before the query so the progress dialog shows during the database work.
      handler.sendEmptyMessage(1);

      PassUser loginUser = PassSession.getInstance().getLoginUser();
      // The database file is per logged-in user, so getLoginUser must return a user here.
      ChatDbHelper chatDbHelper = new ChatDbHelper(ShowMultiImageActivity.this, loginUser.getUid());
      SQLiteDatabase db = chatDbHelper.getWritableDatabase();
      Cursor cursor;
      // 获得用户下所有图片消息
      // chat type 2 is a group chat
      if (2 == chatType) {
        // Both queries sort newest first; group chats match groupname, and one-to-one chats match
        // participant with no group.
        cursor = db.rawQuery("select * from chat where groupname = ? order by msgtime desc ", new String[]{userId});
      } else {
        cursor = db.rawQuery("select * from chat where participant = ? and groupname is null order by msgtime desc ", new String[]{userId});
      }

      // Walking back from the last row yields oldest-first order, so page 0 is the oldest image;
      // with no rows, message 3 closes the activity.
      if (!cursor.moveToLast()) {
        cursor.close();
        handler.sendEmptyMessage(3);
        return;
      }
      List<ImageInfo> list = new ArrayList<ImageInfo>();
      try {
        do {
          String json = cursor.getString(cursor.getColumnIndex("msgbody"));
          String id = cursor.getString(cursor.getColumnIndex("msgid"));
          ImageInfo imageInfo = parseImage(json);
          if (null != imageInfo) {
            list.add(imageInfo);
            // The index counts only image entries, not cursor rows: for oldest-first rows text,
            // image, image(msgId) it becomes 1.
            if (id.equals(msgId)) {
              currentIndex = list.size() - 1;
            }
          }
        } while (cursor.moveToPrevious());
      } catch (JSONException e) {
        e.printStackTrace();
        handler.sendEmptyMessage(3);
        return;
      } finally {
        cursor.close();
      }
      Logger.debug("ShowMultiImageActivity", "image list size=%d, current=%d", list.size(), currentIndex);
      // images is replaced only after a full successful pass.
      images.clear();
      images.addAll(list);
      handler.sendEmptyMessage(4);
    }

    /**
     * Returns an ImageInfo only when the first body's type is "img"; an empty bodies array or
     * another type gives null, while a missing bodies or type key throws JSONException. The
     * remaining fields use optString, so missing ones do not throw.
     */
    private ImageInfo parseImage(String json) throws JSONException {
      ImageInfo imageInfo = null;
      JSONObject jsonObject = new JSONObject(json);
      JSONArray bodies = jsonObject.getJSONArray("bodies");
      if (bodies.length() >= 1) {
        jsonObject = bodies.getJSONObject(0);
        String type = jsonObject.getString("type");
        if (type.equals("img")) {
          imageInfo = new ImageInfo();
          String filePath = jsonObject.optString("localurl");
          imageInfo.uri = Uri.fromFile(new File(filePath));
          imageInfo.remotePath = jsonObject.optString("url");
          String remoteUrl = jsonObject.optString("thumb");
          // The thumb URL is converted by ImageUtils2, and BigImageFragment uses the result as its
          // BitmapCache key.
          imageInfo.thumbnailUrl = ImageUtils2.getThumbnailPath(remoteUrl);
          imageInfo.secret = jsonObject.optString("secret");
        }
      }
      return imageInfo;
    }
  }

  /**
   * 图片浏览适配器
   */
  class ImagePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * FragmentStatePagerAdapter keeps only nearby pages alive and saves the state of the rest.
     */
    public ImagePagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public android.support.v4.app.Fragment getItem(int i) {
      // Each position creates its fragment once and reuses it, with fresh arguments set on every
      // call.
      if (null == fragments[i]) {
        fragments[i] = new BigImageFragment();
      }
      BigImageFragment fragment = fragments[i];
      Bundle bundle = new Bundle();
      ImageInfo image = images.get(i);
      bundle.putParcelable("uri", image.uri);
      bundle.putString("remotepath", image.remotePath);
      bundle.putInt("default_image", R.drawable.default_avatar);
      bundle.putString("thumbnail_url", image.thumbnailUrl);
      // Set before the fragment creates its view, since onCreateView uses the activity.
      fragment.setActivity(ShowMultiImageActivity.this);
      fragment.setArguments(bundle);
      return fragment;
    }

    @Override
    public int getCount() {
      // Equals the image count because the handler sized fragments from images.
      return fragments.length;
    }
  }
}
