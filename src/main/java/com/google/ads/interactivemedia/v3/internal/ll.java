/*
 * Wraps a delegate and answers a(long) by passing the value to the delegate's b.
 */
package com.google.ads.interactivemedia.v3.internal;

public final class ll implements kc {

    private final ku a;

    private ll(ku delegate) {
        this.a = delegate;
    }

    public static kc b(ku version) {
        return new ll(version);
    }

    @Override
    public final long a(long j) {
        return this.a.b(j);
    }
}
