/*
 * Wraps the nullable opt-in flag so it serializes as its own nested object in the request body.
 */
package com.cyvinex.s2s.collector.useridrequest;

import pg.b_2;

public class Privacy {
    @b_2("providedOptin")
    private Boolean providedOptin;

    public Privacy(){}

    public Privacy(Boolean providedOptin) {
        this.providedOptin = providedOptin;
    }
}
