/*
 * Filters group members by testing each display name against the typed text with
 * PinyinSearchUtils. The matching runs on the Filter worker thread, and the matches go to a single
 * listener on the UI thread. The source list is read by reference on each run, so changes to it
 * show in the next pass. setCallback must be called before any filter request completes, because
 * publishResults calls the callback directly. Matches keep the order of the source list.
 */
package com.renvivex.easicare.ui.group.detail;

import android.widget.Filter;

import com.renvivex.easicare.helper.PinyinSearchUtils;
import com.renvivex.easicare.ui.chat.conversation.ChatContact;

import java.util.ArrayList;
import java.util.List;

public class MemberFilter extends Filter {
    private List<ChatContact> filteredMembers;
    private List<ChatContact> sourceMembers;
    private MemberFilterListener callback;

    public MemberFilter(List<ChatContact> sourceMembers) {
        this.sourceMembers = sourceMembers;
        filteredMembers = new ArrayList<ChatContact>();
    }

    private void resetResults() {
        filteredMembers = new ArrayList<ChatContact>();
    }

    public void setCallback(MemberFilterListener callback) {
        this.callback = callback;
    }

    @Override
    protected Filter.FilterResults performFiltering(CharSequence constraint) {
        // Each run fills a new list, so a list handed out earlier does not change when the next
        // filter runs.
        resetResults();
        for (ChatContact contact : sourceMembers) {
            if (PinyinSearchUtils.isPinyinMatch(contact.displayName, constraint)) {
                filteredMembers.add(contact);
            }
        }

        FilterResults filterResults = new FilterResults();
        filterResults.values = filteredMembers;
        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // Runs on the UI thread; the cast matches the ChatContact list stored in performFiltering.
        callback.onResults((List<ChatContact>) results.values);
    }

    public interface MemberFilterListener {
        void onResults(List<ChatContact> members);
    }
}
