/*
 * Shows one notice, homework or praise item sent by the teacher. start passes the item in the
 * intent. onCreate adds the layout and looks up the views, then showDetail fills in the header
 * from the logged-in user, the title for the item's type, the read statistics and the date. It
 * then hands the item to DetailLoadAction on an io thread. parseHtml chooses between a web view
 * for an HTML body, with its images made tappable, and plain text, and posts the result to the UI
 * thread. Image taps in the web view come back through onPreviewPic, which relies on the
 * uploadImages map built during parsing.
 */
package com.renvivex.easicare.ui.me.teacher;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.base.CareTitleBaseActivity;
import com.renvivex.easicare.dao.NoticeOrHomeworkBO;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.helper.DateUtils;
import com.renvivex.easicare.helper.HtmlUtils;
import com.renvivex.easicare.h.upload.AvatarColorUtil;
import com.renvivex.easicare.models.UploadImgModel;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.widget.ImageDetailsActivity;
import com.renvivex.easicare.widget.editor.RichEditor;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jivesoftware.smack.util.Base64Encoder;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import lib.common.util.log.Logger;

public class TeacherNoticeOrHomeworkDetailActivity extends CareTitleBaseActivity implements RichEditor.OnImageActionListener {

    private LinearLayout statisticLayout;
    private ImageView headImageView;
    private TextView dateTextView;
    private TextView notDoneTextView;
    private TextView totalTextView;
    private TextView contentTextView;
    private ScrollView contentScrollView;
    private RichEditor contentWebView;
    private TextView usernameTextView;
    /**
     * Null until parseHtml handles an HTML body. Being a LinkedHashMap it keeps the order images
     * were extracted in, and onPreviewPic depends on that order for gallery positions.
     */
    private LinkedHashMap<String, UploadImgModel> uploadImages;

    /**
     * The item travels as a Serializable extra under "key_data"; showDetail reads it back
     * with the same key.
     */
    public static void start(Context context, NoticeOrHomeworkBO bo) {
        Intent intent = new Intent(context, TeacherNoticeOrHomeworkDetailActivity.class);
        intent.putExtra("key_data", bo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be added before initViews and showDetail, which look up views
        // and fill them.
        addContentView(R.layout.activity_teacher_notice_homework_detail);
        initViews();
        showDetail();

    }

    private void initViews() {
        headImageView = (ImageView) findViewById(R.id.received_notice_head_imageView);
        usernameTextView = (TextView) findViewById(R.id.received_notice_username_textView);
        dateTextView = (TextView) findViewById(R.id.received_notice_date_textView);
        contentTextView = (TextView) findViewById(R.id.received_notice_content_textView);
        statisticLayout = (LinearLayout) findViewById(R.id.received_notice_statistic_layout);
        totalTextView = (TextView) findViewById(R.id.received_notice_total_textView);
        notDoneTextView = (TextView) findViewById(R.id.received_notice_not_done_textView);
        contentScrollView = (ScrollView) findViewById(R.id.received_notice_content_scrollView);
        contentWebView = (RichEditor) findViewById(R.id.received_notice_content_webView);
        showBackButton();
        contentWebView.setOnUpdateHtmlFinishListener(this);

    }


    private void showDetail() {
        // The header shows the logged-in user from the session, not a poster recorded in the item.
        loadUserInfo();
        final NoticeOrHomeworkBO bo = (NoticeOrHomeworkBO) getIntent().getSerializableExtra("key_data");
        if (bo != null) {
            // Types 1, 2 and 9 each pick a title string; any other type leaves the title
            // unchanged.
            if (1 == bo.getType()) {
                setTitle(R.string.notice_detail_title);
            } else if (2 == bo.getType()) {
                setTitle(R.string.notice_teacher_homework_detail);
            } else if (9 == bo.getType()) {
                setTitle(R.string.care_main_add_praise);
            }
            statisticLayout.setVisibility(View.VISIBLE);
            // With zero unread, the statistics area shows the all-read badge and stops taking
            // clicks. Otherwise it shows the unread count, and a click goes to
            // NoticeDetailClickListener for this item.
            if (0 == bo.getUnreadCount()) {
                notDoneTextView.setBackgroundResource(R.drawable.ic_teacher_done);
                notDoneTextView.setText(R.string.me_teacher_all_read);
                statisticLayout.setClickable(false);
            } else {
                notDoneTextView.setBackgroundResource(R.drawable.ic_teacher_not_done);
                String notReadText = getString(R.string.me_teacher_notice_not_read, bo.getUnreadCount());
                notDoneTextView.setText(notReadText);
                statisticLayout.setClickable(true);
                statisticLayout.setOnClickListener(NoticeDetailClickListener.create(this, bo));
            }
            String totalText = getString(R.string.me_teacher_notice_total_num, bo.getTotal());
            totalTextView.setText(totalText);

            // postedAt is used as epoch milliseconds for the Date.
            dateTextView.setText(DateUtils.formatChatTime(new Date(bo.getPostedAt())));

            // subscribeOn and observeOn are both io, so DetailLoadAction runs off the main thread.
            // Any view change it causes must be posted to the UI thread, as parseHtml does.
            resourceHolder.add(rx.Observable.just(bo)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.schedulers.Schedulers.io())
                    .subscribe(DetailLoadAction.create(this), DetailErrorAction.getInstance()));
        }
    }

