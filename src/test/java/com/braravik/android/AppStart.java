/*
 * Starts the app under Robolectric the way the launcher would, then prints what happened. The
 * launch intent from the package manager names the launcher activity, which setup drives to
 * resumed. The test then prints the engine calls TestGame recorded and the content view tree. It
 * asserts nothing, so it reports rather than checks.
 */
package com.braravik.android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start, in its host: the application and the launcher activity from the manifest,
 * brought to resumed. Run by the README's start command; the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Resolves whichever activity the manifest makes the launcher. If there is none, launch is
		// null and this line throws.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

		System.out.println("\n" + app.getClass().getName() + " started " + activity.getClass().getName()
				+ (activity.isFinishing() ? ", which finished." : ", now resumed."));
		System.out.println("The engine was told:");
		for (String told : TestGame.engineWasTold()) {
			System.out.println("  " + told);
		}
		System.out.println("The activity shows:");
		print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
	}

	/**
	 * Walks the tree depth first, indenting each child two spaces more than its parent.
	 */
	private static void print(View view, String indent) {
		System.out.println(indent + view.getClass().getName() + " " + view.getWidth() + "x" + view.getHeight());
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}
}
