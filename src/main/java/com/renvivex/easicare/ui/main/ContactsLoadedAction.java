/*
 * Casts each emitted section list to List and passes it to ContactFragment.onContactsLoaded; the
 * fragment observes on the main thread, so this call runs there.
 */
package com.renvivex.easicare.ui.main;

import rx.functions.Action1;

import java.util.List;

/**
 * Show contacts on the adapter
 */
final class ContactsLoadedAction implements Action1 {
    private final ContactFragment contactFragment;

    private ContactsLoadedAction(ContactFragment contactFragment) {
        this.contactFragment = contactFragment;
    }

    public static Action1 create(ContactFragment contactFragment) {
        return new ContactsLoadedAction(contactFragment);
    }

    @Override
    public void call(Object item) {
        contactFragment.onContactsLoaded((List) item);
    }
}
