/*
 * Single callback class standing in for several listener interfaces; each method casts the shared
 * value field to the type that interface expects, so an instance only works for the method
 * matching what it was built with. Heartbeat.start builds it around a Heartbeat to fire the
 * one-off ticks that come before the repeating interval.
 */
package com.cyvinex.s2s.heartbeat;

import android.content.Intent;
import android.util.Log;

import androidx.appcompat.widget.m_2;

import com.google.android.gms.internal.ads.qd0;
import com.google.android.gms.internal.firebase_auth_api.kg_2;

import d8.i0_2;
import d8.q1_2;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import pf.a_2;

import w9.h_2;
import w9.l_2;

import wf.j0_2;

import xb.i_2;

public final class AnalyticsRegistrar implements IHeartbeatCallback, l_2.b_2, a_2.a_3, xb.d_2 {
	public final Object value;

	public AnalyticsRegistrar(Object value) {
    	this.value = value;
   	}

    @Override
    public final void onCompletion() {
        // Goes through Heartbeat.buildHeartbeatEvent, which counts the tick and notifies the
        // heartbeat's callback, or stops the heartbeat once the configured maximum is reached.
        Heartbeat.onTickFor((Heartbeat)this.value);
    }


	@Override
	public final void c(Object listener, h_2 flags) {
		i0_2 owner = (i0_2)this.value;
		q1_2.b_2 eventTime = (q1_2.b_2)listener;
		int ignored = i0_2.c0;
		owner.getClass();
		eventTime.W();
	}

	@Override
	public final void onComplete(i_2 task) {
		j0_2.a((Intent)this.value);
	}

	@Override
	public final void a(pf.b_2 provider) {
		ee.a_2 owner = (ee.a_2)this.value;
		owner.getClass();
		m_2 logger = m_2.l;
		logger.l("AnalyticsConnector now available.");
		vd.a_2 analytics = (vd.a_2)provider.get();
		qd0 eventHandler = new qd0(analytics, 16);
		ee.b_2 listener = new ee.b_2();
		vd.b_2 handle = analytics.h("clx", listener);

		// Registration under the first origin returned no handle, so a second origin is tried;
		// level 3 is Log.DEBUG.
		if(handle == null) {
			boolean debugEnabled = Log.isLoggable("FirebaseCrashlytics", 3);
			if(debugEnabled) {
				Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", null);
			}

		handle = analytics.h("crash", listener);
		if(handle != null) {
			Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", null);
		}
	}

		if(handle != null) {
			logger.l("Registered Firebase Analytics listener.");
			kg_2 collector = new kg_2(1);
			ge.c_2 eventReceiver = new ge.c_2(eventHandler, TimeUnit.MILLISECONDS);
			// Holding the owner's lock keeps its item list from changing while the items are
			// copied into the new collector and the collector and receiver are stored on both
			// listener and owner.
			synchronized(owner) {
			for (he.a_2 item : (ArrayList<he.a_2>) owner.c) {
                    collector.b(item);
                }

			listener.b = collector;
			listener.a = eventReceiver;
			owner.b = collector;
			owner.a = eventReceiver;
			}
		} else {
			logger.x("Could not register Firebase Analytics listener; a listener is already registered.", null);
		}
	}
}
