/*
 * A base activity that hosts a native engine. Class initialization loads the engine library, and
 * onCreate builds an AndroidView render surface from storage paths, package info, SDK level, any
 * saved native state and the display size. Lifecycle, focus, memory, configuration and back-key
 * events are forwarded to AndroidJNILib. The current activity, a Handler and the layout are kept
 * in static fields, so static helpers (loading screen, opening a URL, quitting, version, IMEI) can
 * run without an instance. Those helpers only work after onCreate has set sContext, and they post
 * their UI work through the Handler.
 */
package com.braravik.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.widget.RelativeLayout;

import java.io.File;

public class AndroidBaseActivity extends Activity {

	protected static final String LOG_TAG = "ege_"
			+ AndroidBaseActivity.class.getSimpleName();

	/**
	 * Reassigned to `this` on every onCreate, so it always points to the most recently created
	 * instance.
	 */
	protected static Context sContext = null; // 活动context.

	/**
	 * Set through setLoadingActivity; hideLoadingUI finishes it and then clears it.
	 */
	private static Activity mLoadingActivity = null;

	/**
	 * Bundle key whose byte array, if present, is given to the view's init as saved native state.
	 */
	protected static final String KEY_NATIVE_SAVED_STATE = "android:native_state";

	/**
	 * Created during class initialization, so it is bound to the Looper of the thread that first
	 * loads this class.
	 */
	protected static Handler sHandler = new Handler();

	protected AndroidView mView; // 渲染层.

	protected AndroidUserSystem mAndroidUserSystem;

	/**
	 * Static and replaced on each onCreate, so getLayout returns the layout of the latest
	 * instance, or null before any instance exists.
	 */
	private static RelativeLayout mViewGroup;

	public static RelativeLayout getLayout() {
		return mViewGroup;
	}

	/**
	 * 设置加载用的Activity
	 * 
	 * @param activity
	 */
	public void setLoadingActivity(Activity activity) {
		mLoadingActivity = activity;
	}

	/**
	 * 显示加载界面
	 */
	public static void showLoadingUI() {
		// The start is posted to the Handler rather than made directly, so this method can be
		// called from threads other than the Handler's.
		Log.d(LOG_TAG, "showLoadingUI");
		Context ctx = getAppContext();

		class startLoadingActivityRunnable implements Runnable {
			private Context mCtx = null;

			startLoadingActivityRunnable(Context ctx) {
				mCtx = ctx;
			}

			public void run() {
				Intent intent = new Intent(mCtx, LoadingActivity.class);
				mCtx.startActivity(intent);
			}
		}

		getHandler().post(new startLoadingActivityRunnable(ctx));
	}

	/**
	 * 隐藏加载界面
	 */
	public static void hideLoadingUI() {
		Log.d(LOG_TAG, "hideLoadingUI");

		class finishLoadingActivityRunnable implements Runnable {
			private Activity mActivity = null;

			finishLoadingActivityRunnable(Activity activity) {
				mActivity = activity;
			}

			public void run() {
				if (null != mActivity) {
					mActivity.finish();
				}
			}
		}

		// The runnable captures the current reference before the field is cleared, so the clear
		// below does not stop the finish. A second call posts a null reference, and that runnable
		// does nothing.
		getHandler().post(new finishLoadingActivityRunnable(mLoadingActivity));

		// clear loading activity
		mLoadingActivity = null;
	}

	/**
	 * 获取应用的context
	 * 
	 * @return 当前应用的context
	 */
	public static Context getAppContext() {
		// Activity itself is a Resource context.
		return sContext;
	}

	public static Activity getAppActivity() {
		// The cast holds because, within this class, sContext is only ever assigned an
		// AndroidBaseActivity. It returns null before the first onCreate.
		return (Activity) AndroidBaseActivity.sContext;
	}

	public static Handler getHandler() {
		return sHandler;
	}

	public static AndroidView getAndroidView() {
		// android 渲染层.
		return ((AndroidBaseActivity) getAppActivity()).mView;
	}

	/**
	 * 加载库.
	 * 
	 * @param lib_name
	 */
	static void LoadLibrary(String lib_name) {
		// A load failure is printed instead of rethrown, so class initialization still completes;
		// native calls fail later if the library is absent.
		try {
			System.out.println("Load '" + lib_name + "' library ...");
			System.loadLibrary(lib_name);
			System.out.println("Load '" + lib_name + "' library OK");
		} catch (UnsatisfiedLinkError e) {
			System.err.println("Load '" + lib_name + "' library failed(" + e
					+ ")");
		}
	}

