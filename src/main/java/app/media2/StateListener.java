package app.media2;

import app.feed.model.MusicEntity;
import app.items.AudioListItem;

import java.util.List;

/**
 * Five methods, so not a lambda target; list accepts any AudioListItem subtype.
 */
public interface StateListener {

    void onStarted(MusicEntity item);
    void onAttached(MusicEntity item, PlaybackEvent event);
    void onLoaded(MusicEntity item, PlaybackEvent event, List<? extends AudioListItem> list);
    void onDetached(MusicEntity item, PlaybackEvent event);
    void onRemoved(MusicEntity item, PlaybackEvent event);
}
