package clicks

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Click kinds of sign-in sheets. Kind 3 is the cancel row of the avatar picker sheet: it closes
 * the sheet.
 */
class GoogleSignInClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            3 -> (target as BottomSheetDialog).dismiss()
        }
    }
}
