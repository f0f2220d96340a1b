package app.media2;

import app.feed.model.PodcastEntity;
import app.items.AudioListItem;

import java.util.List;

/**
 * Five methods, so no lambda; onConnecting accepts lists of AudioListItem subtypes.
 */
public interface ListListener {

    void onCompleted(PodcastEntity collection);
    void onStart(PodcastEntity item);
    void onPause(PodcastEntity item);
    void onStop(PodcastEntity item);
    void onConnecting(PodcastEntity item, List<? extends AudioListItem> list);
}
