/*
 * Callback that hands a loaded list of video view entities to a listener.
 */
package app.favourites;

import app.items.AudioListItem;

import java.util.List;

public interface AlbumListCallback {

    void onItemsLoaded(List<AudioListItem.ItemsVideoViewEntity> listItem);

}
