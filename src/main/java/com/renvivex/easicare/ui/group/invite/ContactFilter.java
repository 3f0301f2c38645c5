/*
 * Searches phone contacts that are grouped by letter. performFiltering walks each group's contact
 * list in group order and keeps the contacts whose name PinyinSearchUtils matches against the
 * typed text. publishResults then passes the matches to the listener on the UI thread. The group
 * list is held by reference, so contacts filed into it after construction are seen by the next
 * run. A listener must be set before any filter request completes, because publishResults calls it
 * directly.
 */
package com.renvivex.easicare.ui.group.invite;

import android.widget.Filter;

import com.renvivex.easicare.helper.PinyinSearchUtils;
import com.renvivex.easicare.models.PhoneContactBO;
import com.renvivex.easicare.models.WrapAddress;

import java.util.ArrayList;
import java.util.List;

public class ContactFilter extends Filter {
    private List<PhoneContactBO> results;
    private List<WrapAddress<PhoneContactBO>> groups;
    private ContactFilterListener listener;

    public ContactFilter(List<WrapAddress<PhoneContactBO>> groups) {
        this.groups = groups;
        results = new ArrayList<PhoneContactBO>();
    }

    private void resetResults() {
        results = new ArrayList<PhoneContactBO>();
    }

    public void setListener(ContactFilterListener listener) {
        this.listener = listener;
    }

    @Override
    protected Filter.FilterResults performFiltering(CharSequence constraint) {
        // Each run fills a new list, so a list handed out earlier is not changed while the UI
        // thread still reads it.
        resetResults();
        for (WrapAddress<PhoneContactBO> group : groups) {
            for (PhoneContactBO friend : group.mFriends) {
                final String oldName = friend.getName();
                if (PinyinSearchUtils.isPinyinMatch(oldName, constraint)) {
                    results.add(friend);
                }
            }
        }

        FilterResults filterResults = new FilterResults();
        filterResults.values = results;
        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // Runs on the UI thread; the cast matches the PhoneContactBO list built in
        // performFiltering.
        listener.onFiltered((List<PhoneContactBO>) results.values);
    }

    public interface ContactFilterListener {
        void onFiltered(List<PhoneContactBO> results);
    }
}
