/*
 * Lets code check whether it runs on the main thread, and queue a Runnable there through one
 * shared main-looper Handler.
 */
package com.example.dawn.dawnsutils;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread helpers for the showSafe toasts.
 */
public class AppUtils {

	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	public static boolean isMainThread() {
		return Looper.myLooper() == Looper.getMainLooper();
	}

	public static void post(Runnable runnable) {
		MAIN.post(runnable);
	}
}
