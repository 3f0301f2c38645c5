/*
 * Shows one received notice passed in through the Intent and lets the user set, change or remove a
 * reminder alarm for it. onCreate binds the views, registers with EventBus and calls loadNotice.
 * loadNotice checks the notice against the logged-in account, marks it read, fills the header by
 * notice type and loads any saved alarm row. It then parses the body on an io thread and shows it
 * as HTML in the RichEditor or as plain text. The toolbar button opens either the time picker or
 * the reset/delete panel, depending on alarmDate; onConfirm persists through saveAlarm and
 * scheduleAlarm, and delete goes through cancelAlarm, all keeping notice, alarmInfo, alarmDate and
 * alarmIntent in step.
 */
package com.renvivex.easicare.ui.notice;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvivex.common.util.StringUtils;
import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.base.CareTitleBaseActivity;
import com.renvivex.easicare.message.ReceivedMessageBusiness;
import com.renvivex.easicare.dao.DaoSession;
import com.renvivex.easicare.dao.Friend;
import com.renvivex.easicare.dao.NoticeAlarmInfo;
import com.renvivex.easicare.dao.NoticeAlarmInfoDao;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.dao.Publisher;
import com.renvivex.easicare.dao.PublisherDao;
import com.renvivex.easicare.dao.ReceivedInfoBO;
import com.renvivex.easicare.dao.ReceivedInfoBODao;
import com.renvivex.easicare.database.DbManager;
import com.renvivex.easicare.event.NoticeEvent;
import com.renvivex.easicare.helper.DateUtils;
import com.renvivex.easicare.helper.FriendUtils;
import com.renvivex.easicare.helper.HtmlUtils;
import com.renvivex.easicare.helper.ImageDisplayUtils;
import com.renvivex.easicare.h.upload.AvatarColorUtil;
import com.renvivex.easicare.models.UploadImgModel;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.receivers.NotificationReceiver;
import com.renvivex.easicare.ui.contact.UserInfoDetailActivity;
import com.renvivex.easicare.widget.ImageDetailsActivity;
import com.renvivex.easicare.widget.WheelTimePicker;
import com.renvivex.easicare.widget.editor.RichEditor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jivesoftware.smack.util.Base64Encoder;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.safety.Cleaner;
import org.jsoup.safety.Whitelist;
import lib.common.util.log.Logger;

/**
 * Acts as its own click, time-picker and RichEditor image listener, so every callback lands on the
 * fields shared below.
 */
