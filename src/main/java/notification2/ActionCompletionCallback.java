/*
 * Completion listener that carries the latch ActionRunner waits on for its batch of actions.
 */
package notification2;

import java.util.concurrent.CountDownLatch;

public final class ActionCompletionCallback implements ar.CompletionListener {
	public final CountDownLatch latch;

	public ActionCompletionCallback(CountDownLatch countDownLatch) {
		this.latch = countDownLatch;
	}
}
