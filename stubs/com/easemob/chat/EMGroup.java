/* Stand-in for the Easemob IM SDK 2.x class com.easemob.chat.EMGroup (SDK not served by the registry). */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * A copy of an IM group as the server had it when fetched: id, name, members.
 */
public class EMGroup {
    private final String groupId;
    private final String groupName;
    private final List<String> members;

    EMGroup(String groupId, String groupName, List<String> members) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.members = members;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    /** The member user names (the owner included). */
    public List<String> getMembers() {
        return new ArrayList<String>(members);
    }
}
