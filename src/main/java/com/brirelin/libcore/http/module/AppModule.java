/*
 * Holds the Android context given at construction as a private field.
 */
package com.brirelin.libcore.http.module;

import android.content.Context;

public class AppModule {
    private Context context;

    public AppModule(Context context) {
        this.context = context;
    }
}
