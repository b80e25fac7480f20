/*
 * Pairs an Account with a session id string, and MassesApi.login returns it inside BaseCallModel.
 * Both values are stored exactly as given.
 */
package com.brirelin.policecall.bean;

import com.brirelin.policecall.db.bean.Account;

public class LoginReq {
    private Account user;
    private String sessionId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public Account getUser() {
        return user;
    }

    public void setUser(Account user) {
        this.user = user;
    }


}
