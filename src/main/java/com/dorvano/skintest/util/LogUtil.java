/*
 * Wraps android.util.Log info logging; the untagged overloads prefix the message with the calling
 * class and method taken from the stack trace.
 */
package com.dorvano.skintest.util;

import android.util.Log;

public class LogUtil {
    protected static final String TAG = "LogUtil";

    protected static String buildMessage(
            String msg) {
        // Frame 2 skips buildMessage and the i overload, so it names the right caller only when an
        // i method calls this directly, e.g. "com.a.Foo.bar(): \nhi".
        StackTraceElement caller = new Throwable()
                .fillInStackTrace()
                .getStackTrace()[2];
        return caller.getClassName() + "." + caller.getMethodName() + "(): " + "\n" + msg;
    }

    public static void i(
            String msg) {
        Log.i(TAG, buildMessage(msg));
    }

    public static void i(String tag,
                         String msg) {
        Log.i(tag, msg);
    }

    public static void i(
            String msg,
            Throwable e) {
        Log.i(TAG, buildMessage(msg), e);
    }

}
