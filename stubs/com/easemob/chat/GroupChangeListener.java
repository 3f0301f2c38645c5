/* Stand-in for the Easemob IM SDK 2.x interface com.easemob.chat.GroupChangeListener (SDK not served by the registry). */
package com.easemob.chat;

/**
 * Told when the logged-in user leaves a group involuntarily.
 */
public interface GroupChangeListener {
    /** The user was removed from the group. */
    void onUserRemoved(String groupId, String groupName);

    /** The group was dissolved. */
    void onGroupDestroy(String groupId, String groupName);
}
