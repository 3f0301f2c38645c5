/*
 * Feeds an expandable tree view with groups of friends and tracks which friends are picked, as a
 * set of friend uids held on each group rather than in the row views. Row views are recycled, so
 * every bind re-reads the group's checked set to set the checkbox state. Every change goes through
 * notifyCheckChanged, whether it comes from a child checkbox, a row tap or a group checkbox. That
 * method rebinds the rows and tells the registered listener. Small listener classes in this
 * package carry the bound holder, group and friend back into the package-private handlers here.
 */
package com.renvivex.easicare.ui.carereceiver;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.renvivex.easicare.dao.Friend;
import com.renvivex.easicare.helper.PassUtils;
import com.renvivex.easicare.h.upload.AvatarColorUtil;
import com.renvivex.easicare.models.WrapAddress;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.widget.expandablelistview.BaseTreeAdapter;
import com.renvivex.easicare.widget.expandablelistview.TreeView;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;

public class CareReceiverAdapter extends BaseTreeAdapter {
    /**
     * Held by reference, so edits to the caller's list show only after the adapter is notified.
     */
    private final List<WrapAddress<Friend>> groups;
    private Context context;
    private LayoutInflater inflater;
    private OnDataChangedListener listener;

    public CareReceiverAdapter(Context context,TreeView treeView, List<WrapAddress<Friend>> obj){
        super(treeView);
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.treeView = treeView;
        this.groups = obj;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).mFriends.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child position serves as its id.
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A negative position yields 0 instead of indexing the list.
        if (groupPosition < 0) {
            return 0;
        }
        return groups.get(groupPosition).mFriends.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        ChildViewHolder holder = null;
        if (convertView == null) {
            // Inflated without a parent. getChildHolder caches the holder on the view's tag so
            // that recycled views skip the view lookups.
            convertView = inflater.inflate(R.layout.care_receiver_item, null);
        }
        holder = getChildHolder(convertView);
        final WrapAddress group = (WrapAddress) getGroup(groupPosition);
        final Friend friend = (Friend) getChild(groupPosition, childPosition);

