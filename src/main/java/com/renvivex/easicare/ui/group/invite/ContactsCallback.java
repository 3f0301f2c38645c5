package com.renvivex.easicare.ui.group.invite;

import java.util.List;

/**
 * Filter listener that passes each filtered result list to showSearchResults on the activity it
 * holds.
 */
final class ContactsCallback implements ContactFilter.ContactFilterListener {
    
    private final FreeSmsContactsListActivity activity;
    
    private ContactsCallback(FreeSmsContactsListActivity activity) {
        this.activity = activity;
    }
    
    public static ContactFilter.ContactFilterListener create(FreeSmsContactsListActivity activity) {
        return new ContactsCallback(activity);
    }
    
    @Override
    public void onFiltered(List result) {
        activity.showSearchResults(result);
    }
}
