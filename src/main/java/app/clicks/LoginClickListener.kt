package app.clicks

import android.view.View
import app.dialogs.LinkDialogFragment

/**
 * Click kinds of the sign-in prompts. Kind 1 is the cancel button of the music platform link
 * dialog: it closes the dialog.
 */
class LoginClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            1 -> (target as LinkDialogFragment).dismiss()
        }
    }
}
