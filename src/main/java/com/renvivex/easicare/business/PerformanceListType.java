/*
 * Subclasses TypeToken to fix List<PerformanceBO> as the type argument, so Gson in parseResult can
 * build a typed performance list.
 */
package com.renvivex.easicare.business;

import com.google.gson.reflect.TypeToken;
import com.renvivex.easicare.dao.PerformanceBO;

import java.util.List;

class PerformanceListType extends TypeToken<List<PerformanceBO>> {
    final PerformanceListBusiness owner;

    PerformanceListType(PerformanceListBusiness owner) {
        this.owner = owner;
    }
}
