package com.braravik.android;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/** Starts the game activity as the launcher does, and reads what the engine stand-in was told. */
public final class TestGame {
	public static ActivityController<AndroidActivity> start() {
		// setup runs the whole start-up to resumed, so callers get a running game screen.
		return Robolectric.buildActivity(AndroidActivity.class).setup();
	}

	public static List<String> engineWasTold() {
		// Only the ege_engine tag counts here. Clear ShadowLog before a step to see just that
		// step's calls.
		return ShadowLog.getLogsForTag("ege_engine").stream().map(item -> item.msg).collect(Collectors.toList());
	}

	/** The adapters each event reached, as AdaptEntryHelper logs them. */
	public static long adapterCalls() {
		// Lines starting with "found: " are counted from every tag, so the log must be cleared
		// first to count only one step's calls.
		return ShadowLog.getLogs().stream().filter(item -> item.msg.startsWith("found: ")).count();
	}
}
