/*
 * Installs a process-wide singleton as the default uncaught-exception handler. It logs each
 * uncaught throwable with its thread name, then hands it to the handler that was installed before,
 * so the usual crash handling still follows.
 */
package com.evlavik.fangyuanbaili.comm.app;

import android.content.Context;
import android.util.Log;

/**
 * 程序崩溃处理：记录未捕获的异常，再交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static final CrashHandler INSTANCE = new CrashHandler();

	private Thread.UncaughtExceptionHandler defaultHandler;

	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		// The identity check makes repeated init calls harmless; otherwise a second call would
		// record this handler as its own predecessor and recurse.
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable e) {
		Log.e("CrashHandler", "uncaught exception in thread " + thread.getName(), e);
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, e);
		}
	}
}
