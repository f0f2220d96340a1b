/*
 * Runs a batch of actions keyed by name, then runs a callback once all of them complete. Each
 * request gets the shared extras and send id, plus a completion callback that holds one shared
 * latch.
 */
package notification2;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

public final class ActionRunner implements Runnable {
	public final Map actions;
	public final Bundle extras;
	public final int sendId;
	public final Runnable callback;

	public ActionRunner(HashMap hashMap, Bundle bundle, int i, ActionCallbackRunnable actionCallbackRunnable) {
		this.actions = hashMap;
		this.extras = bundle;
		this.sendId = i;
		this.callback = actionCallbackRunnable;
	}

	public final void run() {
		Map map = this.actions;
		// The latch counts one per action, so an empty map lets await return at once and the
		// callback runs immediately.
		CountDownLatch countDownLatch = new CountDownLatch(map.size());
		for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
			com.urbanairship.actions.d_2 request = new com.urbanairship.actions.d_2((String) entry.getKey());
			request.d = this.extras;
			request.f = this.sendId;
			request.c = (ar.PushTagValue) entry.getValue();
			request.a(new ActionCompletionCallback(countDownLatch));
		}
		try {
			countDownLatch.await();
		} catch (InterruptedException e) {
			zq.UALog.error("Failed to wait for actions", e);
			Thread.currentThread().interrupt();
		}
		this.callback.run();
	}
}