public class CareReceivedNoticeDetailActivity extends CareTitleBaseActivity
        implements View.OnClickListener, WheelTimePicker.OnTimeSelectListener, RichEditor.OnImageActionListener {

    private RelativeLayout userInfoLayout;
    private ImageView headImage;
    private TextView usernameView;
    private TextView dateView;
    private TextView contentView;
    private RichEditor contentEditor;
    private ScrollView contentScrollView;
    /**
     * Read once from the Intent in loadNotice; if the extra is missing it stays null, nothing is
     * loaded, and onViewsReady sets no toolbar text.
     */
    private ReceivedInfoBO notice;
    private Publisher publisher;
    /**
     * Publisher display name handed to the profile screen as the friend remark; a non-blank value
     * from a 107 event replaces it.
     */
    private String remark;
    // for alarm related
    private TextView resetButton;
    private TextView deleteButton;
    private View actionLayout;
    private View actionPanel;
    /**
     * Non-null means a reminder is set; it decides the toolbar text and whether the toolbar button
     * opens the action panel or the picker.
     */
    private Date alarmDate;
    private View deadlineLayout;
    private WheelTimePicker timePicker;
    private ReceivedMessageBusiness readMarker;
    /**
     * Saved alarm row for this notice, or null; null makes saveAlarm insert a new row instead of
     * updating one.
     */
    private NoticeAlarmInfo alarmInfo;
    /**
     * Kept after scheduling so cancelAlarm can cancel without looking the PendingIntent up again.
     */
    private PendingIntent alarmIntent;
    /**
     * Filled on the io thread by the body parser; its insertion order sets the order of images in
     * the preview.
     */
    private LinkedHashMap<String, UploadImgModel> imageMap;

    /**
     * Passes the notice under key "data", which loadNotice reads back with getSerializableExtra.
     */
    public static void open(Context context, ReceivedInfoBO model) {
        Intent intent = new Intent(context, CareReceivedNoticeDetailActivity.class);
        intent.putExtra("data", model);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_received_notice_detail);

        readMarker = new ReceivedMessageBusiness();

        // Views must be bound before loadNotice, which writes into them.
        initViews();

        // Registered here and unregistered in onDestroy, so onEventMainThread receives notice
        // events only while the screen exists.
        de.greenrobot.event.EventBus.getDefault().register(this);

        loadNotice();
    }

    @Override
    protected void onStart() {
        super.onStart();
        PassUser user = PassSession.getInstance().getLoginUser();
        // Only warns when no one is logged in; the screen stays open.
        if (user == null) {
            ToastUtils.showToast(this, R.string.login_no_login);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        headImage = (ImageView) findViewById(R.id.received_notice_head_imageView);
        usernameView = (TextView) findViewById(R.id.received_notice_username_textView);
        dateView = (TextView) findViewById(R.id.received_notice_date_textView);
        contentView = (TextView) findViewById(R.id.received_notice_content_textView);
        contentEditor = (RichEditor) findViewById(R.id.received_notice_content_webView);
        contentScrollView = (ScrollView) findViewById(R.id.received_notice_content_scrollView);
        userInfoLayout = (RelativeLayout) findViewById(R.id.received_notice_user_info_layout);

        showBackButton();

        deadlineLayout = findViewById(R.id.deadline_show_layout);
        timePicker = (WheelTimePicker) findViewById(R.id.pass_vote_deadline_picker);
        timePicker.setTitleTextEndResId(R.string.notice_detail_remind_me);

        resetButton = (TextView) findViewById(R.id.care_deadline_reset);
        deleteButton = (TextView) findViewById(R.id.care_deadline_delete);
        actionLayout = findViewById(R.id.care_deadline_action_layout);
        actionPanel = findViewById(R.id.care_deadline_action_panel);

        userInfoLayout.setOnClickListener(this);

        resetButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        timePicker.setListener(this);
        timePicker.setIsEnableBackward(false);

        // Every touch on the picker area is consumed, so it does not reach the views beneath it.
        deadlineLayout.setOnTouchListener(ConsumeTouchListener.getInstance());
        // Any touch on the layout around the action panel closes the panel.
        actionLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onActionPanelTouch(v, event);
            }
        });

        contentEditor.setOnUpdateHtmlFinishListener(this);
    }

    /**
     * Returns true for every touch, marking it as handled.
     */
    static boolean consumeTouch(final View v, final MotionEvent event) { return true; }

    final boolean onActionPanelTouch(final View v, final MotionEvent event) {
        toggleActionPanel(false);
        return true;
    }

    private void loadNotice() {
        // A missing extra leaves notice null, and the rest of loading is skipped.
        notice = (ReceivedInfoBO) getIntent().getSerializableExtra("data");
        if (notice != null) {
            // Any exception in the owner check, such as when getLoginUser returns null, is
            // swallowed and the notice still shows.
            try {
                final PassUser user = PassSession.getInstance().getLoginUser();
                // A notice with no alarmReceiverId skips the check; saveAlarm is what sets it to
                // the current user.
                if (notice.getAlarmReceiverId() != null) {
                    // check if this message belongs to the same account
                    if (!notice.getAlarmReceiverId().equals(user.getUid())) {
                        // user shouldn't see a message belongs to another account
                        finish();
                        return;
                    }
                }
            } catch (Exception e) {
                // ignored
            }

            if (notice.getUnread()) {
                // not been read, mark it as read
                readMarker.markRead(notice);
            }

            // Types 1, 2 and 9 look up the publisher and make the header open its profile; 0 shows
            // the school header and 11 the system header, neither clickable; any other type sets
            // no title or header.
            if (1 == notice.getType().intValue()) {
                setTitle(R.string.notice_detail_title);
                userInfoLayout.setClickable(true);
                loadPublisher();
            } else if (notice.getType().intValue() == 0) {
                setTitle(R.string.notice_detail_title);
                userInfoLayout.setClickable(false);
                showSchoolHeader();
            } else if (2 == notice.getType().intValue()) {
                setTitle(R.string.notice_teacher_homework_detail);
                userInfoLayout.setClickable(true);
                loadPublisher();
            } else if (9 == notice.getType().intValue()) {
                setTitle(R.string.main_msg_praise);
                userInfoLayout.setClickable(true);
                loadPublisher();
            } else if (11 == notice.getType().intValue()) {
                setTitle(R.string.main_msg_system_notice);
                userInfoLayout.setClickable(false);
                showSystemNotice();
            }

            // postAt is taken as epoch milliseconds.
            dateView.setText(DateUtils.formatChatTime(new Date(notice.getPostAt())));

            // loadAlarmInfo also calls onViewsReady, so the toolbar text reflects any saved
            // reminder.
            loadAlarmInfo();

            // Both body views stay hidden until the parse task picks one; if parsing throws,
            // ErrorLogAction only logs and both stay hidden.
            contentScrollView.setVisibility(View.GONE);
            contentEditor.setVisibility(View.GONE);
            final ReceivedInfoBO bo = notice;
            // Parsing runs off the main thread; the subscription is added to resourceHolder from
            // the base class.
            resourceHolder.add(rx.Observable.just(bo)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.schedulers.Schedulers.io())
                    .subscribe(this.<ReceivedInfoBO>rxParseBodyTask(), ErrorLogAction.getInstance())
            );

            // publisher is already set at this point, because loadPublisher runs synchronously for
            // types 1, 2 and 9.
            if (publisher != null) {
                remark = FriendUtils.getDisplayNameByUid(publisher.getUid());
            }
        }
    }

    /**
     * Parses the body on the io thread and hands display back with runOnUiThread, since views may
     * only be touched on the UI thread.
     */
    private rx.functions.Action1 rxParseBodyTask() {
        return new rx.functions.Action1<ReceivedInfoBO>() {
            @Override
            public void call(final ReceivedInfoBO bo) {
                // A null isHtml counts as plain text.
                if (bo.getIsHtml() != null && bo.getIsHtml()) {
                    final String rawHtml = Base64Encoder.getInstance()
                            .decode(bo.getBody());
                    // relaxed() is widened to keep id, class and style on every element; keeping
                    // id matters because image elements are found by id below.
                    final Whitelist whitelist = Whitelist.relaxed()
                            .addAttributes(":all", "id", "class", "style");
                    final Document document = new Cleaner(whitelist).clean(Jsoup.parse(rawHtml));
                    imageMap = HtmlUtils.extractUploadImages(document);
                    // update the image onclick attributes, in order the web view can call this activity
                    // to make a preview for the image url
                    for (Map.Entry<String, UploadImgModel> entry : imageMap.entrySet()) {
                        final UploadImgModel img = entry.getValue();
                        // The onclick passes this.id, the same value stored as the image's
                        // mLocalUid; images with no element of that id get no onclick.
                        final Element element = document.getElementById(img.mLocalUid);
                        if (element != null) {
                            element.attr("onclick", "window.care.previewPic(this.id)");
                        }
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadHtml(document.toString());
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showPlainBody(bo);
                        }
                    });
                }
            }
        };
    }

    private void loadHtml(String html) {
        contentScrollView.setVisibility(View.GONE);
        contentEditor.setVisibility(View.VISIBLE);
        // The encoding is set both on the settings and in the load call; the base URL is empty.
        contentEditor.getSettings().setDefaultTextEncodingName("UTF-8");
        contentEditor.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
    }

    private void showPlainBody(ReceivedInfoBO bo) {
        contentEditor.setVisibility(View.GONE);
        contentScrollView.setVisibility(View.VISIBLE);
        contentView.setText(bo.getBody());
    }

    static void logParseError(final Throwable throwable) {
        Logger.error("CareReceivedNoticeDetailActivity", "pare html got error");
    }

    /**
     * Reads the publisher row by notice.getPublisherId(); unique() gives null when no row matches,
     * leaving name and avatar untouched.
     */
    private void loadPublisher() {
        publisher = DbManager.getInstance().getDaoSession()
                .getPublisherDao().queryBuilder()
                .where(PublisherDao.Properties.Id.eq(notice.getPublisherId()))
                .unique();
        if (publisher != null) {
            // A name from FriendUtils wins, and a blank one falls back to the nickname.
            String displayName = FriendUtils.getDisplayNameOrEmpty(publisher.getUid());
            if (StringUtils.isBlank(displayName)) {
                displayName = publisher.getNickName();
            }
            usernameView.setText(displayName);

            final String nickname = publisher.getNickName();
            // The letter drawable from the nickname shows while loading, for an empty photo URL
            // and on failure; 8 is the corner radius passed to RoundedBitmapDisplayer.
            final Drawable drawable = AvatarColorUtil.generateLetterDrawable(nickname);
            final com.nostra13.universalimageloader.core.DisplayImageOptions options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                    .showImageOnLoading(drawable)
                    .showImageForEmptyUri(drawable)
                    .showImageOnFail(drawable)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(8))
                    .considerExifParams(true)
                    .build();
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(publisher.getPhotoUrl(), headImage, options);

        }
    }

    private void showSchoolHeader() {
        // The name view is capped at 60% of screen width, e.g. a 1080 px wide screen gives 648 px.
        final int screenWidth = this.getResources().getDisplayMetrics().widthPixels;

        usernameView.setText(R.string.notice_item_head_school);
        usernameView.setWidth((int) (screenWidth * 0.6f));

        // The school label's letter drawable stands in while loading, for an empty URI or on
        // failure.
        final Drawable drawable = AvatarColorUtil.generateLetterDrawable(getString(R.string.notice_item_head_school));
        final com.nostra13.universalimageloader.core.DisplayImageOptions options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .showImageOnLoading(drawable)
                .showImageForEmptyUri(drawable)
                .showImageOnFail(drawable)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(8))
                .considerExifParams(true)
                .build();
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage("drawable://2130838666", headImage, options);
    }

    private void showSystemNotice() {
        usernameView.setText(R.string.care_system_notice_title);
        ImageDisplayUtils.displayResource(R.drawable.ic_notification_large, headImage);
    }

    private void loadAlarmInfo() {
        // Looks up the alarm row by the notice's uid; null means no reminder was saved.
        alarmInfo = DbManager.getInstance().getDaoSession().getNoticeAlarmInfoDao().queryBuilder()
                .where(NoticeAlarmInfoDao.Properties.NoticeId.eq(notice.getUid())).unique();
        if (alarmInfo != null) {
            alarmDate = alarmInfo.getAlarmDate();
        }
        onViewsReady();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.received_notice_user_info_layout:
                openPublisherProfile();
                break;
            // Reset closes the panel and opens the picker preset to the current alarmDate.
            case R.id.care_deadline_reset: {
                toggleActionPanel(false);
                toggleDeadlinePicker(true);
                break;
            }
            // alarmDate is cleared and the toolbar text refreshed before cancelAlarm removes the
            // scheduled alarm and the stored row.
            case R.id.care_deadline_delete: {
                alarmDate = null;
                onViewsReady();
                toggleActionPanel(false);
                cancelAlarm();
                break;
            }
        }
    }

    /**
     * Only type 107 is handled: a non-blank content replaces remark, and the publisher is reloaded
     * to refresh name and avatar.
     */
    public void onEventMainThread(NoticeEvent noticeEvent) {
        switch (noticeEvent.type) {
            case 107:
                final String remark = noticeEvent.content;
                if (!com.renvivex.common.util.StringUtils.isBlank(remark)) {
                    this.remark = remark;
                }
                loadPublisher();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a Friend from the publisher fields plus remark; with no publisher nothing opens.
     */
    private void openPublisherProfile() {
        final Intent intent = new Intent(this, UserInfoDetailActivity.class);
        if (publisher != null) {
            final Friend friend = new Friend();
            friend.setNickName(publisher.getNickName());
            friend.setUid(publisher.getUid());
            friend.setPhotoUrl(publisher.getPhotoUrl());
            friend.setPhoneNum(publisher.getPhoneNum());
            friend.setStudents(publisher.getStudents());
            friend.setSubjects(publisher.getSubjectName());
            friend.setUserType(publisher.getUserType());
            friend.setRemark(remark);
            intent.putExtra("friend", friend);
            startActivity(intent);
        }
    }

    /**
     * Only types 1 and 0 get toolbar text: notice_detail_set_reminder while alarmDate is null,
     * notice_detail_reminder_set_done otherwise.
     */
    @Override
    protected void onViewsReady() {
      if (notice != null) {
          if (1 == notice.getType().intValue() || notice.getType().intValue() == 0) {
            setRightText(R.string.notice_detail_set_reminder);
            if (alarmDate == null) {
                setRightText(R.string.notice_detail_set_reminder);
            } else {
                setRightText(R.string.notice_detail_reminder_set_done);
            }
          }
      }
    }

    /**
     * With a reminder set the button opens the reset/delete panel, and without one it opens the
     * picker; nothing happens while the picker is showing.
     */
    @Override
    protected void onToolbarRightClick() {
        hideKeyboard();
        if (alarmDate != null) {
            if (!deadlineLayout.isShown()) {
                toggleActionPanel(true);
            }
        } else {
            if (!deadlineLayout.isShown()) {
                toggleDeadlinePicker(true);
            }
        }
    }

    private void toggleActionPanel(boolean isOpen) {
        if (isOpen) {
            final Animation bottomToTopAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_to_up);
            actionLayout.setVisibility(View.VISIBLE);
            actionPanel.startAnimation(bottomToTopAnim);
        } else {
            final Animation topToBottomAnim = AnimationUtils.loadAnimation(this, R.anim.slide_up_to_bottom);
            actionPanel.startAnimation(topToBottomAnim);
            actionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * With no alarm the picker is reset to now; with one it is moved to alarmDate after the show
     * text and animation start.
     */
    private void toggleDeadlinePicker(boolean isOpen) {
        if (isOpen) {
            final Animation bottomToTopAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_to_up);
            deadlineLayout.setVisibility(View.VISIBLE);
            if (alarmDate == null) {
                timePicker.resetToNow();
            }
            timePicker.updateShowText();
            timePicker.startAnimation(bottomToTopAnim);
            if (alarmDate != null) {
                final Calendar calendar = Calendar.getInstance();
                calendar.setTime(alarmDate);
                timePicker.setCalendar(calendar);
            }
        } else {
            final Animation topToBottomAnim = AnimationUtils.loadAnimation(this, R.anim.slide_up_to_bottom);
            timePicker.startAnimation(topToBottomAnim);
            deadlineLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfirm(Date date) {
        if (date != null) {
            alarmDate = date;
            toggleDeadlinePicker(false);

            saveAlarm(date);

            onViewsReady();
        }
    }

    @Override
    public void onCancel() {
        toggleDeadlinePicker(false);
    }

    /**
     * Back closes the action panel first, then the picker, and only then leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (actionLayout.isShown()) {
            toggleActionPanel(false);
        } else if (deadlineLayout.isShown()) {
            toggleDeadlinePicker(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Writes the reminder, then schedules it: a null alarmInfo leads to inserting a new row and
     * updating the notice row to point at the new alarm id, otherwise the existing row is updated.
     */
    private void saveAlarm(Date date) {
        synchronized (new Object()) {
            boolean needUpdate = true;
            if (alarmInfo == null) {
                alarmInfo = new NoticeAlarmInfo();
                needUpdate = false;
            }
            final PassUser user = PassSession.getInstance().getLoginUser();
            // Records the owner so loadNotice can turn this notice away under another account.
            if (user != null) {
                notice.setAlarmReceiverId(user.getUid());
            }
            alarmInfo.setAlarmEnabled(true);
            alarmInfo.setAlarmDate(date);
            // 如果是html，则使用title
            if (notice.getIsHtml() != null && notice.getIsHtml()) {
                if (StringUtils.isBlank(notice.getTitle())) {
                    alarmInfo.setAlarmContent(getString(R.string.care_notice_default_title));

                } else {
                    alarmInfo.setAlarmContent(notice.getTitle());
                }
            } else {
                // Plain notices use the body text as the alarm content.
                alarmInfo.setAlarmContent(notice.getBody());
            }
            notice.setNoticeAlarmInfo(alarmInfo);
            notice.setHasAlarm(true);
            alarmInfo.setNoticeId(notice.getUid());
            final NoticeAlarmInfoDao alarmDao = DbManager.getInstance().getDaoSession().getNoticeAlarmInfoDao();
            if (needUpdate) {
                alarmDao.update(alarmInfo);
            } else {
                alarmDao.insert(alarmInfo);
                notice.setNoticeAlarmInfo(alarmInfo);
                notice.setAlarmId(alarmInfo.getId());
                DbManager.getInstance().getDaoSession().getReceivedInfoBODao().update(notice);
            }
            // scheduleAlarm uses alarmInfo.getId() as the request code, so the row must be written
            // before this call.
            scheduleAlarm();

            ToastUtils.showToast(this, R.string.pass_notice_set_reminder_success);
        }
    }

    /**
     * Records an analytics event, then sets a one-shot RTC_WAKEUP alarm at the alarm time that
     * broadcasts to NotificationReceiver.
     */
    private void scheduleAlarm() {
        com.umeng.analytics.MobclickAgent.onEvent(this, "EV_NOTICE_SET_ALARM");
        final AlarmManager alarmMgr = getAlarmManager();
        final PassUser user = PassSession.getInstance().getLoginUser();

        if (alarmMgr != null && user != null) {
            final Intent intent = new Intent(this, NotificationReceiver.class);
            final Bundle alarmInfoBundle = new Bundle();
            // The extras carry the alarm time in milliseconds as a string, the notice uid and the
            // user uid.
            alarmInfoBundle.putString("postedAt", Long.toString(alarmInfo.getAlarmDate().getTime()));
            alarmInfoBundle.putString("id", notice.getUid());
            alarmInfoBundle.putString("userId", user.getUid());
            intent.putExtras(alarmInfoBundle);
            // The alarm row id is the request code, so each notice has its own PendingIntent and
            // set replaces only this notice's earlier alarm.
            alarmIntent = PendingIntent.getBroadcast(this, alarmInfo.getId().intValue(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            alarmMgr.set(AlarmManager.RTC_WAKEUP, alarmInfo.getAlarmDate().getTime(), alarmIntent);
        } else {
            ToastUtils.showToast(this, "set notification failed");
        }
    }

    private void cancelAlarm() {
        // A reminder set on an earlier screen is found again by its request code.
        if (alarmIntent == null && alarmInfo != null) {
            // FLAG_NO_CREATE returns null when no matching PendingIntent exists; extras take no
            // part in matching, so an Intent without them finds the scheduled one.
            alarmIntent = PendingIntent.getBroadcast(this, alarmInfo.getId().intValue(), new Intent(this, NotificationReceiver.class), PendingIntent.FLAG_NO_CREATE);
        }
        if (alarmIntent != null) {
            AlarmManager alarmMgr = getAlarmManager();
            if (alarmMgr != null) {
                // Cancels both the pending alarm and the PendingIntent itself.
                alarmMgr.cancel(alarmIntent);
                alarmIntent.cancel();
            }
        }

        final DaoSession session = DbManager.getInstance().getDaoSession();
        if (alarmInfo != null) {
            session.getNoticeAlarmInfoDao().delete(alarmInfo);
        }
        final ReceivedInfoBODao dao = session.getReceivedInfoBODao();
        // The notice flags are cleared and saved even when no alarm row existed.
        notice.setHasAlarm(false);
        notice.setNoticeAlarmInfo(null);
        dao.update(notice);

        // Null makes the next saveAlarm insert a fresh row.
        alarmInfo = null;
    }

    /**
     * Returns null on failure; both callers check for it before use.
     */
    private AlarmManager getAlarmManager() {
        AlarmManager alarmMgr = null;
        try {
            alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        } catch (Exception e) {
            Logger.error("CareReceivedNoticeDetailActivity", "getAlarmManager error");
        }
        return alarmMgr;
    }

    @Override
    public void onUpdateHtmlFinish() {
    }

    @Override
    public void onPreviewPic(final String localUid) {
        if (imageMap != null && imageMap.size() > 0) {
            final ArrayList<String> images = new ArrayList<String>();
            int selectedIndex = 0;
            int index = 0;
            for (Map.Entry<String, UploadImgModel> entry : imageMap.entrySet()) {
                images.add(entry.getValue().mRemoteFilePath);
                if (entry.getValue().mLocalUid.equals(localUid)) {
                    selectedIndex = index;
                } else {
                    index++;
                }
            }
            ImageDetailsActivity.start(this, images, selectedIndex, true);
        }
    }
}
