/*
 * Gson type token capturing List<VerityBO> as a runtime Type for parsing a page of applications in
 * LoadVerityListBusiness.
 */
package com.renvivex.easicare.classroom;

import com.google.gson.reflect.TypeToken;
import com.renvivex.easicare.dao.VerityBO;

import java.util.List;

class VerityListTypeToken extends TypeToken<List<VerityBO>> {

    final LoadVerityListBusiness owner;

    VerityListTypeToken(LoadVerityListBusiness owner) {
        this.owner = owner;
    }
}
