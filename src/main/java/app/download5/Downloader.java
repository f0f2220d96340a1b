/*
 * Copies a stream into a file in 1024-byte chunks while the shared state field stays DOWNLOAD, and
 * reports percent progress after each chunk. The constructor starts in IDLE, so callers must set
 * DOWNLOAD before copying. Setting any other state from outside stops the copy after the current
 * chunk.
 */
package app.download5;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class Downloader {
    public State state;

    public Downloader() {
        state = State.IDLE;
    }

    public enum State {
        IDLE, // 0
        DOWNLOAD, // 1
        CANCEL, // 2
        REMOVE // 3
    }

    public final void copyWithProgress(InputStream input,
                                       FileOutputStream out,
                                       long totalSize,
                                       final kotlin.jvm.functions.Function1<Integer, kotlin.Unit> progressListener) throws IOException {
        byte[] bytes = new byte[1024];
        int size = input.read(bytes);
        long downloadedSize = 0L;

        while (size > 0 && state == State.DOWNLOAD) {
            downloadedSize += size;
            out.write(bytes, 0, size);
            size = input.read(bytes);
            // Progress uses float division, so 512 of 2048 bytes gives 25. A totalSize of 0 gives
            // infinity, which the int cast turns into Integer.MAX_VALUE.
            int progress = (int) (((float) downloadedSize) / totalSize * 100);
            progressListener.invoke(progress);
        }
    }
}
