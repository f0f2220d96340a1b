/*
 * Multi-purpose callback whose methods each cast the shared value to a different type.
 * Heartbeat.startInterval wraps a Heartbeat in it as the repeating callback, so each elapsed
 * interval runs onCompletion.
 */
package com.cyvinex.s2s.heartbeat;

import android.os.Bundle;

import com.cyvinex.s2s.collector.Collector;
import com.cyvinex.s2s.streamPositionManager.IStreamPositionCallback;

import d8.i0_2;
import d8.o1;
import d8.q1_2;
import d8.r0_2;

import ge.a_2;

import ie.p0_2;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.regex.Pattern;

import u8.n_2;
import u8.r_2;

import w9.l_2;

import xb.i_2;
import xb.j_2;

public final class HeartbeatTick implements IHeartbeatCallback, a_2, IStreamPositionCallback, l_2.a_2, r_2.f_2, xb.a_2 {
	public final Object value;

	public HeartbeatTick(Object value) {
    	this.value = value;
   	}

    @Override
    public final void onCompletion() {
        // Counts one tick through buildHeartbeatEvent, or stops the heartbeat when the maximum is
        // reached.
        Heartbeat.dispatchTickFor((Heartbeat)this.value);
    }

	@Override
	public final int a(Object s) {
		r0_2 filter = (r0_2)this.value;
		n_2 candidate = (n_2)s;
		Pattern filterPattern = r_2.a;

		// -1 when the check fails, otherwise 1 for a match and 0 for no match
		int result = -1;

		try {
			result = candidate.c(filter) ? 1 : 0;
		} catch (r_2.b_2 e) {}

		return result;
	}

	@Override
	public final void c(Bundle session) {
        ((ee.a_2)this.value).a.c(session);
	}

	@Override
	public final void invoke(Object listener) {
		o1 owner = (o1)this.value;
		q1_2.b_2 eventTime = (q1_2.b_2)listener;
		int ignored = i0_2.c0;
		eventTime.Q(owner.f);
	}

	/**
	 * Forwards a finished task's outcome to the completion source: its result on success,
	 * otherwise its exception, which must be non-null or requireNonNull throws.
	 */
	@Override
	public final Object then(i_2 task) {
		j_2 completionSource = (j_2)this.value;
		ExecutorService executor = p0_2.a;
		if(task.q()) {
		   completionSource.d(task.m());
		} else {
		   Exception exception = task.l();

		   Objects.requireNonNull(exception);
		   completionSource.c(exception);
		}
		
	   return null;
	}

	@Override
	public long getStreamPosition() {
		// Reads the position from the Collector that this instance wraps.
		return ((Collector) this.value).getTimeWithOffset();
	}
}
