package com.nordetor.radio.presentation.walkthrough;

import g0.p.h0_2;

import main.client.core.presentation.walkthrough.WalkthroughViewModel;

import x.a.a.a.x0.m.o1.c;
import x.z.b.a;
import x.z.c.k;
import x.z.c.v;

// Resolves the walkthrough view model for its owner when first requested
public final class ViewModelInitializer extends k implements a {
    public final h0_2 owner;

    /**
     * qualifier and parameters are accepted but never stored or used.
     */
    public ViewModelInitializer(h0_2 owner, m0.b.c.n.a qualifier, a parameters) {
        super(0);
        this.owner = owner;
    }

    @Override // x.z.b.a
    public Object invoke() {
        // Delegates to c.d0 with the owner and the WalkthroughViewModel class.
        return c.d0(this.owner, v.a(WalkthroughViewModel.class), null, null);
    }
}
