/*
 * IOException for a bad playback queue item; given index 3, the message reads "The playback queue
 * item at index 3 is invalid".
 */
package media.playback;

import java.io.IOException;

public final class InvalidQueueItemException extends IOException {

    public InvalidQueueItemException() {
    }

    public InvalidQueueItemException(int i) {
        super((new StringBuilder("The playback queue item at index ")).append(i).append(" is invalid").toString());
    }
}
