/*
 * Declares the media storage operations: a reactive stream of the full list, a single delete and
 * insert, and a bulk insert that takes id strings.
 */
package app.download.data;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public interface MediaDao {
    Flow<List<Media>> getMediaFlow();

    void deleteMedia(Media media);

    void insertMedia(Media media);

    void insertMediaList(List<String> ids);
}
