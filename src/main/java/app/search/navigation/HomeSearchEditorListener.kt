/*
 * Handles the keyboard's search action on the home search field: if the field has text, it hides
 * the keyboard and sets the view model's transitions to the default search destination.
 */
package app.search.navigation

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.nordetor.radio.presentation.search.HomeSearchFragment
import app.ads.hideKeyboard

class HomeSearchEditorListener(private val fragment: HomeSearchFragment) : TextView.OnEditorActionListener {
    override fun onEditorAction(textView: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (textView.text.isNotEmpty()) {
                fragment.hideKeyboard()
                fragment.viewModel.transitions.value = SearchDestination.Default.INSTANCE
            }
        }
        // Returns true for every action, so the event counts as handled even when nothing was
        // done.
        return true

    }

}
