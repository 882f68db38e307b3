/*
 * Declares the engine's native entry points. AndroidView.init passes the start-up data through
 * OnCreateActivity, and the rest carry lifecycle, configuration, low-memory, focus and Back events
 * into the engine.
 */
package com.braravik.android;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;

/**
 * The native engine's entry points, in libege.core.android.so.
 */
public class AndroidJNILib {

	/**
	 * These methods are bound to native code by package, class and method name. Renaming any of
	 * them breaks that link, unless the library registers its methods itself.
	 */
	public static native void OnCreateActivity(Activity activity, Context context,
			AssetManager assetManager, String packagePath, String externalDocPath,
			String packageName, String sourceDir, int sdk, byte[] state, int width, int height);

	/**
	 * Returns true when the engine handled Back itself.
	 */
	public static native boolean OnBackPressed();

	public static native void OnPauseActivity();

	public static native void OnResumeActivity();

	public static native void OnStopActivity();

	public static native void OnRestartActivity();

	public static native void OnStartActivity();

	public static native void onConfigureChanged(Configuration newConfig);

	public static native void onMemoryLow();

	public static native void onWindowFocusChanged(boolean hasFocus);
}
