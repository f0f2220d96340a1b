package app.download.data;

import flow.BlockFlow;

import java.util.ArrayList;

/**
 * Data access for downloaded media, stored in media_table.
 */
public interface MediaDao {
    BlockFlow getMediaFlow();

    void deleteMedia(Media media);

    void insertMedia(Media media);

    void insertMediaList(ArrayList<Media> result);
}
