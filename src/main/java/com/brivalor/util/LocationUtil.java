/*
 * Holds only tag field a, set once by wr.c_2.l at class load.
 */
package com.brivalor.util;

public final class LocationUtil {
    public static final String a;

    static {
        a = wr.c_2.l("LocationUtil");
    }
}
