/*
 * Wi-Fi dialog callback that, on IO in the manager's scope, turns off Wi-Fi only and starts the
 * download again.
 */
package app.download.progress

import app.download.model2.SerMedia
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ResetSizeLimitAction(val content: DownloadProgressViewManager, private val media: SerMedia) : () -> Unit {
    override fun invoke() {
        content.ensureScope().launch(Dispatchers.IO) {
            ResetSizeLimitCoroutine(content, media).run()
        }
    }
}
