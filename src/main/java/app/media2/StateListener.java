/*
 * Callback for a MusicEntity's playback changes. Most methods also carry the PlaybackEvent, and
 * onConnecting adds a list of AudioListItem subtypes.
 */
package app.media2;

import app.feed.model.MusicEntity;
import app.items.AudioListItem;

import java.util.List;

public interface StateListener {

    void onCompleted(MusicEntity item);
    void onPaused(MusicEntity item, PlaybackEvent event);
    void onConnecting(MusicEntity item, PlaybackEvent event, List<? extends AudioListItem> list);
    void onPlaying(MusicEntity item, PlaybackEvent event);
    void onStopped(MusicEntity item, PlaybackEvent event);
}
