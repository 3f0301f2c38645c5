/*
 * Shows one chat group's detail screen: its members split into teachers and parents with up to six
 * avatars per role, the group avatar, name and invitation code, and the join-verification switch.
 * The group arrives as a serialized intent extra, and its members are loaded off the main thread
 * with RxJava, then sorted into the teacher and parent lists with the class master first. Those
 * lists are shared state: EventBus events for member removal, nickname change and group change
 * edit or reload them, and the avatar rows are redrawn from them. Only the class master sees the
 * group-info section and can dissolve the group, while other members can only leave, and both
 * actions are confirmed through dialogs whose request codes route the positive click. Changing the
 * avatar chains the picture picker (202), then the cropper (201), then the upload, and listeners
 * are paired by lifecycle: EventBus in create and destroy, the group manager in start and stop.
 */
package com.renvivex.easicare.ui.group.detail;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.easemob.chat.EMGroupManager;
import com.easemob.chat.GroupReomveListener;
import com.renvivex.common.util.StringUtils;
import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.base.CareTitleBaseActivity;
import com.renvivex.easicare.classroom.RemoveGroupMembersBusiness;
import com.renvivex.easicare.classroom.UpdateGroupInfoBusiness;
import com.renvivex.easicare.classroom.VerifySettingBusiness;
import com.renvivex.easicare.classroom2.DissolveGroupBusiness;
import com.renvivex.easicare.cropper.CropImageActivity;
import com.renvivex.easicare.dao.GroupBO;
import com.renvivex.easicare.dao.GroupBODao;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.database.DbManager;
import com.renvivex.easicare.event.IndexedList;
import com.renvivex.easicare.event.NoticeEvent;
import com.renvivex.easicare.helper.ImageDisplayUtils;
import com.renvivex.easicare.helper.PassUtils;
import com.renvivex.easicare.h.upload.AvatarColorUtil;
import com.renvivex.easicare.h.upload.ImageUploader;
import com.renvivex.easicare.models.CreateGroupBO;
import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.CareMainActivity;
import com.renvivex.easicare.ui.ScreenMetrics;
import com.renvivex.easicare.ui.chat.ShowCareImageActivity;
import com.renvivex.easicare.ui.chat.conversation.ChatContact;
import com.renvivex.easicare.ui.chat.conversation.ChatHelper;
import com.renvivex.easicare.ui.group.CreateGroupSuccessDialog;
import com.renvivex.easicare.widget.picture.SelectPictureActivity;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class GroupDetailActivity extends CareTitleBaseActivity implements
		View.OnClickListener, com.avast.android.dialogs.iface.INegativeButtonDialogListener, com.avast.android.dialogs.iface.IPositiveButtonDialogListener {
	/**
	 * Group shown on this screen, read from the "data" extra; most methods below read it directly,
	 * so they rely on initData having found it.
	 */
	GroupBO group;
	/**
	 * True when the logged-in user's uid equals the group's class master id; it decides between
	 * dissolve and leave and whether the group info section shows.
	 */
	private boolean isMaster;
	private RelativeLayout teacherLayout;
	private RelativeLayout parentLayout;
	private LinearLayout teachersAvatarLayout;
	private LinearLayout parentsAvatarLayout;
	private TextView teacherCountView;
	private TextView parentCountView;

	private LinearLayout groupInfoLayout;
	private RelativeLayout avatarLayout;
	private RelativeLayout nicknameLayout;
	private TextView groupCodeView;
	private ToggleButton joinVerifyToggle;
	private Button leaveGroupButton;
	private ImageView avatarImageView;
	private TextView nicknameTextView;

	private VerifySettingBusiness groupApi;
	/**
	 * The teacher and parent lists are replaced with empty ones on every loadMembers call, and the
	 * class master is kept at index 0 of teachers.
	 */
	private List<ChatContact> teachers;
	private List<ChatContact> parents;
	private List<ChatContact> groupMembers;
	/**
	 * Stays null until the member load finds the master among the teachers; onClick refuses every
	 * action while it is null.
	 */
	private ChatContact classMaster;

	/**
	 * A new instance is created in each onStart so that onStop removes exactly the instance that
	 * was added.
	 */
	private GroupChangeListener groupChangeListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_group_detail);
		initViews();
		initData();
		onViewsReady();
		// Registered after initData, since the event handlers read the group and the member lists.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		groupChangeListener = new GroupChangeListener();
		EMGroupManager.getInstance().addGroupChangeListener(groupChangeListener);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EMGroupManager.getInstance().removeGroupChangeListener(groupChangeListener);
	}

	private void initViews() {
		showBackButton();
		setToolbarTitle(getString(R.string.group_detail_title));

		teacherLayout = (RelativeLayout) findViewById(R.id.group_detail_teacher_layout);
		parentLayout = (RelativeLayout) findViewById(R.id.group_detail_parent_layout);
		teachersAvatarLayout = (LinearLayout) findViewById(R.id.group_detail_teachers_avatar_layout);
		parentsAvatarLayout = (LinearLayout) findViewById(R.id.group_detail_parents_avatar_layout);
		teacherCountView = (TextView) findViewById(R.id.group_detail_teacher_value_textView);
		parentCountView = (TextView) findViewById(R.id.group_detail_parent_value_textView);

		groupInfoLayout = (LinearLayout) findViewById(R.id.group_detail_group_info_layout);
		avatarLayout = (RelativeLayout) findViewById(R.id.group_detail_avatar_layout);
		nicknameLayout = (RelativeLayout) findViewById(R.id.group_detail_nickname_layout);
		groupCodeView = (TextView) findViewById(R.id.group_code_textView);
		joinVerifyToggle = (ToggleButton) findViewById(R.id.group_detail_join_verify_toggleButton);
		leaveGroupButton = (Button) findViewById(R.id.group_detail_leave_group_Button);
		avatarImageView = (ImageView) findViewById(R.id.group_detail_avatar_imageView);
		nicknameTextView = (TextView) findViewById(R.id.group_detail_nickname_textView);

		teacherLayout.setOnClickListener(this);
		parentLayout.setOnClickListener(this);
		avatarLayout.setOnClickListener(this);
		avatarImageView.setOnClickListener(this);
		nicknameLayout.setOnClickListener(this);
		leaveGroupButton.setOnClickListener(this);

	}

	private void initData() {
		// A missing extra only shows a toast, while a group without a master id also closes the
		// screen.
		group = (GroupBO) getIntent().getSerializableExtra("data");
		if (group == null) {
			ToastUtils.showToast(this, R.string.group_not_exist);
		} else {
			String masterId = group.getClassMasterId();
			if (StringUtils.isBlank(masterId)) {
				ToastUtils.showToast(this, R.string.group_members_no_master);
				finish();
			} else {
				// The load runs asynchronously, so the role checks below finish before any member
				// is known.
				loadMembers(masterId, true);
				if (PassSession.getInstance().getLoginUser().getUid().equals(masterId)) {
					isMaster = true;
					groupInfoLayout.setVisibility(View.VISIBLE);
					leaveGroupButton.setText(R.string.group_detail_dissolve);
				} else {
					isMaster = false;
					groupInfoLayout.setVisibility(View.GONE);
					leaveGroupButton.setText(R.string.group_detail_leave);
				}
				// Any exception from reading the verify flag or attaching the listener is
				// swallowed, leaving the toggle at its layout default.
				try {
					joinVerifyToggle.setChecked(group.getVerify());
					joinVerifyToggle.setOnClickListener(MembersClickListener.create(this));
				} catch (Exception ignored) {
				}
			}
		}
	}

	/**
	 * Flips the stored flag rather than reading the toggle; e.g. verify false gives checked true,
	 * and true is sent to the server, after which the local group copy is updated without waiting
	 * for the reply.
	 */
	void onRightLayoutClick(View v) {
		boolean checked = !group.getVerify();
		joinVerifyToggle.setChecked(checked);
		updateVerify(checked);
		group.setVerify(checked);
		com.umeng.analytics.MobclickAgent.onEvent(this, "EV_OPEN_JOIN_GROUP_VALID");
	}

	/**
	 * Resetting both lists before the asynchronous load keeps a reload from appending members a
	 * second time.
	 */
	private void loadMembers(String classMasterId, boolean showLoading) {
		teachers = new ArrayList<ChatContact>();
		parents = new ArrayList<ChatContact>();
		// The work is subscribed on the io scheduler and observed on the main thread, so the
		// callback may touch views.
		rx.Observable.create(new MembersSubscriber(this, showLoading))
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(ListLoadCallback.create(this,showLoading, classMasterId));
	}

	/**
	 * Its parameters match those handed to ListLoadCallback in loadMembers. The list is only
	 * checked for emptiness; the members actually shown come from ChatHelper for this group id,
	 * including the current user, and either failure closes the screen.
	 */
	void onMembersLoaded(boolean showLoading, String classMasterId, List list) {
		if (showLoading) dismissDialogFragment();
		if (list == null || list.size() == 0) {
			ToastUtils.showToast(this, R.string.group_got_friends_failed);
			finish();
			return;
		}
		groupMembers = ChatHelper.getGroupChatMembersIncludingSelf(group.getGroupId());
		if (groupMembers == null) {
			ToastUtils.showToast(this, R.string.group_got_friends_failed);
			finish();
			return;
		}
		// Members whose userType is neither "teacher" nor "parent" land in neither list, and the
		// master is inserted at index 0.
		for (ChatContact user : groupMembers) {
			String role = user.userType;
			if ("teacher".equals(role)) {
				if (classMasterId.equals(user.uid)) {
					classMaster = user;
					teachers.add(0, user);
				} else {
					teachers.add(user);
				}
			} else if ("parent".equals(role)) {
				parents.add(user);
			}
		}
		refreshMemberAvatars();
		showGroupInfo();
	}
	private void showGroupInfo() {
		loadGroupAvatar();
		// The name gets 60% of the screen width, e.g. a 1080 px wide screen gives 648 px.
		nicknameTextView.setWidth((int) (ScreenMetrics.screenWidth * 0.6f));
		nicknameTextView.setText(group.getNickname());
		groupCodeView.setText(group.getInvitationCode());
	}

	/**
	 * Shows at most six avatars per role, but the counts use the full sizes; e.g. 8 teachers show
	 * 6 avatars and a count of 8. Slots beyond the layout's children are skipped.
	 */
	private void refreshMemberAvatars() {
		// All slots are hidden first so that slots left over from a larger earlier list disappear
		// after a removal.
		hideAvatarSlots();
		int teachersNum = teachers.size();
		for (int i=0; i<teachersNum && i<6; i++) {
			FrameLayout avatarLayout = (FrameLayout) teachersAvatarLayout.getChildAt(i);
			if (avatarLayout != null) {
				avatarLayout.setVisibility(View.VISIBLE);
				if (i == 0) {
					// The star is only ever made visible here; it appears whenever at least one
					// teacher slot is drawn, on the first slot where the master was placed.
					findViewById(R.id.master_star_imageView).setVisibility(View.VISIBLE);
				}
				ChatContact user = teachers.get(i);
				showMemberAvatar(avatarLayout, user);
			}
		}

		int parentsNum = parents.size();
		for (int i=0; i<parentsNum && i<6; i++) {
			FrameLayout avatarLayout = (FrameLayout) parentsAvatarLayout.getChildAt(i);
			if (avatarLayout != null) {
				avatarLayout.setVisibility(View.VISIBLE);
				ChatContact user = parents.get(i);
				showMemberAvatar(avatarLayout, user);
			}
		}
		teacherCountView.setText(getString(R.string.group_detail_member_num, teachers.size()));
		parentCountView.setText(getString(R.string.group_detail_member_num, parents.size()));
		// The whole parent row is hidden when the group has no parents.
		if (parents.size() == 0) {
			parentLayout.setVisibility(View.GONE);
		} else {
			parentLayout.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * INVISIBLE rather than GONE keeps each slot's space, so the visible avatars keep their
	 * positions.
	 */
	private void hideAvatarSlots() {
		for (int i=0; i<6; i++) {
			FrameLayout avatarLayout = (FrameLayout) teachersAvatarLayout.getChildAt(i);
			if (avatarLayout != null) {
				avatarLayout.setVisibility(View.INVISIBLE);
			}
			avatarLayout = (FrameLayout) parentsAvatarLayout.getChildAt(i);
			if (avatarLayout != null) {
				avatarLayout.setVisibility(View.INVISIBLE);
			}
		}
	}
	/**
	 * The first child of each slot frame is its image; a letter drawable built from the display
	 * name is shown while loading, for an empty URL and on failure, with corner radius 8 and
	 * memory and disk caching.
	 */
	private void showMemberAvatar(FrameLayout avatarLayout, ChatContact user) {
		ImageView imageView = (ImageView) avatarLayout.getChildAt(0);
		if (imageView != null) {
			Drawable letterDrawable = AvatarColorUtil.generateLetterDrawable(user.displayName);
			com.nostra13.universalimageloader.core.DisplayImageOptions options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
					.showImageOnLoading(letterDrawable)
					.showImageForEmptyUri(letterDrawable)
					.showImageOnFail(letterDrawable).cacheInMemory(true).cacheOnDisk(true)
					.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(8))
					.considerExifParams(true).build();
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(user.photoUrl, imageView, options);
		}
	}
	final void loadGroupAvatar() {
		ImageDisplayUtils.displayUrl(group.getPhotoUrl(), avatarImageView);
	}
	/**
	 * Only index 102 is handled; it carries the uids to drop from the member lists.
	 */
	public void onEventMainThread(IndexedList list) {
		switch (list.index) {
			case 102:
				removeMembers(list.items);
				break;
		}
	}
	/**
	 * Type 107 carries a member uid and a new nickname; 203 reloads the members; 204 carries a
	 * group id and a removed member id, closing the screen if the member is the current user and
	 * reloading otherwise.
	 */
	public void onEventMainThread(NoticeEvent event) {
		switch (event.type) {
			case 107:
				updateMemberInfo(event.uid, event.content);
				break;
			case 203:
				handleGroupEvent(event);
				break;
			case 204: {
					String groupId = event.uid;
					String memberId = event.content;
					if (groupId.equals(group.getGroupId())) {
						PassUser user = PassSession.getInstance().getLoginUser();
						if (user != null && memberId.equals(user.getUid())) {
							ToastUtils.showToast(this, R.string.chat_you_have_been_remove_from_group);
							finish();
						} else {
							handleGroupEvent(event);
						}
					}
				}
				break;
		}
	}
	/**
	 * Reloads without a loading dialog, and only when the event's group id is non-blank and
	 * matches this group and the master id is non-blank.
	 */
	private void handleGroupEvent(NoticeEvent event) {
		String groupId = event.uid;
		if (!StringUtils.isBlank(groupId) && groupId.equals(group.getGroupId())) {
			String classMasterId = group.getClassMasterId();
			if (!StringUtils.isBlank(classMasterId)) {
				loadMembers(classMasterId, false);
			}
		}
	}
	/**
	 * Each uid triggers its own redraw inside removeMember, so N uids give N redraws.
	 */
	private void removeMembers(List<String> uids) {
		for (String uid : uids) {
			removeMember(uid);
		}
	}
	/**
	 * Every entry with a matching uid is removed from both lists; classMaster itself is left as it
	 * was.
	 */
	private void removeMember(String uid) {
		Iterator<ChatContact> iterator = teachers.iterator();
		while (iterator.hasNext()) {
			ChatContact member = iterator.next();
			if (uid.equals(member.uid)) {
				iterator.remove();
			}
		}
		iterator = parents.iterator();
		while (iterator.hasNext()) {
			ChatContact member = iterator.next();
			if (uid.equals(member.uid)) {
				iterator.remove();
			}
		}
		refreshMemberAvatars();
	}
	/**
	 * Sets the nickname and replaces displayName only when PassUtils yields a non-blank name. The
	 * avatars are not redrawn here, so the letter drawables keep the old name until the next
	 * refresh.
	 */
	private void updateMemberInfo(String uid, String nickname) {
		for (ChatContact member : teachers) {
			if (member.uid.equals(uid)) {
				member.nickName = nickname;
				String name = PassUtils.getChatDisplayName(member);
				if (!StringUtils.isBlank(name)) {
					member.displayName = name;
				}
			}
		}
		for (ChatContact member : parents) {
			if (member.uid.equals(uid)) {
				member.nickName = nickname;
				String name = PassUtils.getChatDisplayName(member);
				if (!StringUtils.isBlank(name)) {
					member.displayName = name;
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (classMaster == null) {
			ToastUtils.showToast(this, R.string.group_members_no_master);
			return;
		}
		Intent intent;
		switch (v.getId()) {
			case R.id.group_detail_teacher_layout:
				// getResourceId maps null to "", so this check skips both a missing and an empty
				// resource id.
				String resourceId = getResourceId();
				if (!"".equals(resourceId)) {
					GroupMembersActivity.startAsTeacher(this, resourceId, (ArrayList) teachers, classMaster);
				}
				break;
			case R.id.group_detail_parent_layout:
				resourceId = getResourceId();
				if (!"".equals(resourceId)) {
					GroupMembersActivity.startAsParent(this, resourceId, (ArrayList) parents, classMaster);
				}
				break;
			// The picker is limited to one picture, and its result comes back under request 202 in
			// onActivityResult.
			case R.id.group_detail_avatar_layout:
				intent = new Intent(this, SelectPictureActivity.class);
				intent.putExtra("intent_max_num", 1);
				startActivityForResult(intent, 202);
				break;
			case R.id.group_detail_avatar_imageView:
				// 点击头像查看大图
				String photoUrl = group.getPhotoUrl();
				// A blank photo URL falls back to a built-in drawable URI, so the viewer always
				// gets an image.
				if (StringUtils.isBlank(photoUrl)) {
					photoUrl = "drawable://2130838584";
				}
				intent = new Intent(this, ShowCareImageActivity.class);
				intent.putExtra("uri", photoUrl);
				intent.putExtra("name", group.getNickname());
				startActivity(intent);
				break;
			case R.id.group_detail_nickname_layout:
				intent = new Intent(this, UpdateGroupNameActivity.class);
				intent.putExtra("GroupBO", group);
				// The rename screen receives the whole group, and its result returns under request
				// 200.
				startActivityForResult(intent, 200);
				break;
			case R.id.group_detail_leave_group_Button:
				if (isMaster) {
					showDissolveDialog();
				} else {
					showLeaveDialog();
				}
				break;
		}
	}
	/**
	 * Returns "" instead of null so that callers can compare it with equals or isBlank.
	 */
	private String getResourceId() {
		String resourceid = group.getResourceid();
		if (resourceid == null) resourceid = "";
		return resourceid;
	}
	@Override
	protected void onViewsReady() {
		setRightText(R.string.group_detail_menu_invite);
	}

	@Override
	protected void onToolbarRightClick() {
		// Any exception from building the invite dialog is caught and reported with the no-master
		// toast.
		try {
			openInviteEditor();
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.showToast(this, R.string.group_members_no_master);
		}
	}

	/**
	 * Copies the group into a CreateGroupBO for the invite dialog. The group nickname fills both
	 * the class name and the nickname, the avatar URL is set only when non-blank, and the master
	 * name is blank until the members have loaded.
	 */
	private void openInviteEditor() throws Exception{
		if (group != null) {
			CreateGroupBO groupBO = new CreateGroupBO();
			groupBO.setInvitationCode(group.getInvitationCode());
			groupBO.setClassMasterId(group.getClassMasterId());
			groupBO.setClassName(group.getNickname());
			groupBO.setClassNickName(group.getNickname());
			groupBO.setResourceid(group.getResourceid());
			String photoUrl  = group.getPhotoUrl();
			if (!StringUtils.isBlank(photoUrl)) {
				groupBO.setGroupAvatarUrl(photoUrl);
			}
			if (classMaster != null) {
				groupBO.setClassMasterName(classMaster.displayName);
			} else {
				groupBO.setClassMasterName("");
			}
			CreateGroupSuccessDialog.newBuilder(this, getSupportFragmentManager())
					.setGroup(groupBO).show();
		}
	}

	/**
	 * A progress dialog is shown before the cropped file is uploaded; the callback receives this
	 * activity.
	 */
	private void uploadAvatar(String imagePath) {
		showDialogFragment(R.string.group_detail_updating);
		File file = new File(imagePath);
		// 上传头像
		ImageUploader.uploadGroupPhoto(new UpdateNameCallback(this), file, false);
	}
	/**
	 * Sends the new photo URL under the "photoUrl" key to the group-info update, keyed by the
	 * group's resource id.
	 */
	void updateAvatarUrl(String avatarUrl) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("photoUrl", avatarUrl);
		UpdateGroupInfoBusiness updateGroupInfoApi = new UpdateGroupInfoBusiness();
		String resourceId = group.getResourceid();
		updateGroupInfoApi.updateGroupInfo(resourceId, params, new GroupUpdateCallback(this));
	}
	/**
	 * Request code 203 is what onPositiveButtonClicked maps to leaving the group.
	 */
	private void showLeaveDialog() {
		((com.avast.android.dialogs.fragment.SimpleDialogFragment.SimpleDialogBuilder)
				com.avast.android.dialogs.fragment.SimpleDialogFragment.createBuilder(this, getSupportFragmentManager())
				.setMessage(R.string.group_leave_tip)
				.setPositiveButtonText(R.string.ok)
				.setNegativeButtonText(R.string.cancel)
				.setRequestCode(203)
				).show();
	}
	/**
	 * Request code 204 is what onPositiveButtonClicked maps to dissolving the group.
	 */
	private void showDissolveDialog() {
		((com.avast.android.dialogs.fragment.SimpleDialogFragment.SimpleDialogBuilder)
				com.avast.android.dialogs.fragment.SimpleDialogFragment.createBuilder(this, getSupportFragmentManager())
				.setTitle(R.string.group_detail_dissolve)
				.setMessage(R.string.group_dissolve_tip)
				.setPositiveButtonText(R.string.ok)
				.setNegativeButtonText(R.string.cancel)
				.setRequestCode(204)
				).show();
	}
	@Override
	public void onNegativeButtonClicked(int requestCode) {
	}

	@Override
	public void onPositiveButtonClicked(int requestCode) {
		// Only the confirming button acts; cancel does nothing, and unknown codes are ignored.
		if (requestCode == 203) {
			quitGroup();
		} else if (requestCode == 204) {
			dissolveGroup();
		}
	}

	/**
	 * Leaving is done by removing only the current user: their uid is joined by PassUtils and sent
	 * under "uids".
	 */
	private void quitGroup() {
		PassUser loginUser = PassSession.getInstance().getLoginUser();
		List<String> idList = new ArrayList<String>();
		idList.add(loginUser.getUid());
		showDialogFragment(R.string.group_leaving);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uids", PassUtils.joinStringList(idList));

		RemoveGroupMembersBusiness removeGroupMembersApi = new RemoveGroupMembersBusiness();
		com.umeng.analytics.MobclickAgent.onEvent(this, "EV_QUIT_GROUP");
		String resourceId = group.getResourceid();
		removeGroupMembersApi.removeMembers(resourceId, params, new LeaveGroupCallback(this));
	}
	private void dissolveGroup() {
		String resourceId = group.getResourceid();
		// With a blank resource id nothing happens: no progress dialog and no request.
		if (!StringUtils.isBlank(resourceId)) {
			showDialogFragment(R.string.group_dissolving);
			DissolveGroupBusiness dissolveGroupApi = new DissolveGroupBusiness();
			com.umeng.analytics.MobclickAgent.onEvent(this, "EV_DISSOLVE_GROUP");
			dissolveGroupApi.dissolveGroup(resourceId, new DissolveGroupCallback(this));
		}
	}
	/**
	 * The VerifySettingBusiness instance is created once and reused; the request is skipped when
	 * the resource id is blank.
	 */
	private void updateVerify(boolean needVerify){
		if (groupApi == null) {
			groupApi = new VerifySettingBusiness();
		}
		String resourceId = getResourceId();
		if (!StringUtils.isBlank(resourceId)) {
			HashMap<String, Boolean> params = new HashMap<String, Boolean>();
			params.put("verify", needVerify);
			groupApi.updateVerifySetting(resourceId, params, new QuitGroupCallback(this));
		}
	}
	/**
	 * Copies the in-memory verify flag onto the stored row whose group id matches this group and
	 * saves it.
	 */
	final void saveVerifyToDb() {
		if (group != null) {
			GroupBODao dao = DbManager.getInstance().getDaoSession().getGroupBODao();
			GroupBO bo = dao.queryBuilder()
					.where(GroupBODao.Properties.GroupId.eq(group.getGroupId())).unique();
			bo.setVerify(group.getVerify());
			dao.update(bo);
		}
	}
	final void goToMainPage() {
		Intent intent = new Intent(this, CareMainActivity.class);
		// FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing main activity in the
		// task instead of stacking a new one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are handled, so a cancelled picker, cropper or rename changes
		// nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 200:
					GroupBO resultGroup = (GroupBO) data.getSerializableExtra("GroupBO");
					if (resultGroup != null) {
						// Only the nickname is copied from the returned group before the info is
						// redrawn.
						group.setNickname(resultGroup.getNickname());
						showGroupInfo();
					}
					com.umeng.analytics.MobclickAgent.onEvent(this, "EV_UPDATE_GROUP_NAME");
					break;
				case 201:
					// The cropper's output path is uploaded only when it is non-blank.
					String path = data.getStringExtra("image-path");
					if (!StringUtils.isBlank(path)) {
						uploadAvatar(path);
						com.umeng.analytics.MobclickAgent.onEvent(this, "EV_GROUP_UPDATE_IMAGE");
					}
					break;
				case 202:
					ArrayList<String> outputPics = (ArrayList<String>) data
							.getSerializableExtra("intent_selected_picture");
					// The first selected picture goes to the cropper, whose result returns under
					// request 201.
					if (outputPics != null && !outputPics.isEmpty()) {
						Intent intent = new Intent(this, CropImageActivity.class);
						intent.putExtra("image-path", outputPics.get(0));
						startActivityForResult(intent, 201);
					}
					break;
			}
		}
	}

	/**
	 * Listens to the chat SDK's group manager while the screen is started.
	 */
	class GroupChangeListener extends GroupReomveListener{

		@Override
		public void onUserRemoved(String groupId, String groupName) {
		}

		@Override
		public void onGroupDestroy(final String groupId, String userName) {
			// The work is posted with runOnUiThread, so that any toast or finish it triggers runs
			// on the main thread.
			runOnUiThread(NameUpdateRunnable.create(this, groupId));
		}

		/**
		 * Closes the screen only when the destroyed group's id equals this group's id; a blank id
		 * or another group is ignored.
		 */
		final void finishIfDismissed(String groupId) {
			String resourceId =group.getGroupId();
			if (StringUtils.isBlank(resourceId) || !resourceId.equals(groupId)) return;
			ToastUtils.showToast(GroupDetailActivity.this, R.string.chat_group_has_been_dismiss);
			finish();
		}
	}
}
