package com.braravik.android;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.view.SurfaceView;

/**
 * The view the native engine draws into. init hands the activity's paths, sizes and saved state to
 * the engine.
 */
public class AndroidView extends SurfaceView {

	public AndroidView(Context context) {
		super(context);
	}

	/**
	 * Every argument goes to the engine unchanged, so this order must stay the same as
	 * OnCreateActivity's.
	 */
	public void init(Activity activity, Context context, AssetManager assetManager,
			String packagePath, String externalDocPath, String packageName, String sourceDir,
			int sdk, byte[] state, int width, int height) {
		AndroidJNILib.OnCreateActivity(activity, context, assetManager, packagePath,
				externalDocPath, packageName, sourceDir, sdk, state, width, height);
	}
}
