/*
 * Resolves the PlaybackTimer from Koin the first time service is read.
 */
package app.download2

import app.download4.SERDownloadManager
import kotlin.LazyThreadSafetyMode
import org.koin.core.component.KoinComponent

class DownloadServiceProvider(downloadManager: SERDownloadManager) : KoinComponent {
    /**
     * NONE skips locking, so concurrent first reads may resolve it twice.
     */
    val service by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<PlaybackTimer>() }
}
