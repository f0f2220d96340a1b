/*
 * Handles a tap on a podcast row. When the adapter's current component is a podcast detail
 * component, it first reports that component's entry at the row's position to the listener.
 * Whatever the component, it then sets the tapped item and the adapter's items on the player. It
 * starts playback of the tapped episode, with every podcast item in the list as its episodes.
 */
package app.feed.ui

import android.view.View
import app.items.AudioListItem
import app.items.AudioListItem.ItemsPodcastDetailViewEntity
import app.items.ComponentEntity
import app.mappers.toPodcastEntity
import app.media2.MediaItem

internal class PlayItemClickListener(adapter: PodcastDetailAdapter, private val position: Int, val item: AudioListItem) : View.OnClickListener {
    private val adapter: PodcastDetailAdapter

    init {
        this.adapter = adapter
    }

    override fun onClick(v: View?) {
        val component = adapter.components[adapter.componentIndex]
        if (component is ComponentEntity.PodcastDetailEntity) {
            val podcast = component.listItems?.get(position)
            if (podcast != null) {
                adapter.listener?.onVideoItemClicked(podcast, item as ItemsPodcastDetailViewEntity)
            }
        }
        adapter.player.currentItem = item
        adapter.player.setItems(adapter.items)
        val podcastEntity = (item as ItemsPodcastDetailViewEntity).toPodcastEntity()
        // Items of other types are left out of the episode list. Each episode carries the clicked
        // item's nordetorCardId.
        val episodesList = adapter.items.mapNotNull {
            val podcastDetailViewEntity = it as? ItemsPodcastDetailViewEntity
            podcastDetailViewEntity?.toPodcastEntity(item.nordetorCardId)
        }
        adapter.player.playEntry(MediaItem.Podcast(podcastEntity, episodesList))
        // The title comes from the component's entry at this position, not from the tapped item.
        // It is set only after playEntry.
        if (component is ComponentEntity.PodcastDetailEntity) {
            val podcast = component.listItems?.get(position)
            if (podcast != null) {
                adapter.player.updateTitle(podcast.titleItem, podcast.subtitle)
            }
        }
    }

}
