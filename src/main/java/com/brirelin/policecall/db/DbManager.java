/*
 * Opens a per-user greenDAO database encrypted with a password kept in shared preferences, and
 * hands out the resulting session from a process-wide singleton. open builds the file name from
 * the user id, loads or creates the password once per process, opens the database and records the
 * file name in the "DbConfig" preferences. getSession returns null until an open succeeds.
 */
package com.brirelin.policecall.db;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.brirelin.libcore.CoreManager;
import com.brirelin.libcore.util.HashUtils;
import com.brirelin.policecall.db.bean.DaoMaster;
import com.brirelin.policecall.db.bean.DaoSession;

import org.greenrobot.greendao.database.Database;

import java.util.UUID;

public class DbManager {

    private final SharedPreferences dbPrefs;
    private final Application application;
    /**
     * Created lazily under the class lock in getInstance; the constructor reads the Application
     * from CoreManager, so that must be set up first.
     */
    private static DbManager instance;
    private DaoSession session;
    private String password;

    private DbManager() {
        application = CoreManager.getInstance().getApplication();
        dbPrefs = application.getSharedPreferences("DbConfig", Context.MODE_PRIVATE);
    }

    public static DbManager getInstance() {
        synchronized (DbManager.class) {
            if (instance == null) {
                instance = new DbManager();
            }
        }
        return instance;
    }

    public void open(String userId) {
        // Cleared first so that if opening throws, getSession returns null rather than the
        // previous user's session.
        session = null;
        // The password is cached in the field after the first load, and every user's database is
        // opened with that same value.
        if (TextUtils.isEmpty(password))
            loadPassword();
        String dbName;

        // Each user id maps to its own file, "bril-" + HashUtils.hash(userId) + "-db.db", so
        // switching users opens a separate database.
        dbName = "bril-" + HashUtils.hash(userId) + "-db.db";
        DaoMaster.DevOpenHelper openHelper = new DaoMaster.DevOpenHelper(application, dbName);
        Database database = openHelper.getEncryptedWritableDb(password);
        DaoMaster daoMaster = new DaoMaster(database);
        session = daoMaster.newSession();
        saveDbName(dbName);
    }

    /**
     * Reads "pw" from the "fileDb" preferences; only when it is absent or empty does it create a
     * random UUID string. commit writes synchronously, so the value is on disk before any database
     * is encrypted with it.
     */
    private void loadPassword() {
        SharedPreferences preferences = CoreManager.getInstance().getApplication().getSharedPreferences("fileDb", Context.MODE_PRIVATE);
        password = preferences.getString("pw", "");
        if (!TextUtils.isEmpty(password))
            return;
        if (TextUtils.isEmpty(password))
            password = UUID.randomUUID().toString();
        preferences.edit().putString("pw", password).commit();
    }


    public DaoSession getSession() {
        return session;
    }

    /**
     * Overwrites any earlier name, so only the most recently opened database is recorded.
     */
    private void saveDbName(String dbName) {
        dbPrefs.edit().putString("dbName", dbName).commit();
    }
}
