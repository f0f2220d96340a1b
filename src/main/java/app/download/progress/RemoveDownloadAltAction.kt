/*
 * Callback for the Wi-Fi dialog's remove choice; like the other remove action, it resets the
 * media's status on IO.
 */
package app.download.progress

import app.download.model2.SerMedia
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RemoveDownloadAltAction(val content: DownloadProgressViewManager, private val media: SerMedia) : () -> Unit {
    override fun invoke() {
        content.ensureScope().launch(Dispatchers.IO) {
            RemoveDownloadAltCoroutine(content, media).run()
        }
    }
}
