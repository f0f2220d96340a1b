/*
 * Single-method callback that hands a PlaybackState to its implementer, so a lambda can implement
 * it.
 */
package app.media2;

import app.feed.model.PlaybackState;

public interface ItemListener {

    void onItem(PlaybackState playback);
}
