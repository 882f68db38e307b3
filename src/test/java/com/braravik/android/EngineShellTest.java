/*
 * Robolectric tests of the Java shell around the native engine. Each test starts the game activity
 * through TestGame and drives it with lifecycle events, Back, web view and browser calls, or
 * ClientJNI entry points. Engine calls are read from the ege_engine log tag, and adapter
 * dispatches are counted as "found: " log lines. So ShadowLog.clear() after start-up is what lets
 * a test count only the calls it caused. Several tests also read static state that
 * AndroidBaseActivity keeps, such as the layout, the current activity and the handler.
 */
package com.braravik.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.valnetec.entertainment.fatalrace.ClientJNI;
import com.valnetec.entertainment.fatalrace.FatalRaceApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EngineShellTest {

	@Test
	public void appStartDispatchesToAdaptersAndMakesMobileSo() {
		// The cast expects the manifest's application class to be FatalRaceApplication.
		FatalRaceApplication app = (FatalRaceApplication) RuntimeEnvironment.getApplication();
		assertSame(app, FatalRaceApplication.getApp());
		assertSame(app, app.getAdaptData().app);
		// The test expects a "Files" folder, capital F, directly under dataDir, which is not the
		// getFilesDir() path.
		assertTrue(new File(app.getApplicationInfo().dataDir, "Files/mobile.so").isFile());
		// attachBaseContext and onCreate each reach Purchase and MainAdaptEntry.
		assertEquals(4, TestGame.adapterCalls());
	}

	@Test
	public void gameScreenStartHandsSettingsToEngineAndAdapters() {
		AndroidActivity activity = TestGame.start().get();

		ViewGroup content = activity.findViewById(android.R.id.content);
		assertSame(AndroidBaseActivity.getLayout(), content.getChildAt(0));
		assertSame(AndroidBaseActivity.getAndroidView(), AndroidBaseActivity.getLayout().getChildAt(0));
		List<String> told = TestGame.engineWasTold();
		// The first engine call must be OnCreateActivity, with the files directory as its first
		// argument and the package name among the rest. The assertion message prints the whole
		// call on failure.
		assertTrue(told.get(0), told.get(0).startsWith("OnCreateActivity(" + activity.getFilesDir().getAbsolutePath()));
		assertTrue(told.get(0), told.get(0).contains(", com.valnetec.entertainment.fatalrace, "));
		// The second record must match this settings call exactly, argument order included.
		assertEquals("initGameSettings(false, logo, baidutv, baidutv, true)", told.get(1));
		// The pay table read at start-up must hold exactly three items.
		assertEquals(3, activity.getAdaptData().payData.data.size());
		assertNotNull(activity.getAdaptData().extData.get("Key_CMGHomeTVContext"));
		// Finds the first FatalRace log line that starts with cocoRedeemAppID. If none was logged,
		// get() throws and the test fails.
		assertEquals("cocoRedeemAppID: fatalrace", ShadowLog.getLogsForTag("FatalRace").stream()
				.filter(item -> item.msg.startsWith("cocoRedeemAppID")).findFirst().get().msg);
		assertFalse(activity.isFinishing());
	}

	/** Stands for a build whose assets hold no pay table. */
	public static class NoPayTableActivity extends AndroidActivity {
		@Override
		public AssetManager getAssets() {
			// The system asset manager lacks the app's own assets, so the pay table read from it
			// comes back empty.
			return Resources.getSystem().getAssets();
		}
	}

	@Test
	public void gameScreenWithoutPayTableFinishes() {
		ActivityInfo info = new ActivityInfo();
		info.name = NoPayTableActivity.class.getName();
		info.packageName = RuntimeEnvironment.getApplication().getPackageName();
		// Registers the nested subclass with the package manager so Robolectric can resolve and
		// build it.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateActivity(info);

		// Finishing, not an exception, is the expected outcome of a missing pay table.
		assertTrue(Robolectric.buildActivity(NoPayTableActivity.class).setup().get().isFinishing());
	}

	@Test
	public void lifecycleReachesEngineAndAdapters() {
		ActivityController<AndroidActivity> controller = TestGame.start();
		AndroidActivity activity = controller.get();
		// Clearing here keeps OnCreateActivity and the start-up adapter calls out of both counts
		// below.
		ShadowLog.clear();

		controller.pause();
		assertTrue(activity.getAdaptData().activityPaused);
		controller.stop().restart().resume();
		assertFalse(activity.getAdaptData().activityPaused);
		Configuration landscape = new Configuration(activity.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// The orientation=2 expected below is the value of ORIENTATION_LANDSCAPE.
		controller.configurationChange(landscape);
		activity.onLowMemory();
		controller.windowFocusChanged(false);
		Intent request = new Intent(Intent.ACTION_PICK);
		activity.startActivityForResult(request, 7);
		// receiveResult feeds the result for request code 7 back through onActivityResult, which
		// is one of the adapter events counted below.
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent());
		controller.destroy();

		// Stop and restart reach the engine, but by the count of ten they do not reach the
		// adapters. Destroy works the other way round.
		assertEquals(Arrays.asList("OnPauseActivity()", "OnStopActivity()", "OnRestartActivity()", "OnStartActivity()",
				"OnResumeActivity()", "onConfigureChanged(orientation=2)", "onMemoryLow()", "onWindowFocusChanged(false)"),
				TestGame.engineWasTold());
		// pause, start, resume, activity result and destroy, each to both adapters
		assertEquals(10, TestGame.adapterCalls());
	}

	@Test
	public void backKeyAsksEngineThenFinishes() {
		AndroidActivity activity = TestGame.start().get();
		ShadowLog.clear();

		// Back goes to the engine exactly once, and finishing is expected afterwards.
		activity.onBackPressed();

		assertEquals(Arrays.asList("OnBackPressed()"), TestGame.engineWasTold());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void webViewWorksOnTheGameLayout() {
		AndroidActivity activity = TestGame.start().get();
		RelativeLayout layout = AndroidBaseActivity.getLayout();

		AndroidWebView web = AndroidWebView.createAndroidWebView(activity);
		web.init(activity);
		web.setMargins(10, 20, 30, 40);
		web.openURL("http://localhost/news");
		web.show(false);
		// Idling the main looper runs any work the web calls posted before the checks.
		shadowOf(Looper.getMainLooper()).idle();

		// Child 0 is the engine's AndroidView, so the web view is expected as child 1.
		assertEquals(2, layout.getChildCount());
		WebView view = (WebView) layout.getChildAt(1);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
		// The margins come back in setMargins argument order: left, top, right, bottom.
		assertEquals(Arrays.asList(10, 20, 30, 40), Arrays.asList(lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin));
		ShadowWebView shadow = shadowOf(view);
		assertEquals("http://localhost/news", shadow.getLastLoadedUrl());
		// show(false) is expected to give INVISIBLE, not GONE.
		assertEquals(View.INVISIBLE, view.getVisibility());

		// The web view must report canGoBack for back() to reach goBack; forward is not counted.
		shadow.setCanGoBack(true);
		web.reload();
		web.stop();
		web.back();
		web.forward();
		web.show(true);
		web.close();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, shadow.getReloadInvocations());
		assertEquals(1, shadow.getGoBackInvocations());
		assertEquals(View.VISIBLE, view.getVisibility());
		// close is expected to remove the web view, leaving only the engine view.
		assertEquals(1, layout.getChildCount());
	}

	@Test
	public void openUrlAddsSchemeAndOpensBrowser() {
		AndroidActivity activity = TestGame.start().get();

		// An address without a scheme is expected to open with http added, while one that has
		// https keeps it.
		AndroidBaseActivity.openURL("localhost/help");
		AndroidBaseActivity.openURL("https://localhost/secure");
		shadowOf(Looper.getMainLooper()).idle();

		Intent latest = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, latest.getAction());
		assertEquals("https://localhost/secure", latest.getDataString());
		assertEquals("http://localhost/help", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void deviceAndAppInfoForEngine() {
		AndroidActivity activity = TestGame.start().get();
		// The platform requires READ_PHONE_STATE before a device id can be read, so the test
		// grants it before getImei is called.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf(activity.getSystemService(TelephonyManager.class)).setDeviceId("865000000000001");

		assertEquals("1.2.8", AndroidBaseActivity.getVersion());
		assertEquals("865000000000001", AndroidBaseActivity.getImei());
		assertTrue(AndroidUtils.GetDeviceInfo().contains("Model: " + Build.MODEL));
		assertSame(activity, AndroidBaseActivity.getAppContext());
		assertSame(activity, AndroidBaseActivity.getAppActivity());
		// The handler must be bound to the main looper.
		assertSame(Looper.getMainLooper(), AndroidBaseActivity.getHandler().getLooper());
	}

	@Test
	public void quitKillsTheProcess() {
		TestGame.start();

		AndroidBaseActivity.quitApp();

		// ShadowProcess records the kill instead of ending the test JVM, so the test can assert on
		// it.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void otherChannelsCallsReachAdaptersAndFallBack() throws Exception {
		AndroidActivity activity = TestGame.start().get();
		ShadowLog.clear();

		ClientJNI.dyChangeToSceneMenu(activity);
		ClientJNI.dyChangeToUIMenu(activity);
		ClientJNI.dyGetBalance(activity);
		ClientJNI.dyShake(activity, 200);
		ClientJNI.wdjOperation("login", activity);
		ClientJNI.wdjOperation("noSuchOperation", activity);
		ClientJNI.qhLogin(activity);
		ClientJNI.showCmgMoreGameUI(activity);
		ClientJNI.showCmgQuitUI(activity);

		// These nine calls are expected to produce twelve "found: " lines, so at least one call
		// reaches more than one adapter.
		assertEquals(12, TestGame.adapterCalls());
		assertTrue(ClientJNI.hasClass("com.valnetec.entertainment.fatalrace.Purchase"));
		// hasClass reports whether a class name loads in this build.
		assertFalse(ClientJNI.hasClass("com.valnetec.entertainment.fatalrace.FlavorAdaptEntry"));
		assertFalse(ClientJNI.isCmgSubscriber());
		assertFalse(ClientJNI.isCmgMusicEnabled());
		// None of these calls is expected to reach the engine.
		assertTrue(TestGame.engineWasTold().isEmpty());
	}
}
