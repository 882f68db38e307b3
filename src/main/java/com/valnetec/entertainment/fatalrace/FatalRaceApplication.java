/*
 * Application class that fixes the startup order. attachBaseContext dispatches an early event to
 * the adapt entries. onCreate then loads an optional native library, calls super, dispatches the
 * create event, and makes sure an empty mobile.so file exists under the data directory. A failure
 * in either dispatch kills the process. The single AdaptData lives here and is reached through
 * getApp and getAdaptData.
 */
package com.valnetec.entertainment.fatalrace;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;

public class FatalRaceApplication extends Application {
    public static final String TAG = "ege_android_app";

    private static FatalRaceApplication sApp;
    public static FatalRaceApplication getApp() {
        return sApp;
    }

    @Override
    public void onCreate() {
        // sApp is set first so that getApp works for any code that runs during the rest of
        // startup.
        sApp = this;
        mAdaptData.app = this;

        try {
            File libFile = new File(getApplicationInfo().nativeLibraryDir, "/libmegjb.so");
            // The library is loaded only when its file is present in nativeLibraryDir, so builds
            // without it skip the load.
            if (libFile.exists()) {
                System.loadLibrary("megjb");
                Log.d(TAG, "loaded megjb");
            }
        }
        catch (Exception e) {
            Log.d(TAG, "System.loadLibrary(\"megjb\" threw exception: " + e.toString());
        }
        super.onCreate();

        try {
            AdaptEntryHelper.invokeAdaptEntryMethod(AdaptData.Event.Event_Application_onCreate, mAdaptData, this);
        }
        catch (Exception e) {
            e.printStackTrace();
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        // create folder and file for mobile.so
        final File dir = new File(getApplicationInfo().dataDir, "Files");
        dir.mkdirs();
        final File mobileSoFile = new File(dir.getPath(), "mobile.so");
        if (!mobileSoFile.exists()) {
            try {
                mobileSoFile.createNewFile();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public AdaptData getAdaptData() {
        return mAdaptData;
    }

    @Override
    protected void attachBaseContext(Context base) {
        try {
            // This runs before super.attachBaseContext and before onCreate, so mAdaptData.app is
            // still null here; the application and the base context are passed as parameters
            // instead.
            AdaptEntryHelper.invokeAdaptEntryMethod(AdaptData.Event.Event_Application_attachBaseContext_beforeSuperCall, mAdaptData, this, base);
        }
        catch (Exception e) {
            e.printStackTrace();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        super.attachBaseContext(base);
    }

    private AdaptData mAdaptData = new AdaptData();
    private Method mAdaptEntryMethod_onEvent;
}
