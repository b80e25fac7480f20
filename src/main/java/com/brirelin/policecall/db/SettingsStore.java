package com.brirelin.policecall.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.brirelin.libcore.CoreManager;
import com.brirelin.policecall.bean.LoginReq;
import com.brirelin.policecall.db.bean.Account;
import com.google.gson.Gson;

/**
 * The app's settings: the first-launch flag and the logged-in user.
 */
public class SettingsStore {
    private static SettingsStore instance;

    public static synchronized SettingsStore getInstance() {
        if (instance == null) {
            instance = new SettingsStore();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return CoreManager.getInstance().getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public boolean isFirstLaunch() {
        return prefs().getBoolean("firstLaunch", true);
    }

    public void setFirstLaunch(boolean firstLaunch) {
        prefs().edit().putBoolean("firstLaunch", firstLaunch).apply();
    }

    public LoginReq getLoginUser() {
        return new Gson().fromJson(prefs().getString("loginUser", null), LoginReq.class);
    }

    public void setLoginUser(LoginReq loginUser) {
        prefs().edit().putString("loginUser", new Gson().toJson(loginUser)).apply();
    }

    public Account getUser() {
        LoginReq loginUser = getLoginUser();
        return loginUser == null ? null : loginUser.getUser();
    }

    public String getUserId() {
        Account user = getUser();
        return user == null ? null : user.getId();
    }

    /**
     * The key of the user's local database: the account number, the same on every launch.
     */
    public String getDbName() {
        return getUser().getAccountNumber();
    }

    /**
     * Forgets the logged-in user and the session token; the first-launch flag stays.
     */
    public void clear() {
        prefs().edit().remove("loginUser").apply();
        CoreManager.getInstance().setToken(null);
    }
}
