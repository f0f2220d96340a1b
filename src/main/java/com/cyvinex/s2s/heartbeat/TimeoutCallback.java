/*
 * Callback that Heartbeat.start schedules as its last timeout, with a Heartbeat as target and the
 * final interval as argument; onCompletion then starts the repeating interval. For intervals {5,
 * 10, 30} in 1000 ms units, it fires at 45 s, ticks once and then every 30 s.
 */
package com.cyvinex.s2s.heartbeat;

import w9.l_2;

public final class TimeoutCallback implements IHeartbeatCallback, l_2.a_2 {
	public final int switching_field;
	public final Object target;
	public final Object argument;

	public TimeoutCallback(int switching_field, Object target, Object argument) {
		this.switching_field = switching_field;
		this.target = target;
		this.argument = argument;
   	}

    @Override
    public final void onCompletion() {
        Heartbeat.startIntervalFor((Heartbeat)this.target, (Long)this.argument);
    }

    @Override
    public final void invoke(Object listener) {
        switch (switching_field) {
            case 1: {
				((e8.b_2) listener).getClass();
				return;
            }
            default: {
				((e8.b_2) listener).getClass();
				return;
            }
        }
    }
}
