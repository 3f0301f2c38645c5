/*
 * Checked exception holding only a message, so callers must catch or declare it.
 */
package com.renvivex.easicare.exception;

/**
 * An app-level failure, such as an expired token, carried with a message.
 */
public class EasicareException extends Exception {

    public EasicareException(String message) {
        super(message);
    }
}
