/*
 * Plain data record for one media item, holding display text, local and remote locations, duration
 * and size.
 */
package app.download.data

data class Media(
    val id: String,
    val title: String,
    val description: String,
    val urlImage: String,
    val localPath: String,
    val remoteMediaUrl: String,
    val remoteDownloadUrl: String,
    val publicationDate: String,
    val duration: Long,
    val size: Long
)
