package app.dialoghost

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

/**
 * Shows a screen's dialogs as its child fragments and keeps the last one shown under the "loading"
 * tag, so that the screen can dismiss it later. A sheet shown while loading (an error, say) is not
 * the one that hiding the loader dismisses.
 */
class PlaylistDialogManager(private val fragment: Fragment) {
    private var dialog: DialogFragment? = null

    fun showDialog(dialog: DialogFragment, tag: String) {
        if (tag == "loading") this.dialog = dialog
        dialog.show(fragment.childFragmentManager, tag)
    }

    fun findDialog(): DialogFragment? = dialog
}
