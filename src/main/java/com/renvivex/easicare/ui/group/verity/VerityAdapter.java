/*
 * RecyclerView adapter for join requests, built on LoadMoreAdapter. Incoming lists are merged by
 * message id: an item whose id is already present replaces the old entry in place, the others go
 * to the base class's appendItems, and onItemsChanged sorts the list by apply time, latest first.
 * Each row shows a name, a group hint and an avatar, plus either the pass button or a status
 * label. A tap on pass swaps the button for a progress bar and calls approveApplicant with a
 * PassCallback. That callback later calls markPassed, which flags the item in memory and in the
 * VerityBO table and then posts a redraw.
 */
package com.renvivex.easicare.ui.group.verity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvivex.common.util.StringUtils;
import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.classroom.HandleApplyForJoinBusiness;
import com.renvivex.easicare.dao.VerityBO;
import com.renvivex.easicare.dao.VerityBODao;
import com.renvivex.easicare.database.DbManager;
import com.renvivex.easicare.helper.FriendUtils;
import com.renvivex.easicare.helper.ImageDisplayUtils;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.widget.refreshloadmorerecyclerview.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VerityAdapter extends LoadMoreAdapter<VerityBO> {
    /**
     * Package-visible so that PassCallback can post its runnables to the UI thread through it.
     */
    Activity activity;
    private HandleApplyForJoinBusiness api;

    public VerityAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
        api = new HandleApplyForJoinBusiness();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the data-item type inflates a verification row; any other view type is left to
        // LoadMoreAdapter.
        if (viewType == getItemType()) {
            return new VerityViewHolder(LayoutInflater.from(context).inflate(R.layout.item_join_group_verity, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders made by the base class are not VerityViewHolder, so they are skipped here.
        if (holder instanceof VerityViewHolder) {
            final VerityViewHolder verityViewHolder = (VerityViewHolder) holder;
            final VerityBO verityBO = getItem(position);
            if (verityBO != null) {
                verityViewHolder.nameView.setText(FriendUtils.getVerityDisplayName(context, verityBO));
                String className = verityBO.getClassNickName();
                // A blank group nickname selects the disabled tip text, and the check further down
                // shows the invalid label in place of the button.
                if (StringUtils.isBlank(className)) {
                    verityViewHolder.tipView.setText(context.getString(R.string.join_group_verity_disable));
                } else {
                    verityViewHolder.tipView.setText(context.getString(R.string.join_group_verity_tip, className));
                }
                verityViewHolder.passButton.setOnClickListener(PassClickListener.create(this, verityBO, verityViewHolder));

                // Holders are recycled, so each bind first restores the default of a visible
                // button and hidden status; without this, a status left by an earlier item would
                // stay on screen.
                verityViewHolder.statusView.setVisibility(View.GONE);
                verityViewHolder.passButton.setVisibility(View.VISIBLE);

                if (StringUtils.isBlank(className)) {
                    verityViewHolder.statusView.setVisibility(View.VISIBLE);
                    verityViewHolder.passButton.setVisibility(View.GONE);
                    verityViewHolder.statusView.setText(R.string.join_group_verity_invalid);
                } else {
                    if (verityBO.getIsPassed()) {
                        verityViewHolder.statusView.setVisibility(View.VISIBLE);
                        verityViewHolder.passButton.setVisibility(View.GONE);
                        verityViewHolder.statusView.setText(R.string.join_group_verity_passed);
                    }
                    // Expired is checked after passed, so an item that is both passed and expired
                    // shows the expired text.
                    if (verityBO.getIsExpired()) {
                        verityViewHolder.statusView.setVisibility(View.VISIBLE);
                        verityViewHolder.passButton.setVisibility(View.GONE);
                        verityViewHolder.statusView.setText(R.string.join_group_verity_expired);
                    }
                }

                ImageDisplayUtils.displayWithPlaceholder(verityBO.getNickName(), verityBO.getPhotoUrl(), verityViewHolder.avatarView);
            }
        }
    }

    final void onPassClick(VerityBO verityBO, VerityAdapter.VerityViewHolder verityViewHolder, View view) {
        //同意入群验证
        if (api == null) {
            api = new HandleApplyForJoinBusiness();
        }
        if (verityBO == null) {
            ToastUtils.showToast(context, R.string.care_common_handle_failed);
        } else {
            // The button stays hidden and the spinner spins until PassCallback posts a runnable
            // that shows the button again, so a second tap cannot happen in between.
            verityViewHolder.passButton.setVisibility(View.GONE);
            verityViewHolder.progressBar.setVisibility(View.VISIBLE);
            api.approveApplicant(verityBO.getMessageId(), new PassCallback(this, verityViewHolder, verityBO));
        }
    }

    /**
     * The arguments are reversed to sort latest first: for apply times 5 and 9, compare(item5,
     * item9) returns 9.compareTo(5), a value above zero, so item9 comes first.
     */
    static int compareByApplyTime(VerityBO lhs, VerityBO rhs) {
        return rhs.getApplyTime().compareTo(lhs.getApplyTime());
    }

    @Override
    protected void onItemsChanged(List<VerityBO> items) {
        // Sorts the shared list in place with ApplyTimeComparator.
        Collections.sort(items, ApplyTimeComparator.getInstance());
    }

    /**
     * Synchronized on the adapter, so two appends cannot interleave their replace-or-add passes
     * over items.
     */
    @Override
    public synchronized void appendItems(List<VerityBO> items) {
        // A null or empty list returns before the base append, so nothing else runs.
        if ((items == null) || (items.size() == 0)) {
            return;
        }
        List<VerityBO> copy = new ArrayList<VerityBO>();
        for (VerityBO verityBO : items) {
            // Example: items holds ids A and B, and the incoming list is A' and C; A is replaced
            // in place by A', and only C is passed on to the base append. Two items with the same
            // id in one incoming list are both kept, because only existing items are checked.
            if (!replaceIfExists(verityBO)) {
                copy.add(verityBO);
            }
        }
        super.appendItems(copy);
    }

    public boolean replaceIfExists(VerityBO verityBO) {
        try {
            // Linear scan in which the first entry with a matching messageId is replaced. A null
            // messageId on the incoming item throws NullPointerException, which is caught here and
            // reported as not found, so that item is appended.
            for (VerityBO temp : this.items) {
                if (verityBO.getMessageId().equals(temp.getMessageId())) {
                    int index = this.items.indexOf(temp);
                    this.items.set(index, verityBO);
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    void markPassed(String messageId) {
        // A blank id shows the failure toast and marks nothing.
        if (StringUtils.isBlank(messageId)) {
            ToastUtils.showToast(context, R.string.care_common_handle_failed);
        } else {
            // Every in-memory item with this id is flagged, not only the first one.
            for (VerityBO verityBO: items) {
                if (messageId.equals(verityBO.getMessageId())) {
                    verityBO.setIsPassed(true);
                }
            }
            // Posts notifyDataSetChanged to the UI thread, so the next bind swaps the button for
            // the passed label.
            activity.runOnUiThread(AdapterRefreshRunnable.create(this));
            VerityBODao verityBODao = DbManager.getInstance().getDaoSession().getVerityBODao();
            VerityBO verityBO = verityBODao.queryBuilder().where(VerityBODao.Properties.MessageId.eq(messageId)).unique();
            // When no row has this id, the database write is skipped, and the in-memory flag set
            // above still stands.
            if (verityBO != null) {
                verityBO.setIsPassed(true);
                verityBODao.insertOrReplace(verityBO);
            }
        }
    }

    void refreshItems() {
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's views once for each inflated layout; passButton and progressBar are
     * package-visible so that PassCallback and onPassClick can toggle them.
     */
    static class VerityViewHolder extends RecyclerView.ViewHolder {

        private ImageView avatarView;
        private TextView nameView;
        private TextView tipView;
        private TextView statusView;

        Button passButton;
        ProgressBar progressBar;

        public VerityViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.verity_avatar_imageView);
            nameView = (TextView) itemView.findViewById(R.id.verity_name_textView);
            tipView = (TextView) itemView.findViewById(R.id.verity_tip_textView);
            statusView = (TextView) itemView.findViewById(R.id.verity_status_textView);
            passButton = (Button) itemView.findViewById(R.id.verity_pass_button);
            progressBar = (ProgressBar) itemView.findViewById(R.id.verity_status_proBar);
        }
    }


}
