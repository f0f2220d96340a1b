/*
 * Five callbacks covering a MusicEntity's progress: started, paused, resumed, stopped and
 * completed.
 */
package app.player.listeners;

import app.feed.model.MusicEntity;

public interface ProgressListener {
    void onProgressStarted(MusicEntity musicEntity);
    void onProgressPaused(MusicEntity musicEntity);
    void onProgressResumed(MusicEntity musicEntity);
    void onProgressStopped(MusicEntity musicEntity);
    void onProgressCompleted(MusicEntity musicEntity);
}
