package com.renvivex.easicare.models.wrapper;

import java.util.List;

/**
 * One page of a list response: {"data": [...], "total": n}, total counting all pages.
 */
public class DataWrapper<T> {

    private List<T> data;
    private int total;

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
