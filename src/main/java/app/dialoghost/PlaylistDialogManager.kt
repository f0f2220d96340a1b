package app.dialoghost

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

/**
 * Shows a screen's dialogs as its child fragments and keeps the last one shown, so that the
 * screen can dismiss it later (the "loading" dialog, for one).
 */
class PlaylistDialogManager(private val fragment: Fragment) {
    private var dialog: DialogFragment? = null

    fun showDialog(dialog: DialogFragment, tag: String) {
        this.dialog = dialog
        dialog.show(fragment.childFragmentManager, tag)
    }

    fun findDialog(): DialogFragment? = dialog
}