	static {
		// Runs once per class load, before any onCreate, so the library is in place when the view
		// and JNI calls need it.
		Log.d(LOG_TAG, "Phone info is:\n" + AndroidUtils.GetDeviceInfo());
		
		LoadLibrary("ege.core.android");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
		
		mAndroidUserSystem = new AndroidUserSystem();

		ActivityInfo ai;
		// Only the package name from this lookup is used below. A lookup failure makes creation
		// fail with a RuntimeException.
		try {
			ai = getPackageManager().getActivityInfo(getIntent().getComponent(),
					PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("Error getting activity info", e);
		}

		// Get state if any
		byte[] state = null;
		// On a fresh start there is no Bundle, so null is passed to the view as the saved state.
		if (savedInstanceState != null) {
			state = savedInstanceState.getByteArray(KEY_NATIVE_SAVED_STATE);
		}

		Display display = getWindowManager().getDefaultDisplay();

		File sdcard = Environment.getExternalStorageDirectory();

		String externalDocPath = sdcard.getAbsolutePath();
		String packagePath = getFilesDir().getAbsolutePath();
		ApplicationInfo appInfo = getAppContext().getApplicationInfo();

		// Create the top level view
		mView = new AndroidView(this);
		mView.init(this, getAppContext(), getAssets(), packagePath,
				externalDocPath, ai.packageName, appInfo.sourceDir, 
				Build.VERSION.SDK_INT,
				state, display.getWidth(), display.getHeight());
		
		// Create the view group
		mViewGroup = new RelativeLayout(getAppContext());
		// Wrapping the render view in a RelativeLayout lets other views be layered over it through
		// getLayout.
		mViewGroup.addView(mView);

		setContentView(mViewGroup);
	}

	@Override
	public void onBackPressed() {
		Log.d(LOG_TAG, "onBackPressed");
		// The engine returns true when it has consumed the back key; only otherwise does the
		// default behaviour (finishing the activity) run.
		if (!AndroidJNILib.OnBackPressed())
			super.onBackPressed();

	}

	@Override
	protected void onDestroy() {
		Log.d(LOG_TAG, "onDestroy");
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		Log.d(LOG_TAG, "onPause");
		super.onPause();

		// Send pause event to engine.
		AndroidJNILib.OnPauseActivity();
	}

	@Override
	protected void onResume() {
		Log.d(LOG_TAG, "onResume");
		super.onResume();

		// Send resume event to engine.
		AndroidJNILib.OnResumeActivity();
	}

	@Override
	protected void onStop() {
		Log.d(LOG_TAG, "onStop");
		super.onStop();

		// Send stop event to engine.
		AndroidJNILib.OnStopActivity();
	}

	@Override
	protected void onRestart() {
		Log.d(LOG_TAG, "onRestart");
		super.onRestart();

		// Send restart event to engine.
		AndroidJNILib.OnRestartActivity();
	}

	@Override
	protected void onStart() {
		Log.d(LOG_TAG, "onStart");
		super.onStart();

		// Send start event to engine.
		AndroidJNILib.OnStartActivity();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Notify the engine.
		AndroidJNILib.onConfigureChanged(newConfig);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();

		// Notify the engine.
		AndroidJNILib.onMemoryLow();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// Notify the engine.
		AndroidJNILib.onWindowFocusChanged(hasFocus);

	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	public static void quitApp() {
		Log.d(LOG_TAG, "quitApp");
		// Killing the process ends it at once, without running the remaining lifecycle callbacks.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	public static String getImei() {
		TelephonyManager tm = (TelephonyManager) AndroidBaseActivity.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}
	
	public static String getVersion() {
		// Any failure in the package lookup is swallowed, and this fallback string is returned
		// instead.
		String version = "unknown_version";
		try {
			PackageManager pm = AndroidBaseActivity.getAppActivity().getPackageManager();
	    	PackageInfo pi = pm.getPackageInfo(AndroidBaseActivity.getAppActivity().getPackageName(), 0);
			version = pi.versionName;
		}
		catch (Exception e) {
		}
		
		return version;
 	}
	
	public static void openURL(String url) {
		if (! url.startsWith("http://")
			&& ! url.startsWith("https://")) {
			url = "http://" + url;
		}
		
		class openURLRunnable implements Runnable {
			private String mURL = null;

			openURLRunnable(String url) {
				mURL = url;
			}

			public void run() {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mURL));
				AndroidBaseActivity.getAppActivity().startActivity(browserIntent);
			}
		}

		getHandler().post(new openURLRunnable(url));
	}
}
