/*
 * Handles a tap on a video row: when the adapter's current component is a video component, it
 * reads that component's entry at the row's position and passes it with the tapped item to the
 * adapter's listener; otherwise nothing happens.
 */
package app.feed.ui

import android.view.View
import app.items.AudioListItem
import app.items.AudioListItem.ItemsVideoViewEntity
import app.items.ComponentEntity

internal class ListItemClickListener(adapter: PodcastDetailAdapter, private val position: Int, val item: AudioListItem) : View.OnClickListener {
    private val adapter: PodcastDetailAdapter

    init {
        this.adapter = adapter
    }

    override fun onClick(v: View?) {
        val component = adapter.components[adapter.componentIndex]
        if (component is ComponentEntity.VideoEntity) {
            val video = component.listItems?.get(position)
            if (video != null) {
                adapter.listener?.onPodcastItemClicked(video, item as ItemsVideoViewEntity)
            }
        }
    }

}
