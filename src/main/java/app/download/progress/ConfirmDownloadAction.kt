/*
 * Dialog confirm callback that, on IO in the owning manager's scope, sets the download manager's
 * confirmed flag and starts this media's download.
 */
package app.download.progress

import app.download.model2.SerMedia
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ConfirmDownloadAction(val content: DownloadProgressViewManager, private val media: SerMedia) : () -> Unit {
    override fun invoke() {
        content.ensureScope().launch(Dispatchers.IO) {
            ForceStartDownloadCoroutine(content, media).run()
        }
    }
}
