package com.brirelin.policecall.db.bean;

/**
 * The logged-in user as the login answer (LoginReq.user) carries it. accountNumber is the phone
 * number the user signs in with.
 */
public class Account {
    private String id;
    private String accountNumber;

    public String getId() {
        return id;
    }

    public String getAccountNumber() {
        return accountNumber;
    }
}
