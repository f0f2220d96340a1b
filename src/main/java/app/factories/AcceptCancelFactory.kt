/*
 * Builds a new ConfirmDownloadDialog from an accept callback and a cancel callback on each invoke.
 */
package app.factories

import app.ui.dialog.ConfirmDownloadDialog

object AcceptCancelFactory :
    (() -> Unit, () -> Unit) -> ConfirmDownloadDialog {
    override fun invoke(accept: () -> Unit, cancel: () -> Unit)
            = ConfirmDownloadDialog(accept, cancel)
}
