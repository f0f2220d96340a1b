package app.factories

import app.downloadsize.DownloadSizeDialog

object TimedCancelFactory : (Long, ((Long) -> Unit), () -> Unit) -> DownloadSizeDialog {
    /**
     * Returns a new size dialog with the current maximum selected and the two callbacks.
     */
    override fun invoke(duration: Long, onTick: ((Long) -> Unit), cancel: () -> Unit) =
        DownloadSizeDialog(duration, onTick, cancel)
}
