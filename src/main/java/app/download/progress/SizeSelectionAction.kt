/*
 * Max-size dialog callback that receives the chosen size and passes it to SizeSelectionCoroutine
 * on IO.
 */
package app.download.progress

import app.download.model2.SerMedia
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SizeSelectionAction(val content: DownloadProgressViewManager, private val media: SerMedia) : (Long) -> Unit {
    override fun invoke(size: Long) {
        content.ensureScope().launch(Dispatchers.IO) {
            SizeSelectionCoroutine(content, media, size).run()
        }
    }
}
