/*
 * Screen for composing a vote. It holds body text checked against 100 characters on send, option
 * rows, an optional deadline, public-result and vote-type toggles, and a receiver list picked in
 * ReceiverListActivity. onCreate loads the first unposted draft from the database and binds it
 * into the views. onDestroy writes the views back unless that draft was posted. Sending fills the
 * draft from the views, validates it and saves it, then hands it to VoteService with a
 * VoteSendCallback; the sending flag blocks repeat sends meanwhile. Small listener classes in the
 * package forward view events to the package-private handlers here.
 */
package com.renvivex.easicare.ui.vote;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.renvivex.common.util.StringUtils;
import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.base.CareTitleBaseActivity;
import com.renvivex.easicare.dao.DraftVoteBO;
import com.renvivex.easicare.dao.DraftVoteBODao;
import com.renvivex.easicare.database.DbManager;
import com.renvivex.easicare.helper.CommonUtils;
import com.renvivex.easicare.helper.DateUtils;
import com.renvivex.easicare.helper.PassUtils;
import com.renvivex.easicare.models.SerializableMap;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.vote.VoteService;
import com.renvivex.easicare.ui.ReceiverListActivity;
import com.renvivex.easicare.widget.ScrollviewEdit;
import com.renvivex.easicare.widget.WheelTimePicker;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements the option-change and time-picker callbacks so the option view and the deadline
 * picker report back to this activity.
 */
public class CareVoteEditActivity extends CareTitleBaseActivity implements BaseVoteEditView.OnItemChangeListener, WheelTimePicker.OnTimeSelectListener {
    private ScrollviewEdit bodyScrollView;
    private ScrollView scrollView;
    private ImageButton addItemButton;
    private BaseVoteEditView optionEditView;
    private EditText bodyEdit;
    private ToggleButton voteTypeToggle;
    private ToggleButton openResultToggle;
    TextView wordCountView;
    private WheelTimePicker deadlinePicker;
    private View deadlineView, deadlineShowLayout;
    private TextView deadlineText;
    /**
     * Chosen deadline; null means no deadline, which is stored as -1 in the draft's end time.
     */
    private Date deadline;

    /**
     * Receiver display text returned by ReceiverListActivity, comma-separated; saved to the draft
     * as recNames and split by formatReceiverNames.
     */
    private String receiverText;
    private View rootLayout;   //获得焦点的那个Layout
    ProgressDialog progressDialog;

    private View deadlineActionLayout, deadlineActionPanel;
    private TextView resetDeadlineView, deleteDeadlineView;
    private TextView receiverView;
    /**
     * Same object as this; used as the Intent context in setReceiver.
     */
    CareVoteEditActivity selfRef;
    /**
     * Flattened receiver names. Created in setupViews and filled from the draft in bindDraft or
     * from the receiver map in onActivityResult; it must be non-empty to send.
     */
    private List<String> receiverNames;
    /**
     * Receiver selection passed to and from ReceiverListActivity under RECEIVER_SET, and saved as
     * JSON in the draft's raw receiver map.
     */
    private SerializableMap receiverMap;

    private VoteService voteService;
    /**
     * The single working draft; null until loadDraft finds an unposted row or a send or save
     * creates one.
     */
    private DraftVoteBO draft;
    /**
     * Set to the wall-clock time just before createVote is called.
     */
    long sendStartTime;
    /**
     * Original text colour of the word counter, read in initViews.
     */
    int wordCountColor;
    /**
     * Set true in sendVote before createVote; while true, onToolbarRightClick does not send again.
     */
    boolean sending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        selfRef = this;
        animateSlideUp();

        addContentView(R.layout.care_vote_edit);

        voteService = new VoteService();

