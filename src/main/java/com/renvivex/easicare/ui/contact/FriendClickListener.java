/*
 * Click listener bound to one friend for ContactAdapter; a click hands that friend and the clicked
 * view to the adapter's openFriendDetail, and the private constructor leaves create as the only
 * way to build one.
 */
package com.renvivex.easicare.ui.contact;

import android.view.View;

import com.renvivex.easicare.dao.Friend;

final class FriendClickListener implements View.OnClickListener {
    private final ContactAdapter adapter;
    private final Friend friend;

    private FriendClickListener(final ContactAdapter adapter, final Friend friend) {
        this.adapter = adapter;
        this.friend = friend;
    }

    public static View.OnClickListener create(final ContactAdapter adapter, final Friend friend) {
        return new FriendClickListener(adapter, friend);
    }

    @Override
    public void onClick(final View v) {
        this.adapter.openFriendDetail(friend, v);
    }
}
