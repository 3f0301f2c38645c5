/*
 * Filters sections of contacts against a query using pinyin matching and produces a friends
 * section and a groups section. performFiltering rebuilds the result list on each run. It walks
 * every contact in every input section, matching SINGLE contacts on the friend's display name and
 * GROUP contacts on the group nickname, and then removes sections that stayed empty.
 * publishResults passes the list to the listener set by setResultListener, so that listener must
 * be set before any filter run publishes.
 */
package com.renvivex.easicare.ui.contact;

import android.content.Context;
import android.widget.Filter;

import com.renvivex.easicare.dao.Friend;
import com.renvivex.easicare.dao.GroupBO;
import com.renvivex.easicare.helper.PassUtils;
import com.renvivex.easicare.helper.PinyinSearchUtils;
import com.renvivex.easicare.models.CareContactBO;
import com.renvivex.easicare.models.WrapAddress;
import com.renvivex.easicare.pro.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ContactSearchFilter extends Filter {
    /**
     * This field is replaced with a new list on each run. A list handed to an earlier listener
     * call is therefore not changed by later runs.
     */
    private List<WrapAddress<CareContactBO>> filteredResults;
    /**
     * Holds the caller's list by reference, so changes the caller makes to it are seen by the next
     * filter run.
     */
    private List<WrapAddress<CareContactBO>> contacts;
    private Context mContext;
    private ResultListener mListener;

    public interface ResultListener {
        void onResult(List<WrapAddress<CareContactBO>> results);
    }

    public ContactSearchFilter(Context context, List<WrapAddress<CareContactBO>> itemList) {
        this.mContext = context;
        this.contacts = itemList;
    }

    /**
     * A new list object is created and filled on each run, not reused. Section 0 is friends
     * and section 1 is groups, and performFiltering adds by those indexes.
     */
    private void initResultGroups() {
        this.filteredResults = new ArrayList();
        // The same section title string is passed as both of the first two constructor arguments,
        // each with its own empty contact list.
        WrapAddress<CareContactBO> friendGroup = new WrapAddress<>(this.mContext.getString(R.string.contact_search_result_friend_title), this.mContext.getString(R.string.contact_search_result_friend_title), new ArrayList());
        WrapAddress<CareContactBO> groupGroup = new WrapAddress<>(this.mContext.getString(R.string.contact_search_result_group_title), this.mContext.getString(R.string.contact_search_result_group_title), new ArrayList());
        this.filteredResults.add(friendGroup);
        this.filteredResults.add(groupGroup);
    }

    public void setResultListener(ResultListener listener) {
        this.mListener = listener;
    }

    @Override // android.widget.Filter
    protected Filter.FilterResults performFiltering(CharSequence query) {
        initResultGroups();
        for (WrapAddress<CareContactBO> wrapAddress : this.contacts) {
            // A contact whose type is neither SINGLE nor GROUP is never added. Neither is a SINGLE
            // contact without a friend object or a GROUP contact without a group object.
            for (CareContactBO address : wrapAddress.mFriends) {
                if (address.getType() == CareContactBO.Type.SINGLE) {
                    Friend friend = address.getFriendBO();
                    if (friend != null) {
                        String name = PassUtils.getFriendDisplayName(friend);
                        if (PinyinSearchUtils.isPinyinMatch(name, query)) {
                            this.filteredResults.get(0).mFriends.add(address);
                        }
                    }
                } else if (address.getType() == CareContactBO.Type.GROUP) {
                    GroupBO groupBO = address.getGroupBO();
                    if (groupBO != null) {
                        String name2 = groupBO.getNickname();
                        if (PinyinSearchUtils.isPinyinMatch(name2, query)) {
                            this.filteredResults.get(1).mFriends.add(address);
                        }
                    }
                }
            }
        }
        // Drop the result sections that got no matches
        Iterator<WrapAddress<CareContactBO>> iterator = this.filteredResults.iterator();
        while (iterator.hasNext()) {
            WrapAddress<CareContactBO> group = iterator.next();
            if (group.mFriends.size() == 0) {
                iterator.remove();
            }
        }
        Filter.FilterResults results = new Filter.FilterResults();
        results.values = this.filteredResults;
        return results;
    }

    @Override // android.widget.Filter
    protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
        // Casts the raw values object back to a list. The listener gets zero, one or two sections,
        // in friends-then-groups order.
        this.mListener.onResult((List) results.values);
    }
}
