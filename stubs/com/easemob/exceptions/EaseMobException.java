/* Stand-in for the Easemob IM SDK 2.x exception com.easemob.exceptions.EaseMobException (SDK not served by the registry). */
package com.easemob.exceptions;

/**
 * Thrown by IM calls that fail (not logged in, unknown group, ...).
 */
public class EaseMobException extends Exception {
    public EaseMobException(String message) {
        super(message);
    }
}
