package app.media2;

import app.feed.model.StreamingEntity;

/**
 * Three callbacks on a StreamingEntity; implementers must provide all three.
 */
public interface ActionListener {

    void onOpen(StreamingEntity item);

    void onClose(StreamingEntity item);

    void onRefresh(StreamingEntity item);
}
