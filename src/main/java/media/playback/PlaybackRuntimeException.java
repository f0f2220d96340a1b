/*
 * Unchecked exception whose only payload is a PlaybackQueue kept in errorInfo; it has no message.
 */
package media.playback;

import app.playback.queue.PlaybackQueue;

public final class PlaybackRuntimeException extends RuntimeException {

    public final PlaybackQueue errorInfo;

    public PlaybackRuntimeException(PlaybackQueue playbackqueue) {
        errorInfo = playbackqueue;
    }
}
