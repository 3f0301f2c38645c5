/*
 * Serializable container that pairs a list of SubjectAnalysesBO with a list of DiagramsAnalysesBO,
 * set and read through plain getters and setters.
 */
package com.renvivex.easicare.models;

import com.renvivex.easicare.dao.DiagramsAnalysesBO;
import com.renvivex.easicare.dao.SubjectAnalysesBO;

import java.io.Serializable;
import java.util.List;

public class AnalysesBO implements Serializable {

    /**
     * Starts null and nothing here creates it, so readers must check for null until a setter has
     * run.
     */
    private List<SubjectAnalysesBO> subjectAnalysesBOList;
    /**
     * The setters store the caller's list reference as given, so later changes to that list show
     * through the getters.
     */
    private List<DiagramsAnalysesBO> diagramsAnalysesBOList;

    public List<SubjectAnalysesBO> getSubjectAnalysesBOList() {
        return subjectAnalysesBOList;
    }

    public void setSubjectAnalysesBOList(List<SubjectAnalysesBO> subjectAnalysesBOList) {
        this.subjectAnalysesBOList = subjectAnalysesBOList;
    }

    public List<DiagramsAnalysesBO> getDiagramsAnalysesBOList() {
        return diagramsAnalysesBOList;
    }

    public void setDiagramsAnalysesBOList(List<DiagramsAnalysesBO> diagramsAnalysesBOList) {
        this.diagramsAnalysesBOList = diagramsAnalysesBOList;
    }
}
