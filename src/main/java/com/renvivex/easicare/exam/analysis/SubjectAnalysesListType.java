package com.renvivex.easicare.exam.analysis;

import com.google.gson.reflect.TypeToken;
import com.renvivex.easicare.dao.SubjectAnalysesBO;

import java.util.List;

// Captures the generic list type for Gson parsing.
class SubjectAnalysesListType extends TypeToken<List<SubjectAnalysesBO>> {
    final AnalysesBusiness owner;

    /**
     * The owner reference plays no part in the captured type that getType() returns.
     */
    SubjectAnalysesListType(AnalysesBusiness owner) {
        this.owner = owner;
    }
}
