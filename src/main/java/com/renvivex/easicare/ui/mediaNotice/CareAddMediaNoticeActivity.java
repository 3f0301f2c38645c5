/*
 * Composes a rich-text message of type 1, 2 or 9 with up to three images, picks its receivers and
 * sends it, keeping one unsent draft per type in the database. onCreate reads the type, restores
 * the unposted draft and loads its serialized editor content off the main thread. Sending
 * validates the content, uploads images one at a time on an io thread that blocks on a shared
 * lock, swaps local image paths for remote ones in the HTML, saves the draft and hands the notice
 * to a NoticeSender whose callback closes the screen. The sending flag blocks a second send until
 * an error path clears it, and onDestroy saves the draft unless it was posted.
 */
package com.renvivex.easicare.ui.mediaNotice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renvivex.common.util.StringUtils;
import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.base.CareTitleBaseActivity;
import com.renvivex.easicare.dao.DraftNoticeBO;
import com.renvivex.easicare.dao.DraftNoticeBODao;
import com.renvivex.easicare.dao.Notice;
import com.renvivex.easicare.database.DbManager;
import com.renvivex.easicare.helper.PassUtils;
import com.renvivex.easicare.h.upload.ImageUploader;
import com.renvivex.easicare.message.NoticeSender;
import com.renvivex.easicare.models.RichEditModel;
import com.renvivex.easicare.models.SerializableMap;
import com.renvivex.easicare.models.UploadImgModel;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.ReceiverListActivity;
import com.renvivex.easicare.widget.ImageDetailsActivity;
import com.renvivex.easicare.widget.RichEditView;
import com.renvivex.easicare.widget.editor.RichEditor;
import com.renvivex.easicare.widget.editor.RichEditorLayout;
import com.renvivex.easicare.widget.picture.SelectPictureActivity;

import de.greenrobot.dao.query.QueryBuilder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import lib.common.util.log.Logger;

