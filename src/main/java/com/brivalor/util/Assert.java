/*
 * Routes every failure report through a(), which throws AssertionFailedError when d_2.a() is true
 * and otherwise logs with Log.wtf under the tag in field a. c() and d() build an unhandled-value
 * message, and b() prefixes a message with a label and colon.
 */
package com.brivalor.util;

import android.text.TextUtils;
import android.util.Log;

import junit.framework.AssertionFailedError;

public final class Assert {
    public static final String a;

    public static void c(int value, String name, String objectId) {
        d(name, String.valueOf(value), objectId);
    }

    public static void d(String name, String value, String objectId) {
        String msg = android.support.v4.media.session.h_2.c(name, " - Unhandled value: ", value);
        // A null or empty objectId leaves the message without the trailing id part.
        if (!TextUtils.isEmpty(objectId)) {
            msg = android.support.v4.media.session.h_2.c(msg, " - ", objectId);
        }

        a(msg);
    }

    public static void b(String prefix, String errorMessage) {
        String msg = prefix + ": " + errorMessage;
        a(msg);
    }

    // Throws in debug builds, otherwise only logs the failure.
    public static void a(String errorMessage) {
        if (d_2.a()) {
            if (errorMessage == null) {
                throw new AssertionFailedError();
            } else {
                throw new AssertionFailedError(errorMessage);
            }
        } else {
            Log.wtf(a, errorMessage);
        }
    }

    static {
        a = wr.c_2.l("Assert");
    }
}
