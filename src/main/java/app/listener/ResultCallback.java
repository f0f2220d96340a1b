/*
 * Contract for media results: a loaded list, single media items whose event started or ended, and
 * a Flow of media lists.
 */
package app.listener;

import app.download.model2.SerMedia;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.flow.Flow;

public interface ResultCallback {
    void onListLoaded(ArrayList<SerMedia> arrayList);

    void onEventEnded(SerMedia serMedia);

    void onEventStarted(SerMedia serMedia);

    Flow<List<SerMedia>> observeAllMedia();
}
