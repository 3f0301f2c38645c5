/*
 * Maps each user kind to an int code: -1, 0 or 1.
 */
package com.renvivex.easicare.models;

/**
 *   这个表示用户的类型
 */
public enum UserType {
    UN_KNOW(-1),
    FAMILY(0),
    TEACHER(1);

    final int mValue;

    UserType(int newValue) {
        mValue = newValue;
    }

    public int getValue() {
        return mValue;
    }

    /**
     * Searches values in order. Any code that matches none of them, such as 5, returns UN_KNOW
     * rather than null or an exception.
     */
    public static UserType getType(int value) {
        UserType orig = UN_KNOW;
        for (UserType item : UserType.values()) {
            if (item.getValue() == value) {
                orig = item;
                break;
            }
        }
        return orig;
    }
}
