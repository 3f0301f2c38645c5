/*
 * Holds the UploadFileInfoWrapper entries of an upload response, with the list marked @Expose for
 * Gson.
 */
package com.renvivex.easicare.models.wrapper;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class UploadFileResponseWrapper extends BaseWrapper {
    
    @Expose
    private List<UploadFileInfoWrapper> data;

    public UploadFileResponseWrapper() {
        // Starting with an empty list means getData returns non-null until setData replaces the
        // list, even with null.
        data = new ArrayList<UploadFileInfoWrapper>();
    }

    public List<UploadFileInfoWrapper> getData() {
        return data;
    }

    public void setData(List<UploadFileInfoWrapper> data) {
        this.data = data;
    }
}
