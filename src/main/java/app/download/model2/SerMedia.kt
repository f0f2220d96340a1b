/*
 * Holds a media item's fixed metadata plus mutable download state. setProgress logs the change,
 * replaces progress and pushes the same value into progressState, so readers of the field and
 * collectors of the flow see the same status.
 */
package app.download.model2

import app.download4.DownloadLogger
import kotlinx.coroutines.flow.MutableStateFlow

data class SerMedia(
    val id: String,
    val title: String,
    val description: String,
    val urlImage: String,
    val remoteMediaUrl: String,
    val remoteDownloadUrl: String,
    val publicationDate: String,
    val duration: Long
) {

    var localPath: String = ""

    /**
     * Stays at -1 until a byte count is assigned.
     */
    var bytesDownloaded: Long = -1

    var progress: SerProgress =
        SerProgress(0, SerProgress.DownloadStatus.IDLE)

    val progressState = MutableStateFlow(progress)

    /**
     * True only when the latest status is SUCCESS.
     */
    fun isSuccess(): Boolean {
        return progress.status == SerProgress.DownloadStatus.SUCCESS
    }

    fun setProgress(
        new: Int,
        status: SerProgress.DownloadStatus
    ) {
        DownloadLogger.log(
            msg = "new = $new - $status " +
                    ":: previous = $progress"
        )
        progress = SerProgress(
            progress = new,
            status = status
        )
        progressState.value = progress
    }

}
