/*
 * Groups a list of contacts under a group name, display name and id, and tracks which contacts are
 * checked as a set of uid strings. setCheckedSet replaces that set and then prunes ids that are no
 * longer among the contacts. isAllChecked depends on that pruning when it compares the set's size
 * with the list's size.
 */
package com.renvivex.easicare.models;

import lib.common.util.log.Logger;

import com.renvivex.easicare.dao.Friend;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 封装通讯录中的实体类 T
 * @param <T> 具体的实体类类型
 */
public class WrapAddress<T> implements Serializable {
    private static final String TAG = "WrapAddress";

    public List<T> mFriends;
    public String mGroupName;
    public String mDisplayName;
    public String mGroupID;
    private Set<String> mCheckedSet = new HashSet<>(); // 记录选中的

    public WrapAddress() {
        mFriends = new ArrayList<>();
    }

    public WrapAddress(String groupName, String displayName, List<T> contacts) {
        mGroupName = groupName;
        mDisplayName = displayName;
        // Stores the caller's list reference, so later changes to that list show up here.
        mFriends = contacts;
    }

    /**
     * Pruning runs only if every contact is a Friend; the first non-Friend item returns and leaves
     * the set as it was. Any exception is logged and not rethrown.
     */
    private void filterCheckedSet() {
        try {
            if (mCheckedSet.size() > 0) {
                // 尝试过滤掉原有的id
                Set<String> newIdSet = new HashSet<>();
                for (T friendItem : mFriends) {
                    if (friendItem instanceof Friend) {
                        newIdSet.add(((Friend) friendItem).getUid());
                    } else {
                        return;
                    }
                }
                // Example: checked ids {a, b, x} with friend uids {a, b, c} become {a, b}.
                mCheckedSet.retainAll(newIdSet);
            }
        } catch (Exception ex) {
            Logger.error(TAG, "filterCheckedSet got error");
        }
    }

    public boolean isAllChecked() {
        // Compares sizes only: three contacts with three checked ids counts as all checked, and an
        // empty list never does.
        return mFriends.size() > 0 && mFriends.size() == mCheckedSet.size();
    }

    public Set<String> getCheckedSet() {
        return mCheckedSet;
    }

    public void setCheckedSet(Set<String> checkedSet) {
        if (checkedSet == null) {
            // Null is replaced by a new empty set, so getCheckedSet never returns null after this
            // call.
            mCheckedSet = new HashSet<>();
            return;
        }
        // The caller's own set is kept and pruned in place, so the caller also sees the removed
        // ids disappear.
        mCheckedSet = checkedSet;
        // 尝试过滤
        filterCheckedSet();
    }
}
