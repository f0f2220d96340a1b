/*
 * Builds a new OnlyWifiDownloadDialog from the accept and cancel callbacks each time it is
 * invoked.
 */
package app.factories

import app.download.OnlyWifiDownloadDialog

object SecondAcceptCancelFactory :
    (() -> Unit, () -> Unit) -> OnlyWifiDownloadDialog {
    override fun invoke(accept: () -> Unit, cancel: () -> Unit)
            = OnlyWifiDownloadDialog(accept, cancel)
}
