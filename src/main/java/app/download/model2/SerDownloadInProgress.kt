/*
 * Pairs an id with a Downloader, which defaults to a new one.
 */
package app.download.model2

import app.download5.Downloader

data class SerDownloadInProgress(
    val id: String,
    val download: Downloader = Downloader()
)
