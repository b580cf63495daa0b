package com.mivorio.dev700274.app905899;

import android.app.Application;
import android.content.Context;

public class MivorioApplication extends Application {
    private static Context appContext;

    /**
     * The application context, for code that runs without a screen of its own.
     */
    public static Context getAppContext() {
        return appContext;
    }

    public void onCreate() {
        super.onCreate();
        // getAppContext() returns null until this runs, for example inside a ContentProvider's
        // onCreate, which runs earlier.
        appContext = getApplicationContext();
    }
}
