/*
 * Carries the logged-in PassUser through BaseWrapper's decode hooks. getDecodeClassName names
 * PassUser as the target class, and setDecodeObject casts the decoded object into the user field,
 * throwing ClassCastException for any other class.
 */
package com.renvivex.easicare.models.wrapper;

import com.google.gson.annotations.Expose;
import com.renvivex.easicare.dao.PassUser;

public class LoginWrapper extends BaseWrapper {
    
    @Expose
    PassUser user;

    public PassUser getUser() {
        return user;
    }

    public void setUser(PassUser user) {
        this.user = user;
    }

    @Override
    public String getDecodeClassName() {
        return PassUser.class.getName();
    }

    @Override
    public void setDecodeObject(Object obj) {
        user = (PassUser) obj;
    }    
}
