/*
 * Makes a DeleteDownloadDialog for one media item and passes the item's id and remote download URL
 * as fragment arguments under the keys "id" and "url".
 */
package app.factories

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.download.model2.SerMedia
import app.podcast.dialog.DeleteDownloadDialog

object MediaFragmentFactory : (SerMedia) -> DialogFragment {
    override fun invoke(media: SerMedia): DialogFragment =
        DeleteDownloadDialog().apply {
            arguments = Bundle().apply {
                putString("id", media.id)
                putString("url", media.remoteDownloadUrl)
            }
        }
}
