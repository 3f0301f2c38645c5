/*
 * Holds one contact's class name, user name and phone number.
 */
package com.renvivex.easicare.models;

public class AddressInfo {
    public String mClassName; // 班级名称
    public String mUserName; // 用户名
    public String mPhoneNumber; // 电话号码
}
