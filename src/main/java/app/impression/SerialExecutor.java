package app.impression;

import java.util.ArrayDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Executes multiple asynchronous tasks in series. Only one instance of the task is able to run
 * at any given time. Any subsequent tasks are queued for sequential execution.
 */
public final class SerialExecutor implements QueuedTask.TaskListener {
    /** All pending tasks. */
    public final ArrayDeque<QueuedTask>     queue;
    public       QueuedTask                 active;
    /** All tasks are run on this thread pool. Queueing mechanism is provided by this class. */
    public final ThreadPoolExecutor         threadPool;

    public SerialExecutor() {
        super();

        queue = new ArrayDeque<>();
        active = null;
        // One thread at most, with an unbounded queue, so tasks submitted here never overlap and
        // are never rejected.
        threadPool = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    }

    /**
     * Runs next available task in the queue, if any. If no further tasks are present, nothing happens.
     */
    public void runNext() {
        // On an empty queue poll returns null, so active becomes null and the executor is idle.
        active = queue.poll();

        if (active != null) {
            active.executeOnExecutor(threadPool);
        }
    }
}
