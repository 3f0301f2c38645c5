/*
 * Hands each search filter result to ContactFragment.showSearchResults, which shows the result
 * list and ignores null; create is the only way to build one.
 */
package com.renvivex.easicare.ui.main;

import com.renvivex.easicare.ui.contact.ContactSearchFilter;

import java.util.List;

/**
 * Callback for contact search result
 */
final class ContactSearchResultListener implements ContactSearchFilter.ResultListener {
    private final ContactFragment contactFragment;

    private ContactSearchResultListener(ContactFragment contactFragment) {
        this.contactFragment = contactFragment;
    }

    public static ContactSearchFilter.ResultListener create(ContactFragment contactFragment) {
        return new ContactSearchResultListener(contactFragment);
    }

    @Override
    public void onResult(List result) {
        contactFragment.showSearchResults(result);
    }
}