public class CareAddMediaNoticeActivity extends CareTitleBaseActivity
        implements View.OnClickListener, RichEditor.OnImageActionListener,
        RichEditorLayout.OnHeightMeasuredListener {

    private static final String CLASS_NAME = "CareNoticeAddActivity";
    private TextView receiverView;
    RichEditView editView;
    private RichEditorLayout editorLayout;
    private ImageButton insertPicButton;
    private ImageButton keyboardButton;

    /**
     * Monitor shared by subscribeImgs, which waits on it after starting each upload, and the
     * upload callback that wakes it; the worker holds it only while checking uploadFailed and
     * starting one upload.
     */
    final Object lock = new Object();
    /**
     * Cap on images in the editor; openPicturePicker asks the picker only for the remainder.
     */
    private final int maxImageCount = 3;
    /**
     * Used when the intent has no type extra; setupViews rejects it, so the screen cannot open
     * without a type.
     */
    private final int defaultMessageType = -1;
    /**
     * Only 1, 2 and 9 pass setupViews; the value selects titles, toasts, analytics events and the
     * draft row's type.
     */
    int messageType;
    /**
     * Maps the key the editor uses for each image, the url passed to onPreviewPic, to its upload
     * state; refreshed from editView.getImgSet before picking, before sending and after the draft
     * loads.
     */
    private HashMap<String, UploadImgModel> imageMap;
    /**
     * Flattened receiver ids, joined with commas for the notice and the draft; an empty list
     * blocks sending.
     */
    private List<String> receiverIds = new ArrayList<String>();
    /**
     * Set by onImageUploadFailed and read inside the lock before each further upload.
     */
    private boolean uploadFailed;
    private NoticeSender noticeSender;
    /**
     * Rebuilt on each send attempt; finishSend reads its body for the result intent.
     */
    Notice notice;
    /**
     * Comma-separated display names as returned by the receiver list screen.
     */
    private String receiverNames;
    /**
     * Selection from the receiver list; handed back to it so the previous choice is shown, and
     * stored in the draft as JSON.
     */
    private SerializableMap receiverMap;
    /**
     * Unposted draft restored from the database, or created on first save or send; shared with the
     * draft loader and the send callback.
     */
    DraftNoticeBO draft;
    /**
     * Baseline for the elapsed send time that SendResultCallback reports.
     */
    long sendStartTime;
    private long sendFinishTime;
    /**
     * True from the start of uploading until an error path clears it; guards onToolbarRightClick
     * against a second send.
     */
    boolean sending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        animateSlideUp();
        addContentView(R.layout.care_add_media_notice);
        {
            Intent intent = getIntent();
            if (intent != null) {
                messageType = intent.getIntExtra("type",
                        defaultMessageType);
            }
        }
        // Order matters: restoreDraft queries by messageType, bindDraft fills views found by
        // findViews, and initSender creates the empty imageMap that the asynchronous draft load
        // later replaces.
        findViews();
        restoreDraft();
        setupViews();
        initSender();
        bindDraft();
    }

    private void initSender() {
        imageMap = new HashMap<String, UploadImgModel>();
        noticeSender = new NoticeSender();
        noticeSender.setListener(new SendResultCallback(this));
    }

    private void findViews() {
        receiverView = (TextView) findViewById(R.id.care_notice_receiver);
        editView = (RichEditView) findViewById(R.id.notice_content_editView);
        editorLayout = (RichEditorLayout) findViewById(R.id.care_notice_rich_editor_parent_layout);
        insertPicButton = (ImageButton) findViewById(R.id.care_webView_insert_pic);
        keyboardButton = (ImageButton) findViewById(R.id.care_notice_keyboard_img_btn);
    }

    private void showSendFailedToast() {
        switch (messageType) {
        case 1: {
            ToastUtils.showToast(this, R.string.pass_add_notice_failed);
        }
            break;
        case 2: {
            ToastUtils.showToast(this,
                    R.string.notice_teacher_homework_send_failed);
        }
            break;
        case 9: {
            ToastUtils.showToast(this,
                    R.string.notice_teacher_praise_send_failed);
        }
            break;
        }
    }

    private void setupViews() {
        switch (messageType) {
        case 1: {
            setTitle(R.string.notice_add_notice_title);
        }
            break;
        case 2: {
            setTitle(R.string.care_main_add_homework);
        }
            break;
        case 9: {
            setTitle(R.string.care_main_add_praise);
        }
            break;
        default:
            throw new IllegalArgumentException(
                    "Should set a valid message type");
        }
        showBackText(R.string.cancel);
        setRightText(R.string.button_send);
        editView.setMsgType(messageType);
        // Starts the editor empty; draft content, if any, arrives later through onImagesLoaded.
        editView.setDataList(null);
        insertPicButton.setOnClickListener(this);
        keyboardButton.setOnClickListener(this);
        // Tapping the editor area focuses the current edit child and raises the keyboard.
        editView.setOnClickListener(EditFocusClickListener.create(this));
    }

    /**
     * Called by EditFocusClickListener on each tap of the edit view.
     */
    void onRightLayoutClick(View view) {
        focusEditView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void bindDraft() {
        if (draft != null) {
            receiverNames = draft.getRecNames();
            if (!StringUtils.isBlank(receiverNames)) {
                receiverView.setText(formatReceiverNames(receiverNames));
            }
            if (!StringUtils.isBlank(draft.getReceivers())) {
                // Receivers are stored as one comma-joined string, so "a,b" restores the ids a and
                // b.
                String[] ids = draft.getReceivers().split(",");
                if (ids.length > 0) {
                    for (int i = 0; i < ids.length; i++) {
                        this.receiverIds.add(ids[i]);
                    }
                }
            }

            try {
                if (!StringUtils.isBlank(draft.getRawRecMap())) {
                    this.receiverMap = SerializableMap.buildInstance(draft
                            .getRawRecMap());
                }
            } catch (Exception e) {
                // An unparsable receiver map clears every restored receiver so ids, names and map
                // stay consistent.
                this.receiverIds.clear();
                receiverNames = "";
                this.receiverView.setText(receiverNames);
                receiverMap = null;
            }

            // The draft body holds the path of a file of serialized editor models; it is read on
            // an io thread and delivered on the main thread, where DataListAction or
            // LoadErrorAction dismisses this dialog.
            if (!StringUtils.isBlank(draft.getBody())) {
                showDialogFragment(R.string.loading_data);
                resourceHolder.add(rx.Observable
                        .create(new DraftLoadOnSubscribe(this))
                        .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(DataListAction.create(this), LoadErrorAction.create(this)));
            }
        }
    }

    void onLoadFailed(Throwable e) {
        dismissDialogFragment();
    }

    void onImagesLoaded(List<RichEditModel> list) {
        // Reloads imageMap from the editor so images restored from the draft are uploaded and
        // substituted on send.
        editView.setDataList(list);
        imageMap = editView.getImgSet();
        dismissDialogFragment();
    }

    // Returns null when the file cannot be read
    public List<RichEditModel> readModelsFromFile(String path) {
        List<RichEditModel> dataList = null;
        ObjectInputStream is = null;
        try {
            is = new ObjectInputStream(new FileInputStream(path));
            @SuppressWarnings("unchecked")
            ArrayList<RichEditModel> model = (ArrayList<RichEditModel>) is
                    .readObject();
            dataList = model;
            is.close();
            // A file holding a serialized null yields an empty list rather than null.
            if (dataList == null) {
                dataList = new ArrayList<RichEditModel>();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return dataList;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.care_webView_insert_pic: {
            openPicturePicker();
        }
            break;
        case R.id.care_notice_keyboard_img_btn: {
            toggleKeyboard();
        }
            break;
        default: {

        }
        }
    }

    public void openPicturePicker() {
        imageMap = editView.getImgSet();
        // With two images already in the editor the picker may return one more; request code 26 is
        // handled in onActivityResult, which inserts the chosen paths.
        int imgNum = maxImageCount - imageMap.size();
        Intent intent = new Intent(this, SelectPictureActivity.class);
        intent.putExtra("intent_max_num", imgNum);
        intent.putExtra("limited_max_num", maxImageCount);
        intent.putExtra("confirm_if_only_one", true);
        startActivityForResult(intent, 26);
    }

    @Override
    public void onHeightMeasured(int height) {
        if (editView.getHeight() < height) {
        }
    }

    @Override
    public void onUpdateHtmlFinish() {
        Logger.error(CLASS_NAME, editView.toHtml(imageMap));
    }

    @Override
    public void onPreviewPic(String url) {
        if (imageMap.size() > 0) {
            // The editor reports an image by its key; the preview shows the local file, not the
            // uploaded copy.
            url = imageMap.get(url).mLocalFilePath;
            ArrayList<String> list = new ArrayList<String>();
            list.add(url);
            ImageDetailsActivity.start(this, list);
        }
    }

    /**
     * Synchronized together with the sending flag, so a tap while a send is running is ignored.
     */
    @Override
    protected synchronized void onToolbarRightClick() {
        if (!sending) {
            validateAndSend();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0,
                R.anim.slide_up_to_bottom);
    }

    /**
     * Checks run in order and the first failure shows its toast: empty content, length over 2000
     * (2001 shows the limit 2000), disallowed content, then no receivers.
     */
    private void validateAndSend() {
        imageMap = editView.getImgSet();
        if (editView.hasNoContent()) {
            ToastUtils.showToast(this,
                    R.string.notice_teacher_homework_empty_error);
        } else if (editView.getLength() > 2000) {
            String msg = getString(
                    R.string.notice_add_notice_exceed_maxLength,
                    2000);
            ToastUtils.showToast(this, msg);
        } else if (editView.hasInvalidContent()) {
            ToastUtils.showToast(this, R.string.care_common_emoji_deny);
        } else if (receiverIds.size() != 0) {
            if (2 == messageType) {
                showDialogFragment(R.string.pass_add_homework_in_progress);
            } else if (9 == messageType) {
                showDialogFragment(R.string.pass_add_praise_in_progress);
            } else {
                showDialogFragment(R.string.pass_add_notice_in_progress);
            }
            sending = true;
            // Uploads run on an io thread because subscribeImgs blocks; the same entry set goes to
            // UploadDoneAction so buildAndSendNotice checks exactly the images that were uploaded.
            Set<Entry<String, UploadImgModel>> images = imageMap.entrySet();

            resourceHolder.add(rx.Observable
                    .create(UploadImagesAction.create(this, images))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(UploadDoneAction.create(this, images),
                            SendErrorAction.create(this)));
        } else {
            ToastUtils.showToast(this, R.string.care_send_to_text);
        }
    }

    /**
     * The emitted item is always null and is ignored.
     */
    void onUploadsFinished(Set<Entry<String, UploadImgModel>> images, Object obj) {
        buildAndSendNotice(images);
    }

    /**
     * Clears sending so the user can retry; images already marked uploaded are skipped on the next
     * attempt.
     */
    void onSendError(Throwable ex) {
        dismissDialogFragment();
        sending = false;
        Logger.error(CLASS_NAME, "send notice failed");
        showSendFailedToast();
    }

    // Uploads the images one at a time, waiting on the lock until each upload callback returns
    void subscribeImgs(Set set, rx.Subscriber subscriber) {
        // An empty set emits at once, so messages without images still send.
        if (set.size() != 0) {
            uploadFailed = false;
            Set<Entry<String, UploadImgModel>> pairs = set;
            Entry<String, UploadImgModel> entry = null;
            UploadImgModel model = null;
            Iterator<Entry<String, UploadImgModel>> iterator = pairs
                    .iterator();
            while (iterator.hasNext()) {
                entry = iterator.next();
                model = (UploadImgModel) entry.getValue();
                // Images already uploaded, for example on an earlier failed attempt, are skipped.
                if (!model.mIsUploaded) {
                    synchronized (lock) {
                        // A failure reported by the previous upload stops the loop here; a failure
                        // on the last image still reaches onNext and is caught in
                        // buildAndSendNotice.
                        if (uploadFailed) {
                            subscriber.onError(new Exception("send img failed"));
                            return;
                        }
                        ImageUploader.uploadGroupPhotoFromPath(new MediaUploadCallback(this, model),
                                model.mLocalFilePath, true);
                        try {
                            // wait releases the lock while blocked, so the upload callback can
                            // take it to wake this thread.
                            lock.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            subscriber.onError(new Exception("send img failed"));
                            return;
                        }
                    }
                }
            }
            subscriber.onNext((Object) null);
        } else {
            subscriber.onNext((Object) null);
        }
    }

    /**
     * Marks the model done but not uploaded and tells the editor with an empty remote path; the
     * flag makes subscribeImgs stop at its next check.
     */
    void onImageUploadFailed(UploadImgModel model) {
        Logger.error(CLASS_NAME, "upload img " + model.mLocalUid + " failed");
        uploadFailed = true;
        model.mIsUploadActionDone = true;
        model.mIsUploaded = false;
        editView.setUploadResult(model.mLocalUid, "", false);
    }

    private void buildAndSendNotice(Set<Entry<String, UploadImgModel>> set) {
        // Any image still not uploaded aborts the send with the failure toast and clears sending.
        if (imageMap.size() > 0) {
            Iterator<Entry<String, UploadImgModel>> iterator = set.iterator();
            while (iterator.hasNext()) {
                if (!iterator.next().getValue().mIsUploaded) {
                    dismissDialogFragment();
                    showSendFailedToast();
                    sending = false;
                    return;
                }
            }
        }

        notice = new Notice();
        // The HTML names images by local path; each occurrence of a local path is replaced by that
        // image's remote path.
        String rawNotice = editView.toHtml(imageMap);
        for (Entry<String, UploadImgModel> entry : set) {
            rawNotice = rawNotice.replace(entry.getValue().mLocalFilePath,
                    entry.getValue().mRemoteFilePath);
        }
        notice.setBody(rawNotice);
        notice.setThumbnailPic("");
        notice.setSummary("");
        notice.setNoticeType(messageType);
        notice.setIsHtml(true);
        String joinedReceivers = PassUtils.joinStringList(receiverIds);
        notice.setReceivers(joinedReceivers);
        sendStartTime = System.currentTimeMillis();
        if (draft == null) {
            draft = new DraftNoticeBO();
        }
        // The draft is saved with the serialized editor content before sending, so a failed send
        // leaves it restorable; only finishSend marks it posted.
        draft.setBody(editView.saveDraft(messageType));
        draft.setType((byte) messageType);
        draft.setReceivers(joinedReceivers);
        draft.setRecNames(receiverNames);
        if (receiverMap == null) {
            draft.setRawRecMap(null);
        } else {
            draft.setRawRecMap(receiverMap.toJSONString());
        }
        persistDraft();
        sendFinishTime = System.currentTimeMillis();
        noticeSender.send(notice);
    }

    /**
     * Request code 1; passing the current map lets the list show the previous selection.
     */
    public void setReceiver(View view) {
        Bundle bundle = new Bundle();

        Intent i = new Intent(this, ReceiverListActivity.class);

        if (receiverMap != null) {
            bundle.putSerializable("RECEIVER_SET", receiverMap);
            i.putExtras(bundle);
        }
        this.startActivityForResult(i, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            if (1 == requestCode) {
                Bundle bundle = data.getExtras();
                this.receiverMap = (SerializableMap) bundle
                        .getSerializable("RECEIVER_SET");

                receiverNames = data.getStringExtra("RECEIVER_NAME");
                if (StringUtils.isBlank(receiverNames)) {
                    this.receiverView.setText(null);
                    this.receiverView.setHint(R.string.care_send_to_text);
                } else {
                    this.receiverView.setHint("");
                    this.receiverView.setText(formatReceiverNames(receiverNames));
                }
                // Ids are rebuilt from every array in the map, so arrays [1,2] and [3] give three
                // ids; a null map clears them.
                if (receiverMap != null) {
                    this.receiverIds.clear();
                    Map<String, String[]> ids = receiverMap.getMap();
                    Set<String> key = ids.keySet();
                    for (String cls : key) {
                        String[] classReceiver = ids.get(cls);
                        this.receiverIds.addAll(Arrays.asList(classReceiver));
                    }
                } else {
                    receiverIds.clear();
                }
            } else if (26 == requestCode) {
                @SuppressWarnings("unchecked")
                ArrayList<String> paths = (ArrayList<String>) data
                        .getSerializableExtra("intent_selected_picture");
                if (paths != null && paths.size() > 0) {
                    editView.insertImages(paths);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Runs on every destroy; saveDraft skips the draft once finishSend has marked it posted.
        super.onDestroy();
        saveDraft();
    }

    private void saveDraft() {
        if (draft == null) {
            draft = new DraftNoticeBO();
        } else if (draft.getIsPosted() != null && draft.getIsPosted()) {
            return;
        }
        String body = editView.saveDraft(messageType);
        draft.setBody(body);
        draft.setType((byte) messageType);
        draft.setRecNames(receiverNames);
        draft.setReceivers(PassUtils.joinStringList(receiverIds));
        if (receiverMap == null) {
            draft.setRawRecMap(null);
        } else {
            draft.setRawRecMap(receiverMap.toJSONString());
        }
        persistDraft();
    }

    /**
     * Keeps one row per type: when rows of this type exist, all are deleted before the current
     * draft is inserted.
     */
    final void persistDraft() {
        DraftNoticeBODao dao = DbManager.getInstance().getDaoSession().getDraftNoticeBODao();
        if (dao.queryBuilder()
                .where(DraftNoticeBODao.Properties.Type.eq(messageType))
                .list().size() == 0) {
            dao.insert(draft);
        } else {
            dao.queryBuilder()
                    .where(DraftNoticeBODao.Properties.Type.eq(messageType))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            dao.insert(draft);
        }
    }

    /**
     * Takes the first row of this type whose posted flag is null or false; otherwise draft stays
     * null until the first save.
     */
    private void restoreDraft() {
        DraftNoticeBODao noticeDao = DbManager.getInstance().getDaoSession().getDraftNoticeBODao();
        QueryBuilder<com.renvivex.easicare.dao.DraftNoticeBO> qb = noticeDao.queryBuilder();
        List<com.renvivex.easicare.dao.DraftNoticeBO> list = noticeDao.queryBuilder()
                .where(DraftNoticeBODao.Properties.Type.eq(messageType),
                        qb.or(DraftNoticeBODao.Properties.IsPosted
                                .isNull(), DraftNoticeBODao.Properties.IsPosted
                                .eq(false))).list();
        if (list.size() > 0) {
            draft = list.get(0);
        }
    }

    /**
     * Several names show the first with the count, so "a,b,c" gives a and 3; one name shows
     * itself; split drops trailing empty parts, so "," gives an empty string.
     */
    private String formatReceiverNames(String receiverNames) {
        String[] parts = receiverNames.split(",");
        if (parts.length == 0) {
            return "";
        } else if (parts.length > 1) {
            return getString(R.string.care_send_to_text_names,
                    parts[0], parts.length);
        } else {
            return parts[0];
        }
    }

    private synchronized void toggleKeyboard() {
        if (isKeyboardShowing()) {
            hideKeyboard();
        } else {
            focusEditView();
        }
    }

    /**
     * Acts only when the editor reports a focused child, then shows the keyboard for it; otherwise
     * nothing happens.
     */
    private synchronized void focusEditView() {
        EditText currentEditView = editView.getFocusedEditView();
        if (currentEditView != null && currentEditView.isFocused()) {
            currentEditView.requestFocus();
            showKeyboard(currentEditView);
        }
    }

}