    void onStatisticsClick(NoticeOrHomeworkBO bo, View v) {
        NoticeOrVoteReceiversActivity.openNoticeReceivers(this, bo.getId());
    }

    /**************************************************** 显示详情内容 ****************************************************/
    void parseHtml(NoticeOrHomeworkBO bo) {
        // getIsHtml is a Boolean that can be null; null and false both take the plain-text branch.
        if (bo.getIsHtml() != null && bo.getIsHtml()) {
            //通知内容支持图文模式,使用jsoup解析HTML片段
            String b64 = Base64Encoder.getInstance().decode(bo.getBody());
            Document document = Jsoup.parse(b64);
            //从document中取出图片信息
            uploadImages = HtmlUtils.extractUploadImages(document);
            // Each extracted image gets an onclick that calls window.care.previewPic with its
            // local uid, which the web view reports back to onPreviewPic. The document must hold
            // an element whose id equals each mLocalUid, because attr is called on the result of
            // getElementById.
            for (Map.Entry<String, UploadImgModel> imgmMap : uploadImages.entrySet()) {
                UploadImgModel model = imgmMap.getValue();
                Element element = document.getElementById(model.mLocalUid);
                element.attr("onclick", "window.care.previewPic('" + model.mLocalUid + "')");
            }
            runOnUiThread(ShowDetailTextTask.create(this, document.toString()));
        } else {
            runOnUiThread(MarkNoticeReadTask.create(this, bo));
        }
    }


    /**
     * Swaps the scroll view out for the web view. The HTML is loaded as UTF-8 text with an empty
     * base URL.
     */
    void loadHtml(String content) {
        contentScrollView.setVisibility(View.GONE);
        contentWebView.setVisibility(View.VISIBLE);
        WebSettings webSettings = contentWebView.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        contentWebView.loadDataWithBaseURL("", content, "text/html", "UTF-8", "");
    }

    /**
     * The reverse of loadHtml: the web view is hidden and the raw body is set as plain text.
     */
    void showText(NoticeOrHomeworkBO bo) {
        contentWebView.setVisibility(View.GONE);
        contentScrollView.setVisibility(View.VISIBLE);
        contentTextView.setText(bo.getBody());
    }

    /**
     * The throwable is not used; only a fixed message under a fixed tag is logged.
     */
    static void logParseError(Throwable throwable) {
        Logger.error("CareTitleBaseActivity", "pare html got error");
    }


    /**
     * Intentionally empty. This activity is registered for RichEditor callbacks in initViews
     * mainly to receive onPreviewPic.
     */
    @Override
    public void onUpdateHtmlFinish() {
    }

    /**
     * Every image's remote path is collected in map order, and the clicked uid's index becomes the
     * starting position. countNum grows only on non-matching entries. For example, with entries A,
     * B, C and B clicked: A gives countNum 1, B sets currentPosition 1, and C raises countNum to
     * 2, so the gallery opens at index 1. An unknown uid leaves the position at 0.
     */
    @Override
    public void onPreviewPic(String clickImgLocalUid) {
        if (uploadImages != null && uploadImages.size() > 0) {
            ArrayList<String> serverPaths = new ArrayList<>();
            int currentPosition = 0;
            int countNum = 0;
            for (Map.Entry<String, UploadImgModel> imgmMap : uploadImages.entrySet()) {
                //添加服务器原图路径
                serverPaths.add(imgmMap.getValue().mRemoteFilePath);
                if (imgmMap.getValue().mLocalUid.equals(clickImgLocalUid)) {
                    currentPosition = countNum;
                } else {
                    countNum++;
                }
            }
            ImageDetailsActivity.start(this, serverPaths, currentPosition, true);
        }
    }
    /**************************************************** 显示详情内容 ****************************************************/

    /**************************************************** 从session加载用户信息 ****************************************************/
    private void loadUserInfo() {
        // With no logged-in user the name and photo views are left unset.
        PassUser user = PassSession.getInstance().getLoginUser();
        if (user != null) {
            usernameTextView.setText(user.getNickName());
            //设置name宽度为最大宽度的40%
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // The name view is fixed at 40% of the screen width; for example, 1080 px wide gives
            // (int)(1080 * 0.4) = 432 px.
            float rate = (float) 0.4;
            int max = (int) (dm.widthPixels * rate);
            usernameTextView.setWidth(max);

            //加载头像
            Drawable defaultPhoto = AvatarColorUtil.generateLetterDrawable(user.getNickName());
            com.nostra13.universalimageloader.core.DisplayImageOptions photoOption = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                    .showImageOnLoading(defaultPhoto).showImageForEmptyUri(defaultPhoto).showImageOnFail(defaultPhoto)
                    .cacheInMemory(true).cacheOnDisk(true)
                    .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(8))
                    .considerExifParams(true).build();
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(user.getPhotoUri(), headImageView, photoOption);
        }
    }
    /**************************************************** 从session加载用户信息 ****************************************************/

}
