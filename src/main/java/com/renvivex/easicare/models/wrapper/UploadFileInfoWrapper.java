package com.renvivex.easicare.models.wrapper;

/**
 * One uploaded file of the upload response: {"value": url}.
 */
public class UploadFileInfoWrapper {

    private String value;

    public String getValue() {
        return value;
    }
}
