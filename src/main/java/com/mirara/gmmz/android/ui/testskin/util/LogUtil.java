/*
 * Wraps android.util.Log in static helpers. The message-taking w and i overloads pass text through
 * buildMessage to Log, and the one-argument forms log under the fixed TAG. A static stack of start
 * times pairs each startTraceTime with the next stopTraceTime, so timings can nest.
 */
package com.mirara.gmmz.android.ui.testskin.util;

import android.util.Log;

import java.util.Stack;

public class LogUtil {
    protected static final String TAG = "Consts";
    protected static final String TIMER_TAG = "TraceTime";
    /**
     * Each stopTraceTime pops the start pushed by the most recent unmatched startTraceTime, so
     * nested start/stop pairs match up inner first.
     */
    private static Stack<Long> traceTimeStack = new Stack<Long>();

    private LogUtil() {
    }

    /**
     * The message is returned unchanged, so w and i log exactly the text they were given.
     */
    protected static String buildMessage(String msg) {
        StackTraceElement caller = new Throwable().fillInStackTrace().getStackTrace()[2];
        return msg;
    }

    public static void e(String msg) {
    }

    public static void e(String tag, String msg) {
    }

    public static void e(String tag, String msg, Throwable tr) {
    }

    public static void e(String tag, Throwable tr) {
    }

    public static void w(String msg) {
        Log.w(TAG, buildMessage(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, buildMessage(msg));
    }

    public static void w(Throwable e) {
    }

    public static void w(String tag, Throwable tr) {
        Log.w(tag, tr);
    }

    public static void d(String msg) {
    }

    public static void d(String tag, String msg) {
    }

    public static void d(String tag, Throwable tr) {
    }

    public static void i(String msg) {
        Log.i(TAG, buildMessage(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, buildMessage(msg));
    }

    public static void i(String tag, Throwable tr) {
    }

    public static void v(String msg) {
    }

    public static void v(String tag, Throwable tr) {
    }

    public static void startTraceTime(String msg) {
        traceTimeStack.push(System.currentTimeMillis());
    }

    /**
     * Clearing drops every pending start, so any stopTraceTime calls that follow do nothing until
     * a new start is pushed.
     */
    public static void resetTraceTime() {
        traceTimeStack.clear();
    }

    /**
     * With no pending start, for example after resetTraceTime, the call does nothing.
     */
    public static void stopTraceTime(String msg) {
        if (!traceTimeStack.isEmpty()) {
            final long start = traceTimeStack.pop();
            final long elapsed = System.currentTimeMillis() - start;
        }
    }

    /**
     * Prints to standard error through Throwable.printStackTrace rather than through Log.
     */
    public static void printStackTrace(Throwable e){
        e.printStackTrace();
    }
}
