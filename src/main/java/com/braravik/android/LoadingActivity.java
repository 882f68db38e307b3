package com.braravik.android;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ProgressBar;

/**
 * Loading screen shown by AndroidBaseActivity.showLoadingUI and finished by hideLoadingUI.
 */
public class LoadingActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A bare spinner with no layout resource is the whole screen. The cast below throws
		// ClassCastException if the app activity is not an AndroidBaseActivity.
		setContentView(new ProgressBar(this));

		// Registered with the game activity so that hideLoadingUI can finish this screen.
		((AndroidBaseActivity) AndroidBaseActivity.getAppActivity()).setLoadingActivity(this);
	}
}
