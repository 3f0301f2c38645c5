package com.renvivex.easicare.models;

/**
 * A teaching subject from the server's dictionary: its code and display name.
 */
public class SubjectBO {

    private String dictCode;
    private String dictName;

    public String getDictCode() {
        return dictCode;
    }

    public void setDictCode(String dictCode) {
        this.dictCode = dictCode;
    }

    public String getDictName() {
        return dictName;
    }

    public void setDictName(String dictName) {
        this.dictName = dictName;
    }
}
