/*
 * Keeps one stored NoticeInfo per message type and merges incoming notices on background threads.
 * Each public method starts a new CrashLogThread that takes the shared LOCK and looks up the row
 * with the same message type. It inserts the notice if no row exists; otherwise it copies fields
 * over when the incoming notice is newer and adjusts the unread count. The callback runs on that
 * worker thread, while the lock is still held.
 */
package com.renvivex.easicare.service;

import com.renvivex.crash.CrashLogThread;
import com.renvivex.easicare.ValueListener;
import com.renvivex.easicare.dao.DaoSession;
import com.renvivex.easicare.dao.NoticeInfo;
import com.renvivex.easicare.dao.NoticeInfoDao;
import com.renvivex.easicare.database.DbManager;

public class NoticeService {

  // Serializes all notice writes done by the tasks below.
  private static final Object LOCK = new Object();

  public void saveNotice(NoticeInfo notice, ValueListener<Void> callback, boolean isRead) {
    new SaveNoticeTask(notice, callback, isRead).start();
  }

  public void saveNoticeIfNewer(NoticeInfo notice, ValueListener<Void> callback) {
    new InsertNoticeTask(notice, callback).start();
  }

  private static class SaveNoticeTask extends CrashLogThread {

    private NoticeInfo notice;
    private ValueListener<Void> callback;
    private boolean isRead;

    public SaveNoticeTask(NoticeInfo noticeInfo, ValueListener<Void> listener, boolean read) {
      notice = noticeInfo;
      callback = listener;
      isRead = read;
    }

    @Override public void run() {
      synchronized (LOCK) {
        super.run();
        DaoSession daoSession = DbManager.getInstance().getDaoSession();
        NoticeInfoDao noticeDao = daoSession.getNoticeInfoDao();
        NoticeInfo n = noticeDao.queryBuilder()
            .where(NoticeInfoDao.Properties.MessageType.eq(notice.getMessageType()))
            .build()
            .unique();
        // No row for this message type, so the incoming notice is inserted with its own unread
        // count.
        if (n == null) {
          noticeDao.insert(notice);
        } else {
          // An equal publish date also counts as newer here, so saving the same notice again still
          // updates the row.
          boolean newer = n.getPublishDate().compareTo(notice.getPublishDate()) <= 0;
          if (newer) {
            n.setPublishDate(notice.getPublishDate());
            n.setUid(notice.getUid());
            n.setSummary(notice.getSummary());
            n.setTitle(notice.getTitle());
            n.setIsHtml(notice.getIsHtml());
            // isRead gives 0. Otherwise the stored count drops by one and stops at zero, so 3
            // becomes 2 and 0 stays 0.
            int unreadCount = 0;
            if (!isRead) {
              unreadCount = n.getUnreadCount() - 1;
              if (unreadCount < 0) {
                unreadCount = 0;
              }
            }
            n.setUnreadCount(unreadCount);
            noticeDao.insertOrReplace(n);
          } else {
            // For an older notice only isRead matters: it clears the count, and otherwise the row
            // is left untouched.
            if (isRead) {
              n.setUnreadCount(0);
              noticeDao.insertOrReplace(n);
            }
          }
        }
        if (callback != null) {
          callback.onResult(null);
        }
      }
    }
  }

  private static class InsertNoticeTask extends CrashLogThread {

    private NoticeInfo notice;
    private ValueListener callback;

    public InsertNoticeTask(NoticeInfo noticeInfo, ValueListener<Void> listener) {
      notice = noticeInfo;
      callback = listener;
    }

    @Override public void run() {
      synchronized (LOCK) {
        super.run();
        DaoSession daoSession = DbManager.getInstance().getDaoSession();
        NoticeInfoDao noticeDao = daoSession.getNoticeInfoDao();
        NoticeInfo n = noticeDao.queryBuilder()
            .where(NoticeInfoDao.Properties.MessageType.eq(notice.getMessageType()))
            .build()
            .unique();
        if (n == null) {
          noticeDao.insert(notice);
        } else {
          // Strictly later only. An equal or earlier date leaves the row and its count unchanged,
          // so a repeated delivery is not counted twice.
          boolean newer = n.getPublishDate().compareTo(notice.getPublishDate()) < 0;
          if (newer) {
            n.setUid(notice.getUid());
            n.setPublishDate(notice.getPublishDate());
            n.setSummary(notice.getSummary());
            n.setType(notice.getType());
            n.setTitle(notice.getTitle());
            n.setIsHtml(notice.getIsHtml());
            // Each newer notice adds one unread, so 2 becomes 3. Unlike SaveNoticeTask, this path
            // also copies the type.
            n.setUnreadCount(n.getUnreadCount() + 1);
            noticeDao.insertOrReplace(n);
          }
        }
        callback.onResult(null);
      }
    }
  }
}
