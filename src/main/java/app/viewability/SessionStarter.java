/*
 * Queues a ClearTask for the session's payload source on that source's serial executor, setting
 * the task's owner to the executor before adding it. The executor is started with runNext only
 * when it has no active task.
 */
package app.viewability;

import app.impression.ClearTask;
import app.impression.QueuedTask;
import app.impression.SerialExecutor;

public final class SessionStarter implements Runnable {

    public final MeasurementSession session;

    public SessionStarter(MeasurementSession session) {
        this.session = session;
    }

    @Override
    public final void run() {
        JsonPayloadSource payload = session.source;

        QueuedTask task = new ClearTask(payload);
        SerialExecutor executor = payload.dispatcher;
        task.owner = executor;

        executor.queue.add(task);
        if (executor.active == null) {
            executor.runNext();
        }
    }
}
