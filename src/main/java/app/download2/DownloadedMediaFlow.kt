/*
 * Presents a StateFlow of SerMedia lists as a Flow of ItemsPodcastDetailViewEntity lists. Each
 * collect subscribes to the upstream, and every emitted list is mapped item by item before being
 * passed downstream.
 */
package app.download2

import app.items.AudioListItem.ItemsPodcastDetailViewEntity
import app.download.model2.SerMedia
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

class DownloadedMediaFlow(private val upstream: MutableStateFlow<List<SerMedia>>) :
    Flow<List<ItemsPodcastDetailViewEntity>> {

    override suspend fun collect(collector: FlowCollector<List<ItemsPodcastDetailViewEntity>>) {
        // Collecting a StateFlow does not complete, so this suspends until the caller is
        // cancelled.
        upstream.collect(DownloadedMediaCollector(collector))
    }

    class DownloadedMediaCollector(private val downstream:FlowCollector<List<ItemsPodcastDetailViewEntity>>): FlowCollector<List<SerMedia>> {
        override suspend fun emit(value: List<SerMedia>) {
            val output = value.map {
                // Only localPath, id and remoteDownloadUrl come from the media, at positions six,
                // twelve and sixteen; every other argument is empty or a fixed string.
                ItemsPodcastDetailViewEntity(
                    "",
                    "",
                    "",
                    "",
                    "",
                    it.localPath,
                    "pm",
                    "",
                    "",
                    "",
                    "",
                    it.id,
                    "",
                    "",
                    "",
                    it.remoteDownloadUrl
                )
            }
            downstream.emit(output)
        }
    }
}
