package com.renvivex.easicare.models.wrapper;

/**
 * Common part of every server response: statusCode (200 = success) and message. Subclasses add
 * the payload; WrapperConverter creates them through the public no-arg constructor.
 */
public class BaseWrapper {

    private int statusCode;
    private String message;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Name of the class the whole response body is decoded into and passed to
     * {@link #setDecodeObject(Object)}; null when the wrapper is filled by Gson directly.
     */
    public String getDecodeClassName() {
        return null;
    }

    public void setDecodeObject(Object obj) {
    }
}
