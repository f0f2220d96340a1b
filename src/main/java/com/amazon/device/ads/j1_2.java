/*
 * Constants: two amazon-adsystem.com host names and a list of three JSON-style field keys.
 */
package com.amazon.device.ads;

import java.util.Arrays;
import java.util.List;

public final class j1_2 {
    public static final String b = "aax-us.amazon-adsystem.com";
    public static final String c = "s.amazon-adsystem.com";
    /**
     * Arrays.asList gives a fixed-size list, so add or remove calls throw
     * UnsupportedOperationException.
     */
    public static final List<String> a = Arrays.asList("status", "errorCode", "instrPixelURL");
}
