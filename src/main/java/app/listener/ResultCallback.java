package app.listener;

import app.download.model2.SerMedia;

import java.util.ArrayList;

/**
 * Receives list results and start and end notices for media events.
 */
public interface ResultCallback {
    void onListLoaded(ArrayList arrayList);

    void onEventEnded(SerMedia serMedia);

    void onEventStarted(SerMedia serMedia);

    MediaListFlow getTagReader();
}
