package app.favourites;

import app.items.AudioListItem;

import java.util.List;

/**
 * Event to response to a list Items
 */
public interface PodcastListCallback {

    /**
     * Implementers get the whole loaded list in one call, never item by item.
     */
    void onItemsLoaded(List<AudioListItem.ItemsPlaylistViewEntity> listItem);

}
