/*
 * Captures the generic type List<GroupBO> so that Gson in SearchGroupsBusiness can build a typed
 * list of groups.
 */
package com.renvivex.easicare.classroom;

import com.google.gson.reflect.TypeToken;
import com.renvivex.easicare.dao.GroupBO;

import java.util.List;

class GroupListTypeToken extends
		TypeToken<List<GroupBO>> {
	final SearchGroupsBusiness business;

	GroupListTypeToken(SearchGroupsBusiness business) {
		this.business = business;
	}
}
