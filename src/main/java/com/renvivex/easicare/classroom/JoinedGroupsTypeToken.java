/*
 * Gson type token capturing List<GroupBO> for parsing the joined-classes array in
 * LoadGroupsBusiness.
 */
package com.renvivex.easicare.classroom;

import com.google.gson.reflect.TypeToken;
import com.renvivex.easicare.dao.GroupBO;

import java.util.List;

class JoinedGroupsTypeToken extends TypeToken<List<GroupBO>> {

    final LoadGroupsBusiness owner;

    JoinedGroupsTypeToken(LoadGroupsBusiness owner) {
        this.owner = owner;
    }
}
