/*
 * Pairs a progress number with a status: idle, downloading, success, cancel, or one of several
 * failure kinds.
 */
package app.download.model2

data class SerProgress(
    val progress: Int,
    val status: DownloadStatus
) {
    enum class DownloadStatus {
        IDLE,
        DOWNLOAD,
        SUCCESS,
        FAIL_CONFIRM_DOWNLOAD,
        FAIL_DOWNLOAD,
        FAIL_WIFI,
        FAIL_FIT_MEMORY,
        FAIL_MAX_CONFIG_MEMORY,
        CANCEL
    }
}
