/*
 * Callback contract with a started and a stopped notification for each of three entity kinds
 * (music, tod and podcast), each passed the entity involved.
 */
package app.player.listeners;

import app.feed.model.MusicEntity;
import app.feed.model.PodcastEntity;
import app.feed.model.TodEntity;

public interface PlayerEventListener {
    void onMusicStarted(MusicEntity musicEntity);
    void onMusicStopped(MusicEntity musicEntity);
    void onTodStarted(TodEntity todEntity);
    void onPodcastStarted(PodcastEntity podcastEntity);
    void onTodStopped(TodEntity todEntity);
    void onPodcastStopped(PodcastEntity podcastEntity);
}
