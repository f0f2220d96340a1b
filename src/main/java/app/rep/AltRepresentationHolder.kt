/*
 * Wraps a DownloadServiceProvider in a holder that exposes it as rep.
 */
package app.rep

import app.download2.DownloadServiceProvider

class AltRepresentationHolder(
    val rep: DownloadServiceProvider
)