        showBackButton();
        initViews();
        loadDraft();
        setupViews();
        // Must follow loadDraft, which supplies the draft, and setupViews, which creates
        // the receiverNames list this fills.
        bindDraft();
    }

    /**
     * Looks up every view. Must run before setupViews and bindDraft, which use these fields.
     */
    protected void initViews() {
        rootLayout = (View) findViewById(R.id.care_vote_edit_layout);
        bodyScrollView = (ScrollviewEdit) findViewById(R.id.pass_vote_body_scrollView);
        scrollView = (ScrollView) findViewById(R.id.care_vote_scrollView);
        optionEditView = (BaseVoteEditView) findViewById(R.id.pass_vote_edit_option_editView);
        addItemButton = (ImageButton) findViewById(R.id.pass_vote_item_add_button);
        wordCountView = (TextView) findViewById(R.id.pass_add_notice_left_word_count_textView);
        wordCountColor = wordCountView.getCurrentTextColor();
        deadlineView = findViewById(R.id.pass_vote_deadline);
        deadlineShowLayout = findViewById(R.id.deadline_show_layout);
        deadlinePicker = (WheelTimePicker) findViewById(R.id.pass_vote_deadline_picker);
        deadlinePicker.setTitleTextEndResId(R.string.care_vote_deadline_end_title);
        deadlineText = (TextView) findViewById(R.id.pass_vote_deadline_text);
        openResultToggle = (ToggleButton) findViewById(R.id.pass_vote_edit_open_result);
        voteTypeToggle = (ToggleButton) findViewById(R.id.pass_vote_type);
        bodyEdit = (EditText) findViewById(R.id.pass_vote_body);
        resetDeadlineView = (TextView) findViewById(R.id.care_deadline_reset);
        deleteDeadlineView = (TextView) findViewById(R.id.care_deadline_delete);
        deadlineActionLayout = findViewById(R.id.care_deadline_action_layout);
        deadlineActionPanel = findViewById(R.id.care_deadline_action_panel);
        receiverView = (TextView) findViewById(R.id.care_notice_receiver);
    }

    /**
     * Takes the first draft row whose IsPosted is null or false; with no such row, draft stays
     * null. Rows marked posted by markDraftPosted are skipped.
     */
    @SuppressWarnings("unchecked")
    private void loadDraft() {
        List<DraftVoteBO> result = DbManager.getInstance().getDaoSession().getDraftVoteBODao().queryBuilder()
                .whereOr(
                        DraftVoteBODao.Properties.IsPosted.isNull(),
                        DraftVoteBODao.Properties.IsPosted.eq(false)
                )
                .list();
        if (result.size() > 0) {
            draft = result.get(0);
        }
    }

    protected void setupViews() {
        setTitle(R.string.pass_vote_edit_title);        //设置Title
        setRightText(R.string.button_send);             //设置右侧文案
        showBackText(R.string.cancel);
        // Created here; bindDraft and onActivityResult both add to this list, so they must run
        // after setupViews.
        receiverNames = new ArrayList<>();

        bodyScrollView.setParentScrollview(scrollView);
        bodyEdit.addTextChangedListener(new CharCountWatcher(this));  //添加监听
        // Counter shows characters left out of 100: a 5-character body gives 95, and a body over
        // 100 gives a negative number.
        int leftWordCount = bodyEdit.getText().length();
        wordCountView.setText(String.valueOf(100 - leftWordCount));

        optionEditView.setOnItemChangeListener(this);
        deadlinePicker.setListener(this);

        deadlinePicker.setIsEnableBackward(false);    // 向后翻到默认不可用

        // 设置响应事件
        addItemButton.setOnClickListener(AddItemClickListener.create(this));
        deadlineView.setOnClickListener(DeadlineClickListener.create(this));
        // The dialog is created once and reused for every send; back and outside touches cannot
        // cancel it.
        ensureProgressDialog();
        deadlineShowLayout.setOnTouchListener(SharedTouchListener.getInstance());
        deadlineActionLayout.setOnTouchListener(ActivityTouchListener.create(this));
        resetDeadlineView.setOnClickListener(ActivityClickListener.create(this));
        deleteDeadlineView.setOnClickListener(SecondActivityClickListener.create(this));
    }

    /**
     * Adds one option row and hides the add button once the option view holds 10 or more children;
     * onChanged shows it again below 10.
     */
    void onAddItemClick(View view) {
        optionEditView.addItem();
        if (optionEditView.getChildCount() >= 10) {
            addItemButton.setVisibility(View.GONE);
        }
    }

    /**
     * With a deadline set, opens the reset/delete panel; without one, opens the picker unless it
     * is already shown.
     */
    void onDeadlineClick(View view) {
        hideKeyboard();

        if (deadline != null) {
            setDeadlinePanelVisible(true);
        } else if(!deadlineShowLayout.isShown()){
            setDeadlinePickerVisible(true);
        }
    }

    static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }

    /**
     * Closes the deadline action panel and returns true so the touch is consumed.
     */
    final boolean onDeadlineTouch(View view, MotionEvent event) {
        setDeadlinePanelVisible(false);
        return true;
    }

    /**
     * Swaps the action panel for the picker, which setDeadlinePickerVisible positions at the
     * current deadline.
     */
    void onLeftLayoutClick(View view) {
        setDeadlinePanelVisible(false);  //关闭菜单
        setDeadlinePickerVisible(true);  //打开
    }

    /**
     * Clears the deadline; the next save or send stores -1 as the end time.
     */
    void onRightLayoutClick(View view) {
        deadline = null;
        deadlineText.setText(R.string.care_vote_not_deadline);  // 文案修改为“无期限”
        setDeadlinePanelVisible(false);  // 隐藏修改按钮
    }

    /**
     * Showing makes the layout visible before animating the panel up; hiding starts the downward
     * animation and then sets the layout to GONE.
     */
    private void setDeadlinePanelVisible(boolean isVisible) {
        if(isVisible) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_to_up);
            deadlineActionLayout.setVisibility(View.VISIBLE);
            deadlineActionPanel.startAnimation(animation);
        } else {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_up_to_bottom);
            deadlineActionPanel.startAnimation(animation);
            deadlineActionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Checks in order: body blank, body with invalid characters, each option blank or invalid,
     * then at least one receiver. Only the first failure is toasted and returns false, so a blank
     * body is reported even when the options are blank too.
     */
    private boolean validateDraft(DraftVoteBO draftVote, List<String> stringList) {
        boolean isValid = true;

        if (StringUtils.isBlank(draftVote.getBody())) {  //投票内容为空!
            ToastUtils.showToast(this, R.string.pass_vote_error_body);
            isValid = false;
        } else if (CommonUtils.hasInvalidChars(draftVote.getBody())) {
            ToastUtils.showToast(this, R.string.care_vote_body_emoji_deny);
            isValid = false;
        } else {
            // Validate vote items
            for (String entry : stringList) {
                if (StringUtils.isBlank(entry)) {
                    ToastUtils.showToast(this, R.string.pass_vote_error_item);
                    return false;
                }
                if (CommonUtils.hasInvalidChars(entry)) {
                    ToastUtils.showToast(this, R.string.care_vote_item_emoji_deny);
                    return false;
                }
            }

            // Validate receiver list
            if (receiverNames.size() == 0) {
                ToastUtils.showToast(this, R.string.pass_vote_error_class);
                return false;
            }
        }

        return isValid;
    }

    /**
     * With no deadline set, the picker resets to now; otherwise it is moved to the stored deadline
     * after the show text is updated.
     */
    private void setDeadlinePickerVisible(boolean isVisible) {
        if (isVisible) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_to_up);
            deadlineShowLayout.setVisibility(View.VISIBLE);
            if(deadline == null) {
                deadlinePicker.resetToNow();
            }
            deadlinePicker.updateShowText();
            deadlinePicker.startAnimation(animation);

            if (deadline != null) {
                Calendar deadlineDate = Calendar.getInstance();
                deadlineDate.setTime(deadline);
                deadlinePicker.setCalendar(deadlineDate);
            }
        } else {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_up_to_bottom);
            deadlinePicker.startAnimation(animation);
            deadlineShowLayout.setVisibility(View.GONE);
        }
    }

    private void ensureProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Rejects a body longer than 100 characters; for example, 101 characters shows the max-length
     * toast with 100. Otherwise it sends unless a send is already running. synchronized serialises
     * calls on this activity.
     */
    @Override
    protected synchronized void onToolbarRightClick() {
        String edit = bodyEdit.getText().toString();
        if (edit.length() > 100) {
            ToastUtils.showToast(this, getString(R.string.notice_add_notice_exceed_maxLength, 100));
        } else if (!sending) {
            sendVote();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // No enter animation; the closing screen leaves with slide_up_to_bottom.
        this.overridePendingTransition(0, R.anim.slide_up_to_bottom);
    }

    /**
     * Copies the toggles, the deadline (-1 when none) and the body into the draft, creating one if
     * loadDraft found none. It then validates before filling in the receivers and items.
     */
    private void sendVote() {
        // Fill draft contents
        if (draft == null) {
            draft = new DraftVoteBO();
        }
        // Booleans are stored as bytes, 1 for checked and 0 for not; bindDraft reads back only 1
        // as checked.
        draft.setIsPublic((byte) (openResultToggle.isChecked() ? 1 : 0));
        draft.setEndTime(deadline != null? deadline.getTime() : -1L);
        draft.setBody(bodyEdit.getText().toString());
        draft.setVoteType((byte) (voteTypeToggle.isChecked() ? 1 : 0));

        final List<String> stringList = optionEditView.getStringList();

        // Validate draft contents
        if (validateDraft(draft, stringList)) {
            // IsPosted is reset to false so loadDraft can still load the saved row until
            // markDraftPosted sets it.
            draft.setRecNames(receiverText);
            draft.setItemList(PassUtils.toJson(stringList));
            draft.setIsPosted(false);
            draft.setReceivers(PassUtils.joinStringList(receiverNames));

            // Saved before the network call, so the content is kept if sending fails or the screen
            // closes.
            saveDraft();

            // Create vote
            progressDialog.setMessage(getString(R.string.pass_vote_sending));
            progressDialog.show();

            sendStartTime = System.currentTimeMillis();
            // The flag stops onToolbarRightClick from starting a second send while this one runs.
            sending = true;
            voteService.createVote(draft, new VoteSendCallback(this));
        }
    }

    /**
     * Empties the whole table, then inserts the current draft, so one row remains; with an empty
     * table the delete is skipped.
     */
    private void saveDraft() {
        final DraftVoteBODao dao = DbManager.getInstance().getDaoSession().getDraftVoteBODao();
        if (dao.queryBuilder().list().size() == 0) {
            dao.insert(draft);
        } else {
            dao.queryBuilder().buildDelete().executeDeleteWithoutDetachingEntities();
            dao.insert(draft);
        }
    }

    /**
     * Marks the draft posted and writes it with insertOrReplace. Afterwards loadDraft ignores it
     * and saveDraftFromViews does not overwrite it.
     */
    final void markDraftPosted() {
        final DraftVoteBODao dao = DbManager.getInstance().getDaoSession().getDraftVoteBODao();
        draft.setIsPosted(true);
        dao.insertOrReplace(draft);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Hides the keyboard and moves focus to the root layout so no text field starts focused.
        hideKeyboard();
        rootLayout.requestFocus();
    }

    /**
     * Shows the add button again when the option view drops below 10 children.
     */
    @Override
    public void onChanged() {
        if (optionEditView.getChildCount() < 10) {
            addItemButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onConfirm(Date time) {
        // A null time is ignored and the picker stays open.
        if (time != null) {
            deadlineText.setText(DateUtils.formatFullDateTime(time));
            deadline = time;
            setDeadlinePickerVisible(false);
        }
    }

    @Override
    public void onCancel() {
        setDeadlinePickerVisible(false);
    }

    @Override
    public void onBackPressed() {
        if (deadlineActionLayout.isShown()) {
            setDeadlinePanelVisible(false);
        } else if (deadlineShowLayout.isShown()) {
            setDeadlinePickerVisible(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Passes the current receiver map, if any, under RECEIVER_SET. Request code 1 is the one
     * onActivityResult handles.
     */
    public void setReceiver(View view) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(selfRef, ReceiverListActivity.class);
        if (receiverMap != null) {
            bundle.putSerializable("RECEIVER_SET", receiverMap);
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 1:
                    // 返回接收者类型
                    receiverMap = (SerializableMap) data.getExtras().getSerializable("RECEIVER_SET");
                    // 返回简要描述
                    receiverText = data.getStringExtra("RECEIVER_NAME");
                    receiverView.setText(formatReceiverNames(receiverText));

                    // Rebuilds receiverNames by concatenating every name array in the map. For
                    // example, {a:[x,y], b:[z]} gives x, y, z in key-set order.
                    if (receiverMap != null) {
                        receiverNames.clear();
                        Map<String, String[]> map = receiverMap.getMap();
                        Set<String> keySet = map.keySet();
                        for (String key : keySet) {
                            String[] names = map.get(key);
                            receiverNames.addAll(Arrays.asList(names));
                        }
                    } else {
                        receiverNames.clear();
                    }

                    // The hint shows only when no receiver names remain.
                    if (receiverNames.size() == 0) {
                        receiverView.setHint(R.string.care_send_to_text);
                    } else {
                        receiverView.setHint("");
                    }

                    break;
            }
        }
    }

    /**
     * Splits on commas. Several names give the first name and the count, so "Ann,Bob,Cy" formats
     * Ann and 3. One name is returned as is, and a string of only commas splits to nothing and
     * returns empty.
     */
    private String formatReceiverNames(String text) {
        String[] names = text.split(",");
        if (names.length == 0) {
            return "";
        } else if (names.length > 1) {
            return getString(R.string.care_send_to_text_names, names[0], names.length);
        } else {
            return names[0];
        }
    }

    /**
     * Copies each stored draft field back into the views and fields; the two toggles are set
     * explicitly in both cases.
     */
    private void bindDraft() {
        // 绑定保存的草稿
        if (draft != null) {
            receiverText = draft.getRecNames();
            if (!StringUtils.isBlank(receiverText)) {
                receiverView.setText(formatReceiverNames(receiverText));
            }

            // 公开结果
            if (draft.getIsPublic() != null && draft.getIsPublic() == 1) {
                openResultToggle.setChecked(true);
            } else {
                openResultToggle.setChecked(false);
            }

            // 截止时间
            if (draft.getEndTime() != null && draft.getEndTime() >= 0) {
                // An end time of -1, written for no deadline, fails the >= 0 test, so deadline
                // stays null.
                deadline = new Date();
                deadline.setTime(draft.getEndTime());
                deadlineText.setText(DateUtils.formatFullDateTime(deadline));
            }

            // 投票主题
            if (draft.getBody() != null) {
                bodyEdit.setText(draft.getBody());
            }

            // 单选或多选
            if (draft.getVoteType() != null && draft.getVoteType() == 1) {
                voteTypeToggle.setChecked(true);
            } else {
                voteTypeToggle.setChecked(false);
            }

            // 接收者列表
            if (!StringUtils.isBlank(draft.getReceivers())) {
                // Receivers are stored comma-joined. Names are appended to the list created in
                // setupViews.
                String[] nameArray = draft.getReceivers().split(",");
                if (nameArray.length > 0) {
                    for (int i = 0; i < nameArray.length; i++) {
                        receiverNames.add(nameArray[i]);
                    }
                }
            }

            // 投票项列表
            if (!StringUtils.isBlank(draft.getItemList())) {
                // ArrayListTypeToken supplies the generic list type Gson needs to build a
                // List<String> from the stored JSON.
                Gson gson = new Gson();
                Type typeOfT = new ArrayListTypeToken(this).getType();
                List<String> itemList = gson.fromJson(draft.getItemList(), typeOfT);
                optionEditView.setItemList(itemList);
                // A restored list of 10 or more items hides the add button, matching the limit in
                // onAddItemClick.
                if (itemList.size() >= 10) {
                    addItemButton.setVisibility(View.GONE);
                }
            }

            // If the stored map fails to parse, the names, text and map are all cleared together
            // so they cannot disagree.
            try {
                if (!StringUtils.isBlank(draft.getRawRecMap())) {
                    receiverMap = SerializableMap.buildInstance(draft.getRawRecMap());
                }
            } catch (Exception e) {
                receiverNames.clear();
                receiverText = "";
                receiverView.setText(receiverText);
                receiverMap = null;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog, then saves whatever the views hold as the draft.
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        saveDraftFromViews();
    }

    /**
     * Unlike sendVote, this skips validation, so partial input is kept; a posted draft is left
     * untouched.
     */
    private void saveDraftFromViews() {
        // Update draft contents
        if (draft == null) {
            draft = new DraftVoteBO();
        } else if (draft.getIsPosted() != null && draft.getIsPosted()) {
            return;
        }

        draft.setIsPublic((byte) (openResultToggle.isChecked() ? 1 : 0));
        draft.setEndTime(deadline != null? deadline.getTime() : -1L);
        draft.setBody(bodyEdit.getText().toString());
        draft.setVoteType((byte) (voteTypeToggle.isChecked() ? 1 : 0));
        draft.setRecNames(receiverText);
        draft.setReceivers(PassUtils.joinStringList(receiverNames));
        draft.setItemList(PassUtils.toJson(optionEditView.getStringList()));
        // The receiver map is stored as JSON for bindDraft to rebuild through
        // SerializableMap.buildInstance; null clears it.
        if (receiverMap == null) {
            draft.setRawRecMap(null);
        } else {
            draft.setRawRecMap(receiverMap.toJSONString());
        }

        // Save draft vote
        saveDraft();
    }
}
