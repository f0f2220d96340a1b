/*
 * Dialog callback that launches, on IO in the owning manager's scope, a reset of this media's
 * download status.
 */
package app.download.progress

import app.download.model2.SerMedia
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RemoveDownloadAction(val content: DownloadProgressViewManager, private val media: SerMedia) : () -> Unit {
    override fun invoke() {
        content.ensureScope().launch(Dispatchers.IO) {
            RemoveDownloadCoroutine(content, media).run()
        }
    }
}
