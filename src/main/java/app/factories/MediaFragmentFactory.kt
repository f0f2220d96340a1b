package app.factories

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.download.model2.SerMedia
import app.podcast.dialog.DeleteDownloadDialog

object MediaFragmentFactory : (SerMedia) -> Fragment {
    override fun invoke(media: SerMedia): Fragment =
        DeleteDownloadDialog().apply {
            // Fragment arguments survive recreation, so id and url stay available to the dialog.
            arguments = Bundle().apply {
                putString("id", media.id)
                putString("url", media.remoteDownloadUrl)
            }
        }
}
