/*
 * Process-wide singleton that takes over as the default uncaught-exception handler. programStart
 * installs it and remembers the handler it replaces. uncaughtException first gives the throwable
 * to the listener, if any, and then passes it on to that earlier handler.
 */
package com.pelvolio.sdk.core.statistics;

import android.content.Context;

/**
 * Tells its listener of an uncaught exception, then hands the exception on to the handler that
 * was in place before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public interface OnCrashListener {
        void onCrash(Throwable throwable);
    }

    private static CrashHandler sInstance;

    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private OnCrashListener mOnCrashListener;

    private CrashHandler() {
    }

    /**
     * Synchronized, so two threads calling this first at the same moment cannot create two
     * instances.
     */
    public static synchronized CrashHandler getInstance() {
        if (sInstance == null) {
            sInstance = new CrashHandler();
        }
        return sInstance;
    }

    public void programStart(Context context) {
        // The check keeps a second call from storing this object as its own predecessor, which
        // would make uncaughtException call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    public void setOnCrashListener(OnCrashListener listener) {
        mOnCrashListener = listener;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        if (mOnCrashListener != null) {
            mOnCrashListener.onCrash(throwable);
        }
        // When no handler was in place before programStart, only the listener sees the exception.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, throwable);
        }
    }
}
