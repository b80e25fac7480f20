/*
 * Process-wide singleton, created eagerly and filled by init. init must run before getToken,
 * setToken or getInjector, because prefs and injector stay null until then. The params map lives
 * for the whole process, and so does any value the caller puts there.
 */
package com.brirelin.libcore;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.collection.ArrayMap;

import com.brirelin.libcore.http.component.Injector;
import com.brirelin.libcore.http.component.InjectorComponent;
import com.brirelin.libcore.http.module.AppModule;

/**
 * Holds the core's config, the injector, the query params sent with every request and the
 * session token (kept across launches).
 */
public class CoreManager {
    private static final CoreManager instance = new CoreManager();
    private final ArrayMap<String, String> params = new ArrayMap<>();
    private Application application;
    private CoreConfig config;
    private Injector injector;
    private SharedPreferences prefs;

    public static CoreManager getInstance() {
        return instance;
    }

    public void init(Application application, CoreConfig config) {
        this.application = application;
        this.config = config;
        // Private preferences file "core"; the token is its only entry written in this class.
        prefs = application.getSharedPreferences("core", Context.MODE_PRIVATE);
        injector = InjectorComponent.builder().setAppModule(new AppModule(application)).build();
    }

    public void addParam(String key, String value) {
        // Putting an existing key again replaces its earlier value.
        params.put(key, value);
    }

    public ArrayMap<String, String> getParams() {
        return params;
    }

    public String getToken() {
        // Null when no token was ever stored.
        return prefs.getString("token", null);
    }

    public void setToken(String token) {
        // apply writes to disk in the background, but a getToken right after already sees the new
        // value.
        prefs.edit().putString("token", token).apply();
    }

    public CoreConfig getConfig() {
        return config;
    }

    public Context getContext() {
        return application;
    }

    public Application getApplication() {
        return application;
    }

    public Injector getInjector() {
        return injector;
    }
}
