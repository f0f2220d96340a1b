/*
 * Scheduled task that delivers one metadata map to its decoder's metadata listener.
 */
package streaming2;

import java.util.HashMap;
import java.util.Map;

import app.sbm.StreamMetadataListener;

public final class MetadataDispatchTask implements Runnable {
    public final StreamContainerDecoder owner;
    public final Map listeners;

    public MetadataDispatchTask(StreamContainerDecoder streamContainerDecoder, HashMap hashMap) {
        this.owner = streamContainerDecoder;
        this.listeners = hashMap;
    }

    @Override
    public final void run() {
        // The started flag and the listener are read when the task fires, not when it was
        // scheduled, so delivery uses whatever listener is set at that moment.
        if (owner.started) {
            StreamContainerDecoder.MetadataListener metadataListener = owner.metadataListener;
            if (metadataListener != null) {
                ((StreamMetadataListener) metadataListener).onMetadata(listeners);
            }
        }
    }
}
