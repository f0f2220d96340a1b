/*
 * Callback for a streaming item moving between stopped, playing and connecting.
 */
package app.media2;

import app.feed.model.StreamingEntity;

public interface ActionListener {

    void onStopped(StreamingEntity item);

    void onPlaying(StreamingEntity item);

    void onConnecting(StreamingEntity item);
}
