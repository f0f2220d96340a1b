/*
 * Supplies the lite SDK's adapter creator and its version triple. Each getter call returns a new
 * vx, or a new LiteSdkVersion built from the fixed values below.
 */
package com.google.android.gms.ads.internal.client;

import android.content.Context;

import com.google.android.gms.internal.ads.vx;
import com.google.android.gms.internal.ads.yx;

import remote.LiteSdkInfoBase;
import remote.LiteSdkVersion;

public class LiteSdkInfo extends LiteSdkInfoBase {
    public LiteSdkInfo(Context context) {
    }

    @Override
    public yx getAdapterCreator() {
        return new vx();
    }

    @Override
    public LiteSdkVersion getLiteSdkVersion() {
        return new LiteSdkVersion(221908400, 221908000, "21.1.0");
    }
}
