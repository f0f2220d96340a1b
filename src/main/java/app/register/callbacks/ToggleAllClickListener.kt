/*
 * Dispatches on callbackId. 0 goes to the legal terms dialog, 1 sends a back press for the news
 * detail fragment, and other ids do nothing.
 */
package app.register.callbacks

import android.view.View
import com.nordetor.radio.presentation.register.LegalTermsDialog
import com.nordetor.radio.presentation.typeslivescomponents.news.TypeNewsDetailFragment

internal class ToggleAllClickListener(
    private val target: Any,
    private val callbackId: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (callbackId) {
            // Accepts every term.
            0 -> (target as LegalTermsDialog).onAllSelectionChanged(true)
            // activity is null once the fragment is detached, and then the click is dropped.
            1 -> (target as TypeNewsDetailFragment).activity?.onBackPressed()
        }
    }
}
