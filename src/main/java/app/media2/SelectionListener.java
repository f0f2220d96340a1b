/*
 * Callback for a TodEntity that starts playing or finishes playback.
 */
package app.media2;

import app.feed.model.TodEntity;

public interface SelectionListener {

    void onPlaying(TodEntity podcast);

    void onCompleted(TodEntity podcast);
}
