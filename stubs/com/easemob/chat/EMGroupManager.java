/* Stand-in for the Easemob IM SDK 2.x class com.easemob.chat.EMGroupManager (SDK not served by the registry). */
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.Registry;

/**
 * IM groups. The "server" is {@code backend.Registry.get().imGroups}; each user also has local copies
 * (kept for the JVM). Fetching the user's groups from the server updates the local copies and tells the
 * listeners of groups the user was removed from or that were dissolved.
 */
public class EMGroupManager {
    private static final EMGroupManager instance = new EMGroupManager();
    private final Map<String, Map<String, EMGroup>> localGroups = new HashMap<String, Map<String, EMGroup>>();
    private Registry registry;
    private final List<GroupChangeListener> listeners = new CopyOnWriteArrayList<GroupChangeListener>();

    public static EMGroupManager getInstance() {
        return instance;
    }

    public void addGroupChangeListener(GroupChangeListener listener) {
        listeners.add(listener);
    }

    public void removeGroupChangeListener(GroupChangeListener listener) {
        listeners.remove(listener);
    }

    /** Local copies live in memory for the JVM; nothing to load. */
    public void loadAllGroups() {
    }

    /** The local copy of a group, or null. */
    public EMGroup getGroup(String groupId) {
        String user = EMChatManager.getInstance().getCurrentUser();
        synchronized (this) {
            return local(user).get(groupId);
        }
    }

    public void createOrUpdateLocalGroup(EMGroup group) {
        String user = EMChatManager.getInstance().getCurrentUser();
        synchronized (this) {
            local(user).put(group.getGroupId(), group);
        }
    }

    /** The server's copy of a group. */
    public EMGroup getGroupFromServer(String groupId) throws EaseMobException {
        EMChatManager.getInstance().checkLoggedIn();
        Registry.ImGroup group = groupId == null ? null : Registry.get().imGroups.get(groupId);
        if (group == null) {
            throw new EaseMobException("group not found: " + groupId);
        }
        return snapshot(group);
    }

    /** The groups the logged-in user is in, from the server; also refreshes the local copies. */
    public List<EMGroup> getGroupsFromServer() throws EaseMobException {
        EMChatManager.getInstance().checkLoggedIn();
        return syncWithServer();
    }

    /** Brings the local copies in step with the server and tells listeners of groups the user lost. */
    List<EMGroup> syncWithServer() {
        String user = EMChatManager.getInstance().getCurrentUser();
        Map<String, Registry.ImGroup> server = Registry.get().imGroups;
        List<EMGroup> mine = new ArrayList<EMGroup>();
        List<EMGroup> removed = new ArrayList<EMGroup>();
        List<EMGroup> destroyed = new ArrayList<EMGroup>();
        synchronized (this) {
            Map<String, EMGroup> local = local(user);
            for (EMGroup group : new ArrayList<EMGroup>(local.values())) {
                Registry.ImGroup serverGroup = server.get(group.getGroupId());
                if (serverGroup == null) {
                    destroyed.add(local.remove(group.getGroupId()));
                } else if (!serverGroup.members.contains(user)) {
                    removed.add(local.remove(group.getGroupId()));
                }
            }
            for (Registry.ImGroup serverGroup : server.values()) {
                if (user != null && serverGroup.members.contains(user)) {
                    EMGroup group = snapshot(serverGroup);
                    local.put(group.getGroupId(), group);
                    mine.add(group);
                }
            }
        }
        for (EMGroup group : removed) {
            for (GroupChangeListener listener : listeners) {
                listener.onUserRemoved(group.getGroupId(), group.getGroupName());
            }
        }
        for (EMGroup group : destroyed) {
            for (GroupChangeListener listener : listeners) {
                listener.onGroupDestroy(group.getGroupId(), group.getGroupName());
            }
        }
        return mine;
    }

    /** One user's local copies; all are forgotten when the Registry was reset. Call holding the lock. */
    private Map<String, EMGroup> local(String user) {
        if (registry != Registry.get()) {
            registry = Registry.get();
            localGroups.clear();
        }
        Map<String, EMGroup> groups = localGroups.get(String.valueOf(user));
        if (groups == null) {
            groups = new HashMap<String, EMGroup>();
            localGroups.put(String.valueOf(user), groups);
        }
        return groups;
    }

    private static EMGroup snapshot(Registry.ImGroup group) {
        return new EMGroup(group.groupId, group.name, new ArrayList<String>(group.members));
    }
}
