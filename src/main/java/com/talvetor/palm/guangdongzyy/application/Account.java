package com.talvetor.palm.guangdongzyy.application;

import android.content.SharedPreferences;

/**
 * 登录账号: what the app keeps stored of the logged-in user (nothing when logged out).
 */
public class Account {

    private final SharedPreferences prefs;

    Account(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public String getUserId() {
        return prefs.getString("userId", null);
    }

    public String getUserSecret() {
        return prefs.getString("userSecret", null);
    }

    public String getToken() {
        return prefs.getString("token", null);
    }
}
