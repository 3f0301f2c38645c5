package backend;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in shared state: what the app's backend stand-in ({@code backend.*}) and the IM SDK stand-in
 * ({@code com.easemob.*}) both know when they run in one JVM (tests, the start command), so that IM
 * accounts, groups and members agree. Not part of the app; kept in memory only.
 */
public final class Registry {

    private static Registry instance = new Registry();

    public static synchronized Registry get() {
        return instance;
    }

    /** Forgets everything (a test's fresh start). */
    public static synchronized void reset() {
        instance = new Registry();
    }

    /** IM accounts the backend created: IM user name (the app account's uid) -> IM password. */
    public final Map<String, String> imPasswords = new ConcurrentHashMap<String, String>();

    /** Display names of IM users: IM user name -> nick name. */
    public final Map<String, String> imNickNames = new ConcurrentHashMap<String, String>();

    /** IM groups: IM group id -> group. A class group's IM group has the class group's IM group id. */
    public final Map<String, ImGroup> imGroups = new ConcurrentHashMap<String, ImGroup>();

    /** One IM group: its name, owner and members (IM user names, the owner included). */
    public static final class ImGroup {
        public final String groupId;
        public volatile String name;
        public volatile String owner;
        public final Set<String> members = ConcurrentHashMap.newKeySet();

        public ImGroup(String groupId, String name, String owner) {
            this.groupId = groupId;
            this.name = name;
            this.owner = owner;
            members.add(owner);
        }
    }
}
