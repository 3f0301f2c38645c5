/*
 * Serializable holder for one IM_INFO row: an account id, an IM account, its password string and a
 * resource id, all stored as nullable text, plus the row key. ImInfoDao builds it from a cursor
 * with the constructor or the setters and reads it through the getters.
 */
package com.renvivex.easicare.dao;

import java.io.Serializable;

/**
 * Entity mapped to table "IM_INFO".
 */
public class ImInfo implements Serializable {

    private Long id;
    private String accountId;
    private String imAccount;
    private String imAccountPwd;
    private String resourceId;

    public ImInfo() {
    }

    /**
     * Arguments follow the column order 0 to 4 in which ImInfoDao.readEntity passes them.
     */
    public ImInfo(Long id, String accountId, String imAccount, String imAccountPwd, String resourceId) {
        this.id = id;
        this.accountId = accountId;
        this.imAccount = imAccount;
        this.imAccountPwd = imAccountPwd;
        this.resourceId = resourceId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getImAccount() {
        return imAccount;
    }

    public void setImAccount(String imAccount) {
        this.imAccount = imAccount;
    }

    public String getImAccountPwd() {
        return imAccountPwd;
    }

    public void setImAccountPwd(String imAccountPwd) {
        this.imAccountPwd = imAccountPwd;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

}
