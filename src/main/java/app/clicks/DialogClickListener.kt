package app.clicks

import android.app.DatePickerDialog
import android.view.View
import app.dialogs.LinkDialogFragment
import com.nordetor.radio.presentation.register.ScreenCompleteFragment
import java.util.Calendar

/**
 * Click kinds of dialogs. Kind 1 closes the link-platform dialog. Kind 3 is the birthday field of
 * the social sign-up completion screen: a date picker whose latest date is fourteen years ago, answering the screen itself.
 */
class DialogClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            1 -> (target as LinkDialogFragment).dismiss()
            3 -> (target as ScreenCompleteFragment).run {
                val latest = Calendar.getInstance()
                latest.add(Calendar.YEAR, -14)
                val dialog = DatePickerDialog(
                    requireContext(),
                    this,
                    latest.get(Calendar.YEAR),
                    latest.get(Calendar.MONTH),
                    latest.get(Calendar.DAY_OF_MONTH)
                )
                dialog.datePicker.maxDate = latest.timeInMillis
                dialog.show()
            }
        }
    }
}
