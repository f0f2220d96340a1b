package app.favourites;

import app.items.AudioListItem;

import java.util.List;

/**
 * Events to response to a list Items
 */
public interface ArtistListCallback {

    /**
     * Implementers get the whole loaded list in one call, never item by item.
     */
    void onItemsLoaded(List<AudioListItem.ItemsAudioViewEntity> listItem);

}
