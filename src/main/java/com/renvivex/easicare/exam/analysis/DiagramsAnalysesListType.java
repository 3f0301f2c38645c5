package com.renvivex.easicare.exam.analysis;

import com.google.gson.reflect.TypeToken;
import com.renvivex.easicare.dao.DiagramsAnalysesBO;

import java.util.List;

// Captures the generic list type for Gson parsing.
class DiagramsAnalysesListType extends TypeToken<List<DiagramsAnalysesBO>> {
    final AnalysesBusiness owner;

    /**
     * The owner reference plays no part in the captured type that getType() returns.
     */
    DiagramsAnalysesListType(AnalysesBusiness owner) {
        this.owner = owner;
    }
}
