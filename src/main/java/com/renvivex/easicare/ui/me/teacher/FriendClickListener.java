/*
 * Click listener bound to one contact row; on click it calls AddressBookAdapter.openUserDetail
 * with that friend, which opens the contact's detail screen. A new one is set each time a row is
 * bound.
 */
package com.renvivex.easicare.ui.me.teacher;

import android.view.View;

import com.renvivex.easicare.dao.Friend;

final class FriendClickListener implements View.OnClickListener
{
    private final AddressBookAdapter adapter;
    private final Friend     friend;



    private FriendClickListener( AddressBookAdapter adapter,  Friend friend) {
        this.adapter = adapter;
        this.friend = friend;
    }



    public static View.OnClickListener create( AddressBookAdapter adapter,  Friend friend) {
        return new FriendClickListener(adapter, friend);
    }



    @Override
    public void onClick( View view) {
        adapter.openUserDetail(friend, view);
    }
}
