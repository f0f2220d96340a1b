package app.impression;

import android.os.AsyncTask;

public abstract class QueuedTask extends AsyncTask<Object,Object,String> {
    /**
     * Owner of the task; a {@link SerialExecutor} that is told when the result has been delivered.
     */
    public interface TaskListener {}

    public interface TaskHost {}

    /**
     * Set by the executor; while null, delivering a result releases no executor.
     */
    public TaskListener owner;
    public final TaskHost host;

    public QueuedTask(TaskHost container) {
        super();

        host = container;
    }

    @Override
    public void onPostExecute(String jsonState) {
        deliverResult(jsonState);
    }

    /**
     * Runs on the main thread via onPostExecute. A non-null owner must be a SerialExecutor, or the
     * cast throws.
     */
    public void deliverResult(String jsonState) {
        TaskListener whom = owner;

        if (whom != null) {
            // Releases the executor and starts the next queued task.
            SerialExecutor executor = (SerialExecutor) whom;
            executor.active = null;
            executor.runNext();
        }
    }
}
