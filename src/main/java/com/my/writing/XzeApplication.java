/*
 * Stores the running Application in onCreate for static access; getInstance returns null before
 * onCreate runs.
 */
package com.my.writing;

import android.app.Application;

public class XzeApplication extends Application {
    private static XzeApplication instance;

    public static XzeApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
