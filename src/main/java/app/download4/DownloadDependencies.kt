package app.download4

import app.dialogs2.FragmentDialogHelper
import app.download.dialog.DownloadDialogProvider

/**
 * What the download views need from the app, set once by the Application after the DI container
 * has started.
 */
object DownloadDependencies {
    lateinit var downloadManager: SERDownloadManager
    lateinit var downloadNavigation: FragmentDialogHelper
    lateinit var downloadDialogProvider: DownloadDialogProvider
}
