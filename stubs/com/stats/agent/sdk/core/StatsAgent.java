// Stand-in for the analytics SDK, which can't be had here: it logs each call with android.util.Log
// and sends nothing.
package com.stats.agent.sdk.core;

import android.content.Context;
import android.util.Log;

public class StatsAgent {
	private static final String TAG = "StatsAgent";

	public static void onResume(Context context) {
		Log.i(TAG, "resume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.i(TAG, "pause " + context.getClass().getSimpleName());
	}

	public static void onEvent(Context context, String event, long count) {
		Log.i(TAG, "event " + event + " x" + count);
	}

	public static void onEventBegin(Context context, String event) {
		Log.i(TAG, "begin " + event);
	}

	public static void onEventEnd(Context context, String event) {
		Log.i(TAG, "end " + event);
	}

	public static void reportError(Context context, String error) {
		Log.e(TAG, "error " + error);
	}
}
