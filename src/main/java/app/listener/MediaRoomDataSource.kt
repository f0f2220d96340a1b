/*
 * Serves media data from a Room table through the ResultCallback interface. observeAllMedia maps
 * each emission of the DAO's flow into SerMedia objects, and the callback methods write rows back
 * through the same DAO. The DAO is obtained lazily, so constructing this class does not touch the
 * database. Fields are copied one to one in both directions, except that the entity's size
 * corresponds to bytesDownloaded.
 */
package app.listener

import app.download.data.Media
import app.download.data.MediaDao
import app.download.model2.SerMedia
import com.nordetor.serdownloadmanager.data.room.MediaDatabase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class MediaRoomDataSource(private val mediaDatabase: MediaDatabase) : ResultCallback {

    /**
     * Shared by every method here. The first read of value creates the DAO and later reads reuse
     * it; Kotlin's lazy is synchronized by default.
     */
    val dao: Lazy<MediaDao> = lazy { mediaDatabase.mediaDao() }


    /**
     * Each emitted list keeps its length and order, and an empty table yields an empty list.
     */
    override fun observeAllMedia(): Flow<List<SerMedia>> {
        return dao.value.getMediaFlow()
            .map { it ->
                it.map { mediaEntity ->
                    return@map SerMedia(
                        id = mediaEntity.id,
                        title = mediaEntity.title,
                        description = mediaEntity.description,
                        urlImage = mediaEntity.urlImage,
                        remoteMediaUrl = mediaEntity.remoteMediaUrl,
                        remoteDownloadUrl = mediaEntity.remoteDownloadUrl,
                        publicationDate = mediaEntity.publicationDate,
                        duration = mediaEntity.duration
                    ).also { serMedia ->
                        serMedia.localPath = mediaEntity.localPath
                        // localPath and bytesDownloaded are assigned after construction, not
                        // passed to the constructor.
                        serMedia.bytesDownloaded = mediaEntity.size
                    }
                }
            }
    }

    /**
     * Only the ids are passed to the DAO, so an empty list passes an empty id list.
     */
    override fun onListLoaded(list: ArrayList<SerMedia>) {
        dao.value.insertMediaList(list.map { it.id })
    }

    /**
     * The Media row is built with the same field mapping as in onEventEnded, so the deleted and
     * inserted rows match field for field.
     */
    override fun onEventStarted(media: SerMedia) {
        dao.value.deleteMedia(
            Media(
                id = media.id,
                title = media.title,
                description = media.description,
                urlImage = media.urlImage,
                localPath = media.localPath,
                remoteMediaUrl = media.remoteMediaUrl,
                remoteDownloadUrl = media.remoteDownloadUrl,
                publicationDate = media.publicationDate,
                duration = media.duration,
                size = media.bytesDownloaded
            )
        )
    }

    /**
     * Stores the media's current localPath and its bytesDownloaded as size.
     */
    override fun onEventEnded(media: SerMedia) {
        dao.value.insertMedia(
            Media(
                id = media.id,
                title = media.title,
                description = media.description,
                urlImage = media.urlImage,
                localPath = media.localPath,
                remoteMediaUrl = media.remoteMediaUrl,
                remoteDownloadUrl = media.remoteDownloadUrl,
                publicationDate = media.publicationDate,
                duration = media.duration,
                size = media.bytesDownloaded
            )
        )
    }
}
