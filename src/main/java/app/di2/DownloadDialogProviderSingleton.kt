package app.di2

import app.download.dialog.DownloadDialogProvider

/**
 * Passes null to the constructor and builds a new provider on each invoke.
 */
object DownloadDialogProviderSingleton : Function2<qw.b_2, nw.a_2, Any?> {
    override fun invoke(p1: qw.b_2, p2: nw.a_2): Any? {
        return DownloadDialogProvider(null)
    }
}
