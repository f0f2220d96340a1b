/*
 * Creates the scheduler threads for delayed metadata, giving each a numbered name.
 */
package streaming2;

import java.util.concurrent.ThreadFactory;

public final class DelayedThreadFactory implements ThreadFactory {
    public int threadCount = 0;

    @Override
    public final Thread newThread(Runnable runnable) {
        // Post-increment numbers the first thread 0, the next 1, and so on.
        return new Thread(runnable, "StreamingProxy StreamContainerDecoder delayedMetadataThread-" + threadCount++);
    }
}
