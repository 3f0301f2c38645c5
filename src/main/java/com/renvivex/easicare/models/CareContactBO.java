/*
 * Represents one entry in a care contact list: either a single friend or a group, with Type
 * telling which of the two object fields applies. Equality and hashing both cover all three
 * fields, so instances can serve as set members or map keys.
 */
package com.renvivex.easicare.models;

import com.renvivex.easicare.dao.Friend;
import com.renvivex.easicare.dao.GroupBO;

/**
 * 在关心类列表中使用的Bean类
 */
public class CareContactBO {

    /**
     * SINGLE goes with friendBO and GROUP with groupBO; the setters do not enforce this pairing.
     */
    public enum Type{
        SINGLE, GROUP
    }
    private Type type;
    private Friend friendBO;
    private GroupBO groupBO;

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public Friend getFriendBO() {
        return friendBO;
    }

    public void setFriendBO(Friend friendBO) {
        this.friendBO = friendBO;
    }

    public GroupBO getGroupBO() {
        return groupBO;
    }

    public void setGroupBO(GroupBO groupBO) {
        this.groupBO = groupBO;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Because classes are compared with getClass, a subclass instance never equals a plain
        // CareContactBO.
        if (obj == null || getClass() != obj.getClass()) return false;

        CareContactBO that = (CareContactBO) obj;

        // equals and hashCode both use type, friendBO and groupBO; any of them may be null.
        if (type != that.type) return false;
        if (friendBO != null ? !friendBO.equals(that.friendBO) : that.friendBO != null) return false;
        return groupBO != null ? groupBO.equals(that.groupBO) : that.groupBO == null;

    }

    @Override
    public int hashCode() {
        // A null field adds 0 to the 31-multiplier chain, so an instance with all three fields
        // null hashes to 0.
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + (friendBO != null ? friendBO.hashCode() : 0);
        result = 31 * result + (groupBO != null ? groupBO.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "CareContactBO{" +
                ", type=" + type +
                ", friendBO=" + friendBO +
                ", groupBO=" + groupBO +
                '}';
    }
}