        final String displayName = PassUtils.getFriendDisplayName(friend);
        holder.nameView.setText(displayName);
        // A letter drawable built from the display name covers loading, a missing URL and a failed
        // load, so every row shows an avatar.
        final Drawable drawable = AvatarColorUtil.generateLetterDrawable(displayName);
        // Rounded corners of 8 px; images are cached both in memory and on disk.
        final DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(drawable)
                .showImageForEmptyUri(drawable)
                .showImageOnFail(drawable)
                .cacheInMemory(true).cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(8)).considerExifParams(true).build();
        ImageLoader.getInstance().displayImage(friend.getPhotoUrl(), holder.avatarView, options);

        // Checkbox state always comes from the group's uid set, overriding whatever a recycled
        // view showed before.
        holder.checkBox.setChecked(group.getCheckedSet().contains(friend.getUid()));
        // Listeners are replaced on each bind so that they refer to this row's current group and
        // friend.
        holder.checkBox.setOnClickListener(ChildCheckClickListener.create(this, holder, group, friend));
        holder.contentView.setOnClickListener(ChildItemClickListener.create(this, group, friend));

        return convertView;
    }

    /**
     * The checkbox has already toggled itself before its click listener runs, so its new state
     * decides whether the uid is added or removed.
     */
    void onChildCheckChanged(ChildViewHolder holder,WrapAddress group,Friend friend,View view){
        if(!holder.checkBox.isChecked()){
            group.getCheckedSet().remove(friend.getUid());
        }else{
            group.getCheckedSet().add(friend.getUid());
        }
        notifyCheckChanged();
    }

    /**
     * A row tap has no checkbox state to read, so membership in the set decides the flip.
     */
    void toggleFriendChecked(WrapAddress group,Friend friend,View view){
        if(group.getCheckedSet().contains(friend.getUid())) {
            group.getCheckedSet().remove(friend.getUid());
        }else {
            group.getCheckedSet().add(friend.getUid());
        }
        notifyCheckChanged();
    }


    private ChildViewHolder getChildHolder(View view) {
        ChildViewHolder holder;
        holder = (ChildViewHolder) view.getTag();
        if(holder == null){
            holder = new ChildViewHolder(view);
            view.setTag(holder);
        }
        return holder;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.care_receiver_group, null);
        }

        holder = getGroupHolder(convertView);
        final WrapAddress group = groups.get(groupPosition);
        holder.groupName.setText(group.mGroupName);

        holder.checkBox.clearFocus();
        holder.checkBox.setOnClickListener(GroupCheckClickListener.create(this, holder, group));
        int size = getChildrenCount(groupPosition);
        int currentSize = group.getCheckedSet().size();
        // Shows checked/total; for example, 2 checked of 5 friends gives "(2/5)".
        holder.memberCount.setText(MessageFormat.format("({0})", currentSize + "/" + size));
        // Checked only when the group has friends and the checked count equals the friend count.
        // For example, 3/3 checks it, while 2/3 or 0/0 leaves it unchecked.
        if(size>0 &&currentSize>0 && currentSize==size){
            holder.checkBox.setChecked(true);
        }else {
            holder.checkBox.setChecked(false);
        }
        if (isExpanded) {
            holder.indicator.setImageResource(R.drawable.indicator_expanded);
        } else {
            holder.indicator.setImageResource(R.drawable.indicator_unexpanded);
        }

        // 响应组扩展点击事件
        RelativeLayout groupExpand = (RelativeLayout) convertView.findViewById(R.id.groupExpand);
        groupExpand.setClickable(true);
        groupExpand.setFocusable(true);
        // The expanded state is captured at bind time; the listener uses it to choose between
        // collapse and expand.
        groupExpand.setOnTouchListener(GroupExpandTouchListener.create(this, isExpanded, groupPosition));
        return convertView;
    }

    void onGroupCheckChanged(GroupViewHolder holder,WrapAddress group,View view){
        // Checking the group adds every friend's uid; unchecking clears the whole set.
        if(holder.checkBox.isChecked()) {
            for (Iterator iterator = group.mFriends.iterator(); iterator.hasNext();) {
                Friend friend = (Friend) iterator.next();
                group.getCheckedSet().add(friend.getUid());
            }
        }else {
            group.getCheckedSet().clear();
        }
        notifyCheckChanged();
    }

    /**
     * Acts only on ACTION_UP so that one tap toggles once. Returning false leaves the touch
     * unconsumed, so the view's own handling still runs.
     */
    boolean onGroupTouch(boolean isExpanded,int groupPosition,View view,MotionEvent event) {
        if (MotionEvent.ACTION_UP == event.getAction()) {
            if (isExpanded) {
                treeView.collapseGroup(groupPosition);

            } else {
                treeView.expandGroup(groupPosition);

            }
        }
        return false;
    }


    class GroupViewHolder{
        ImageView indicator;
        TextView memberCount;
        TextView groupName;
        CheckBox checkBox;
        public GroupViewHolder(View view) {
            checkBox = (CheckBox)view.findViewById(R.id.care_receiver_group_checkbtn);
            groupName = (TextView)view.findViewById(R.id.care_receiver_group_name);
            memberCount = (TextView) view.findViewById(R.id.care_receiver_member_count);
            indicator = (ImageView)view.findViewById(R.id.care_receiver_indicator);
        }
    }

    class ChildViewHolder{
        TextView nameView;
        ImageView avatarView;
        CheckBox checkBox;
        View contentView;
        public ChildViewHolder(View view) {
            checkBox = (CheckBox)view.findViewById(R.id.care_receiver_radio);
            nameView = (TextView)view.findViewById(R.id.care_receiver_name);
            avatarView = (ImageView)view.findViewById(R.id.care_receiver_imageView);
            contentView = view.findViewById(R.id.care_receiver_item_content);
        }
    }

    /**
     * Fills the header view supplied by the tree view with the group's name and checked/total
     * count. Alpha in 0..255 is scaled to the view's 0..1 range; for example, 128 gives about 0.5.
     */
    @Override
    public void configureTreeHeader(View view, int groupPosition, int childPosition,int alpha) {
        TextView groupName = (TextView) view.findViewById(R.id.care_receiver_group_name);
        groupName.setText(groups.get(groupPosition).mGroupName);
        TextView memberCount = (TextView) view.findViewById(R.id.care_receiver_member_count);
        memberCount.setText(MessageFormat.format("({0})", groups.get(groupPosition).getCheckedSet().size()+"/"+ getChildrenCount(groupPosition)));
        view.setAlpha(alpha / 255f);
    }

    private GroupViewHolder getGroupHolder(View view) {
        GroupViewHolder holder;
        holder = (GroupViewHolder)view.getTag();
        if(holder==null){
            holder = new GroupViewHolder(view);
            view.setTag(holder);
        }
        return holder;
    }

    /**
     * Rebinding first refreshes the counts and group checkboxes, then the optional listener hears
     * of the change.
     */
    private void notifyCheckChanged() {
        notifyDataSetChanged();
        if (listener != null) {
            listener.onDataChanged();
        }
    }

    public void setOnDataChangedListener(OnDataChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Called after every check change made through the adapter.
     */
    public interface OnDataChangedListener {
        void onDataChanged();
    }
}
