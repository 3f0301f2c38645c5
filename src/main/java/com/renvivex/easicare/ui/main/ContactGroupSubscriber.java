/*
 * Builds the letter sections when ContactFragment subscribes. It resets the fragment's shared
 * contactGroups, files each friend other than the login user under its first letter, and emits
 * only the sections that end up non-empty. Holding the lock on the fragment keeps two loads from
 * filling the same sections at once.
 */
package com.renvivex.easicare.ui.main;

import com.renvivex.easicare.PassSession;
import com.renvivex.easicare.dao.Friend;
import com.renvivex.easicare.dao.PassUser;
import com.renvivex.easicare.helper.FriendUtils;
import com.renvivex.easicare.models.CareContactBO;
import com.renvivex.easicare.models.WrapAddress;

import rx.Observable;
import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * Subscribe action that sorts the login user's friends into the letter sections
 */
class ContactGroupSubscriber implements Observable.OnSubscribe {

    final ContactFragment contactFragment;

    ContactGroupSubscriber(ContactFragment contactFragment) {
        this.contactFragment = contactFragment;
    }

    @Override
    public void call(Object subscriber) {
        // RxJava passes the subscriber untyped, so it is cast here.
        subscribeContacts((Subscriber) subscriber);
    }

    public void subscribeContacts(Subscriber<? super List<WrapAddress<CareContactBO>>> subscriber) {
        synchronized (contactFragment) {
            contactFragment.resetContactGroups();

            PassUser loginUser = PassSession.getInstance().getLoginUser();

            // With no login user, the freshly reset sections are emitted as they are: all 27, and
            // all empty.
            if (loginUser == null) {
                subscriber.onNext(contactFragment.contactGroups);
                subscriber.onCompleted();
                return;
            }

            for (Friend friendBO : PassSession.getInstance().getFriends().values()) {
                // The login user is left out of their own contacts.
                if (!loginUser.getUid().equals(friendBO.getUid())) {
                    // The first letter is recomputed before matching; a friend whose letter names
                    // no section is left out.
                    FriendUtils.updateFirstLetter(friendBO);
                    String firstLetter = friendBO.getFirstLetter();
                    for (WrapAddress<CareContactBO> address : contactFragment.contactGroups) {
                        if (address.mGroupName.equals(firstLetter)) {
                            CareContactBO contactBO = new CareContactBO();
                            contactBO.setType(CareContactBO.Type.SINGLE);
                            contactBO.setFriendBO(friendBO);
                            address.mFriends.add(contactBO);
                        }
                    }
                }
            }

            // The emitted sections are the same objects held in contactGroups, so the next reset
            // empties them too.
            List<WrapAddress<CareContactBO>> friendsList = new ArrayList<>();
            for (WrapAddress<CareContactBO> address : contactFragment.contactGroups) {
                if (address.mFriends.size() > 0) {
                    friendsList.add(address);
                }
            }

            subscriber.onNext(friendsList);
            subscriber.onCompleted();
        }
    }
}
